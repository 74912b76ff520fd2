/*
 * Holds scene values as public mutable fields with no methods, so every caller sets and reads them
 * directly and nothing here checks ranges or keeps the values consistent.
 */
package unnamed;

public class SceneStats {
    /**
     * No constructor sets anything, so int fields begin at zero and Object fields at null.
     */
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

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int shapeId;
 public int endY;
 public int endTarget;
 /**
  * The start and end fields pair up values of the same kind: plane, X, Y, offsets, target and
  * cycle.
  */
 public int startPlane;
 public int curveZ;
 public int startOffsetX;
 public int startTarget;
 public int startX;
 public int startY;
 public int startOffsetHeight;
 public int startOffsetY;
 public int startCycle;
 public int endCycle;
 public int endX;
 public int endPlane;
 public int endOffsetX;
 public int endOffsetHeight;
 public int endOffsetY;
 public int curveX;
 public int curveY;
 /**
  * Fields from here down are typed Object, except counterAp, counterAz, counterAq and counterAj,
  * which are int.
  */
 public Object z;
 public Object pitch;
 public Object yaw;
 public Object roll;
 public Object zoom;
 public Object counterAv;
 public Object counterAl;
 public Object counterAf;
 public Object counterAh;
 public Object counterAc;
 public Object counterAb;
 public int counterAp;
 public Object counterAn;
 public Object counterAw;
 public Object counterAs;
 public Object counterAo;
 public Object counterAm;
 public Object counterAk;
 public Object counterAg;
 public Object counterAd;
 public int counterAz;
 public int counterAq;
 public int counterAj;
}
