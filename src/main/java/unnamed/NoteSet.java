package unnamed;

import java.util.BitSet;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NoteSet, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NoteSet extends AbstractCodecBase {
	/**
	 * The 128 is only an initial size, because a BitSet grows when a higher bit is set.
	 */
	public BitSet bits = new BitSet(128);

	NoteSet(int time) {
	}
}
