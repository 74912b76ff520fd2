package unnamed;

/**
 * Builds a Config3 for each asset kind from a target reference; many methods also take a job and
 * an index. Every method returns Config3, so the return type does not show the asset kind.
 */
public interface AssetFactory {
   ComponentState createSprite(TargetRef target, Job job, int index, boolean flag);

   ComponentState createTexture(TargetRef target, int index);

   ComponentState createFont(TargetRef target);

   ComponentState createMesh(TargetRef target, Job job, int index, byte check);

   ComponentState createSkeleton(TargetRef target, Job job, int index, int check);

   ComponentState createAnimation(TargetRef target, Job job, int index, boolean flag, byte check);

   ComponentState createParticles(TargetRef target, Job job, int index, boolean flag, int check);

   ComponentState createEffect(TargetRef target, Job job, int index, boolean flag, int check);

   ComponentState createSound(TargetRef target);

   ComponentState createMusic(TargetRef target);

   ComponentState createTrack(TargetRef target, int index);

   ComponentState createClip(TargetRef target, int index);

   ComponentState createLabel(TargetRef target);

   ComponentState createBorder(TargetRef target, Job job, int index);

   ComponentState createIcon(TargetRef target, Job job, int index, boolean flag);

   ComponentState createCursor(TargetRef target, Job job, int index, boolean flag);

   ComponentState createPanel(TargetRef target, Job job, int index, boolean flag);

   ComponentState createButton(TargetRef target, Job job, int index, boolean flag);

   ComponentState createSlider(TargetRef target, Job job, int index, boolean flag);

   ComponentState createCheckbox(TargetRef target, Job job, int index, boolean flag);

   ComponentState createDialog(TargetRef target, Job job, int index, boolean flag);

   ComponentState createTooltip(TargetRef target, Job job, int index);

   ComponentState createGrid(TargetRef target);

   ComponentState createList(TargetRef target);

   ComponentState createMenu(TargetRef target);
}
