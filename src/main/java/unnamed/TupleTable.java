package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TupleTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TupleTable {
	public int tupleCount;

	public Object[] getValues(int columnIndex, int guard) {
		return null;
	}
}
