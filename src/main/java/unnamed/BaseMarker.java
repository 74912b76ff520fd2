package unnamed;

/**
 * Stands in for the engine's missing part: the interface the fragment reaches as BaseMarker, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public interface BaseMarker {
}
