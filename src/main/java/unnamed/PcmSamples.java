/*
 * Holds one decoded sample set. ModelLoader2 takes the length of colors from its load budget.
 * Alongside are width, frame count, count, a flipped flag and a ready flag read through isReady. A
 * static helper sets a Vector3's components.
 */
package unnamed;

public class PcmSamples extends NodeGroup {

	public int frameCount;

	public boolean flipped;

	public short[] colors;

	int count;

	boolean ready;

	public int width;

	public static void translate(Vector3 vector, float x, float y, float z) {
		if(vector==null){vector.setZero();}
		Vector3.setComponentsStatic(vector, x, y, z, 1159644820);
	}

	boolean isReady() {
		return ready;
	}

	PcmSamples(int width, short[] colors, int frameCount, int count, boolean flipped, boolean ready) {
		this.ready = false;
		this.width = width;
		this.colors = colors;
		this.frameCount = frameCount;
		this.count = count;
		this.flipped = flipped;
		this.ready = ready;
	}
}
