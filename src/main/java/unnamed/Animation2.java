/*
 * Extends MixNode with a source field, three factory and accessor families (plain, Alt and B), and
 * overrides of MixNode's sample-mixing and linking methods. Every body returns null, 0 or false,
 * or does nothing. The static factories create, createFrom and createFromAlt therefore always
 * yield null, and the overridden mix methods leave the sample array untouched.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Animation2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Animation2 extends MixNode {
	public Object source;

	/**
	 * Ignores all four arguments and returns null, so callers must null-check the result before
	 * calling advance or isFinished on it.
	 */
	public static Animation2 createFrom(PcmSamples textureRef, Object frameSource, int startOffset, Object endOffset) {
		return null;
	}

	public Object getFrameSource() {
		return null;
	}

	public int getStartOffset() {
		return 0;
	}

	public Object getEndOffset() {
		return null;
	}

	public void setRepeat(int guard) {
	}

	public void applyStep(int transitionLength, int startOffset) {
	}

	public void advance(int transitionLength) {
	}

	public boolean isFinished() {
		return false;
	}

	public static Animation2 createFromAlt(PcmSamples textureRef, Object frameSourceAlt, int startOffsetAlt, Object endOffsetAlt) {
		return null;
	}

	public Object getFrameSourceAlt() {
		return null;
	}

	public int getStartOffsetAlt() {
		return 0;
	}

	public Object getEndOffsetAlt() {
		return null;
	}

	public Object getFrameSourceB() {
		return null;
	}

	public Object getEndOffsetB() {
		return null;
	}

	public void applyStepB(int transitionLength, Object startOffsetB) {
	}

	public Object getStartOffsetB() {
		return null;
	}

	public void setRepeatAlt(int guard) {
	}

	public void advanceB(int transitionLength) {
	}

	public boolean isFinishedB() {
		return false;
	}

	public boolean isDone() {
		return false;
	}

	@Override
	public MixNode getOutput() {
		return null;
	}

	@Override
	public MixNode getInput() {
		return null;
	}

	@Override
	public void mixSamples(int[] samples, int offset, int length) {
	}

	@Override
	public void writeSamples(int[] samples, int offset, int length) {
	}

	@Override
	public void skipSamples(int value) {
	}

	@Override
	public MixNode getNext2() {
		return null;
	}

	@Override
	public MixNode getPrevious2() {
		return null;
	}

	@Override
	public MixNode getParentStage() {
		return null;
	}

	@Override
	public void mixSamplesAdd(int[] samples, int offset, int length) {
	}

	/**
	 * getLength and getSampleCount both report 0, however the node was built.
	 */
	@Override
	public int getLength() {
		return 0;
	}

	/**
	 * Returns null instead of a copy, so callers must not assume they receive a fresh node.
	 */
	@Override
	public MixNode getCopy() {
		return null;
	}

	@Override
	public void mixSamplesScaled(int[] samples, int offset, int length) {
	}

	@Override
	public void skipTo(int value) {
	}

	@Override
	public void skipFrom(int value) {
	}

	@Override
	public int getSampleCount() {
		return 0;
	}

	public static Animation2 create(PcmSamples samples, int rate, int volume) {
		return null;
	}

	/**
	 * setPosition, setOffset and setVolume discard their arguments; getVolume still returns 0
	 * afterwards.
	 */
	public void setPosition(int cursor) {
	}

	public void setOffset(int offset) {
	}

	public int getVolume() {
		return 0;
	}

	public void setVolume(int newVolume) {
	}

	public boolean isActive() {
		return false;
	}

	public int getCount() {
		return 0;
	}

	public int count() {
		return 0;
	}
}
