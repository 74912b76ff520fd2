package unnamed;

/**
 * Builds a Config3 for each asset kind from a target reference; many methods also take a job and
 * an index. Every method returns Config3, so the return type does not show the asset kind.
 */
public interface AssetFactory {
   Config3 createSprite(TargetRef target, Job job, int index, boolean flag);

   Config3 createTexture(TargetRef target, int index);

   Config3 createFont(TargetRef target);

   Config3 createMesh(TargetRef target, Job job, int index, byte check);

   Config3 createSkeleton(TargetRef target, Job job, int index, int check);

   Config3 createAnimation(TargetRef target, Job job, int index, boolean flag, byte check);

   Config3 createParticles(TargetRef target, Job job, int index, boolean flag, int check);

   Config3 createEffect(TargetRef target, Job job, int index, boolean flag, int check);

   Config3 createSound(TargetRef target);

   Config3 createMusic(TargetRef target);

   Config3 createTrack(TargetRef target, int index);

   Config3 createClip(TargetRef target, int index);

   Config3 createLabel(TargetRef target);

   Config3 createBorder(TargetRef target, Job job, int index);

   Config3 createIcon(TargetRef target, Job job, int index, boolean flag);

   Config3 createCursor(TargetRef target, Job job, int index, boolean flag);

   Config3 createPanel(TargetRef target, Job job, int index, boolean flag);

   Config3 createButton(TargetRef target, Job job, int index, boolean flag);

   Config3 createSlider(TargetRef target, Job job, int index, boolean flag);

   Config3 createCheckbox(TargetRef target, Job job, int index, boolean flag);

   Config3 createDialog(TargetRef target, Job job, int index, boolean flag);

   Config3 createTooltip(TargetRef target, Job job, int index);

   Config3 createGrid(TargetRef target);

   Config3 createList(TargetRef target);

   Config3 createMenu(TargetRef target);
}
