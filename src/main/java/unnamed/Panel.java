package unnamed;

import java.awt.event.WindowEvent;
import net.runelite.api.IntegerNode;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Panel, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Panel {
	/**
	 * These statics are shared by all panels, and none of them is set in this class.
	 */
	public static int count;
	public static boolean focused;
	public static long lastSampleTime;
	public static long lastCollectionTime;
	public static Object flag;
	public static IntegerNode current;
	public boolean redrawRequested;

	public void handleWindowEvent(WindowEvent windowevent) {
	}

	/**
	 * Always returns false, so no click is reported as handled.
	 */
	public boolean handleClick(int x, int y, int guard) {
		return false;
	}

	public void releaseFocus() {
	}

	public void onWindowEvent(WindowEvent event) {
	}

	public void configure(int value) {
	}

	public void setFlag(boolean enabled) {
	}

	public void stop() {
	}

	public void resizeCanvas() {
	}
}
