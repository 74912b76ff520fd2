package unnamed;

/**
 * Plain mutable counters with no invariants enforced here; every field starts at zero.
 */
public class SceneStats {
    public int scrollOffsetX;

    public int scrollOffsetY;

    public int externalCycle;
    public int project;
    public int key;
    public int actor;
    public int sprite;
    public int sceneIndex;
    public int scene;
    public int pos;
    public int plane;
    public int x;
    public int y;
    public int scale;

    public int totalCount;

    public int peakCount;

    public int lastCount;

    public int minCount;


    public int maxCount;

    public int cycleCount;


}
