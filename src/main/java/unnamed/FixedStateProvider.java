package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FixedStateProvider, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FixedStateProvider implements ValueSource {
	public static ScriptEventBuilderImpl createPolicy(int id, int ignored) {
		// Delegates to DefaultCountProvider.createPolicy with the same id and second argument,
		// unchanged.
		return DefaultCountProvider.createPolicy(id, ignored);
	}

	@Override
	public SizeMode valueAt(int value) {
		// Every SizeMode accessor here returns null, so callers must check the result before use.
		return null;
	}

	@Override
	public SizeMode primary() {
		return null;
	}

	@Override
	public SizeMode secondary() {
		return null;
	}

	@Override
	public SizeMode tertiary() {
		return null;
	}

	@Override
	public SizeMode quaternary() {
		return null;
	}

	@Override
	public SizeMode fallback() {
		return null;
	}
}
