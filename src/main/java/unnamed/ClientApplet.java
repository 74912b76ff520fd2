package unnamed;

/**
 * Stands in for the engine's missing part: the type of ClientHolder.clientApplet, which the fragment uses but never
 * names (named here for that field); only the members the fragment uses, bodies plain.
 */
public class ClientApplet {
	/**
	 * Declared as Object, so callers must cast it to use it as anything else.
	 */
	public Object applet;
}
