package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the engine's missing part: the region entry list PlayerRef.refreshRegion replaces
 * wholesale (RegionList.entries).
 */
public class RegionList {
	/**
	 * Created at class load, so it is empty rather than null until reassigned.
	 */
	public static ArrayList entries = new ArrayList();
}
