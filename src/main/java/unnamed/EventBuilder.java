package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EventBuilder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EventBuilder {
	public EventBuilder setTextAlt(String text, byte guard) {
		return null;
	}

	public ScriptEvent buildEvent(int guard) {
		return null;
	}
}
