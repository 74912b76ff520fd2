/*
 * Declares one factory method per asset or interface element kind, each turning a CacheLoader
 * target into a ComponentState, so the caller picks the kind by picking the method. The signatures
 * fall into groups: target only, target plus index, and target with a ModelData job and index.
 * Some add a boolean flag and a byte or int check argument, and an implementation must accept
 * those extra arguments even where it ignores them.
 */
package unnamed;

/**
 * Builds a ComponentState for each asset kind from a target reference; many methods also take a job and
 * an index. Every method returns ComponentState, so the return type does not show the asset kind.
 */
public interface AssetFactory {
   /**
    * Full job form of target, job, index and flag; createIcon, createCursor and the panel, button,
    * slider, checkbox and dialog methods share this exact signature.
    */
   ComponentState createSprite(CacheLoader target, ModelData job, int index, boolean flag);

   /**
    * Texture, track and clip take only a target and an index, with no job.
    */
   ComponentState createTexture(CacheLoader target, int index);

   ComponentState createFont(CacheLoader target);

   ComponentState createMesh(CacheLoader target, ModelData job, int index, byte check);

   ComponentState createSkeleton(CacheLoader target, ModelData job, int index, int check);

   ComponentState createAnimation(CacheLoader target, ModelData job, int index, boolean flag, byte check);

   ComponentState createParticles(CacheLoader target, ModelData job, int index, boolean flag, int check);

   ComponentState createEffect(CacheLoader target, ModelData job, int index, boolean flag, int check);

   ComponentState createSound(CacheLoader target);

   ComponentState createMusic(CacheLoader target);

   /**
    * Same shape as createTexture and createClip.
    */
   ComponentState createTrack(CacheLoader target, int index);

   ComponentState createClip(CacheLoader target, int index);

   ComponentState createLabel(CacheLoader target);

   ComponentState createBorder(CacheLoader target, ModelData job, int index);

   ComponentState createIcon(CacheLoader target, ModelData job, int index, boolean flag);

   ComponentState createCursor(CacheLoader target, ModelData job, int index, boolean flag);

   ComponentState createPanel(CacheLoader target, ModelData job, int index, boolean flag);

   ComponentState createButton(CacheLoader target, ModelData job, int index, boolean flag);

   ComponentState createSlider(CacheLoader target, ModelData job, int index, boolean flag);

   ComponentState createCheckbox(CacheLoader target, ModelData job, int index, boolean flag);

   ComponentState createDialog(CacheLoader target, ModelData job, int index, boolean flag);

   ComponentState createTooltip(CacheLoader target, ModelData job, int index);

   ComponentState createGrid(CacheLoader target);

   ComponentState createList(CacheLoader target);

   ComponentState createMenu(CacheLoader target);
}
