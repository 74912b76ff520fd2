/*
 * Abstract node of a sample-mixing graph. When enabled, a node writes or mixes samples into an int
 * buffer. When disabled, it skips the same number of samples so its position stays in step with
 * the stream. The static pump helpers and the instance methods pump and mixOrSkip all make this
 * enabled-or-skip choice. Subclasses supply the actual sample work and the accessors used to walk
 * parent, input, output and sibling nodes.
 */
package unnamed;

public abstract class MixNode extends AbstractCodecBase {
    MixNode parent;
    // The mixer's own chain of nodes (AudioMixer's priority lists); not the cache list link.
    MixNode next;
    NodeGroup sink;
    int bufferLength;
    /**
     * Volatile, so a toggle made on another thread takes effect at the next pump. A disabled node
     * still advances through skipSamples or skipTo, so re-enabling it resumes at the current point
     * rather than where it stopped.
     */
    volatile boolean enabled = true;

    public static void pumpSamples(MixNode sink, int[] samples, int offset, int length) {
        if (sink == null) {
            sink.getId();
        }
        if (sink.enabled) {
            sink.writeSamples(samples, offset, length);
        } else {
            sink.skipSamples(length);
        }
    }

    protected abstract MixNode getOutput();

    int getVolumeLimit() {
        return 255;
    }

    protected abstract MixNode getInput();

    /**
     * Makes the same choice as pumpSamples but has no null branch. A null sink fails at the
     * enabled read with a NullPointerException.
     */
    public static void pumpSamplesDirect(MixNode sink, int[] samples, int offset, int length) {
        if (sink.enabled) {
            sink.writeSamples(samples, offset, length);
        } else {
            sink.skipSamples(length);
        }
    }

    /**
     * Instance form of the static pump helpers. When disabled, length still reaches skipSamples,
     * so callers can pass the same arguments whether or not the node is enabled.
     */
    final void pump(int[] samples, int offset, int length) {
        if (enabled) {
            writeSamples(samples, offset, length);
        } else {
            skipSamples(length);
        }
    }

    public static void pumpSamplesFast(MixNode sink, int[] samples, int offset, int length) {
        if (sink == null) {
            sink.mixOrSkip(samples, offset, offset);
        }
        if (sink.enabled) {
            sink.writeSamples(samples, offset, length);
        } else {
            sink.skipSamples(length);
        }
    }

    /**
     * mixSamples, mixSamplesAdd and mixSamplesScaled share the same signature: an int buffer, a
     * start offset into it and a sample count.
     */
    protected abstract void mixSamples(int[] samples, int offset, int length);

    protected abstract void writeSamples(int[] samples, int offset, int length);

    protected abstract void skipSamples(int count);

    protected abstract MixNode getNext2();

    protected abstract MixNode getPrevious2();

    protected abstract MixNode getParentStage();

    protected abstract void mixSamplesAdd(int[] samples, int offset, int length);

    protected abstract int getLength();

    protected abstract MixNode getCopy();

    protected abstract void mixSamplesScaled(int[] samples, int offset, int length);

    int getMaxAmplitude() {
        return 255;
    }

    protected abstract void skipTo(int end);

    protected abstract void skipFrom(int start);

    int getFlags() {
        return -2017255009;
    }

    int getId() {
        return 1321535780;
    }

    int getMinAmplitude() {
        return 255;
    }

    protected MixNode() {
    }

    /**
     * Multiplies codec.count by a fixed factor. The product wraps silently on int overflow.
     */
    public static int getKeyIndex(StringCodec codec) {
        return codec.count * 1034749901;
    }

    protected abstract int getSampleCount();

    /**
     * Differs from pump in both branches. When enabled it calls mixSamples rather than
     * writeSamples, and when disabled it calls skipTo with length rather than skipSamples.
     */
    final void mixOrSkip(int[] target, int offset, int length) {
        if (enabled) {
            mixSamples(target, offset, length);
        } else {
            skipTo(length);
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public NodeGroup group;
 public boolean queued;
 public int position;

 public void advanceBy(int i) {
 }

 public int getGain() {
  return 0;
 }

 public int consume() {
  return 0;
 }

 public MixNode firstChild() {
  return null;
 }

 public MixNode nextChild() {
  return null;
 }

 public void mixTo(int[] out, int value, int count) {
 }

 public static void draw(MixNode current, int[] buffer, int offset, int size) {
 }
}
