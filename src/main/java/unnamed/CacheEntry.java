package unnamed;

import net.runelite.api.WidgetNode;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheEntry extends Node2 {
	public CacheLoader layout;
	public boolean enabled;

	CacheEntry() {
		super(0, 0, 0L);
	}

	public boolean isComplete(int guard) {
		return false;
	}

	public void unlink() {
	}

	public Owner getOwner(int guard) {
		return null;
	}

	public Object getRevision(int guard) {
		return null;
	}

	public WidgetNode getSource() {
		return null;
	}

	public void removeNode() {
	}

	public CacheLoader getTarget(int guard) {
		return null;
	}
}
