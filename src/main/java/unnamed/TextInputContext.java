package unnamed;

import java.awt.datatransfer.Clipboard;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextInputContext, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextInputContext extends Clipboard {
	/**
	 * Passes the name to Clipboard, so the clipboard starts with no contents.
	 */
	public TextInputContext(String name) {
		super(name);
	}
}
