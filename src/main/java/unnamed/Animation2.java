package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Animation2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Animation2 extends MixNode {
	public int position;
	public Object source;

	public static Animation2 createFrom(PcmSamples pcmSamples, Object object1, int value, Object object2) {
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

	public void setRepeat(int value) {
	}

	public void skipSamples(int value) {
	}

	public void writeSamples(int[] values, int value1, int value2) {
	}

	public void applyStep(int value1, int value2) {
	}

	public void advance(int value) {
	}

	public boolean isFinished() {
		return false;
	}

	public static Animation2 createFromAlt(PcmSamples pcmSamples, Object object1, int value, Object object2) {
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

	public void applyStepB(int value, Object object) {
	}

	public Object getStartOffsetB() {
		return null;
	}

	public void setRepeatAlt(int value) {
	}

	public void advanceB(int value) {
	}

	public void mixSamples(int[] values, int value1, int value2) {
	}

	public boolean isFinishedB() {
		return false;
	}

	public void mixSamplesScaled(int[] values, int value1, int value2) {
	}

	public boolean isDone() {
		return false;
	}

	@Override
	protected MixNode getOutput() {
		return null;
	}

	@Override
	protected MixNode getInput() {
		return null;
	}

	@Override
	protected MixNode getNext2() {
		return null;
	}

	@Override
	protected MixNode getPrevious2() {
		return null;
	}

	@Override
	protected MixNode getParentStage() {
		return null;
	}

	@Override
	protected void mixSamplesAdd(int[] values, int value1, int value2) {
	}

	@Override
	protected int getLength() {
		return 0;
	}

	@Override
	protected MixNode getCopy() {
		return null;
	}

	@Override
	protected void skipTo(int value) {
	}

	@Override
	protected void skipFrom(int value) {
	}

	@Override
	protected int getSampleCount() {
		return 0;
	}
}
