package unnamed;

/**
 * Stands in for the engine's missing part: the type of SceneObjectDefinition.globalState, which the fragment uses but
 * never names (named here for that field); only the members the fragment uses, bodies plain.
 */
public class GlobalState {
	/**
	 * Each GlobalState gets its own SessionInfo2, created along with the object.
	 */
	public SessionInfo2 session = new SessionInfo2();
}
