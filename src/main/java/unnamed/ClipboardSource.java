package unnamed;

import java.awt.datatransfer.Clipboard;

/**
 * Stands in for the engine's missing part: the source RootRefiner.getClipboard fetches the clipboard
 * from (ClientHolder.clipboard), with only the members the fragment uses; bodies are plain (no engine
 * behaviour behind them).
 */
public class ClipboardSource {
	/**
	 * Returns null, never a Clipboard; check it before calling getContents.
	 */
	public Clipboard fetch(byte guard) {
		return null;
	}
}
