package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MapArchiveIds, with only
 * the members the fragment uses: the terrain and object entries of a map archive, each holding its
 * archive id (read times -213879385); no engine behaviour behind them.
 */
public class MapArchiveIds {
	/**
	 * Shared singletons: archiveId starts at 0, and any write is seen by every reader of both
	 * entries.
	 */
	public static final MapArchiveIds terrainEntry = new MapArchiveIds();
	public static final MapArchiveIds objectEntry = new MapArchiveIds();

	public int archiveId;
}
