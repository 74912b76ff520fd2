package unnamed;

/**
 * Stands in for the engine's missing part: the unchecked exception ExceptionWrapper.wrapError
 * returns. It keeps the wrapped cause and a trace of call-site tags separated by spaces.
 */
public class ConfigState extends RuntimeException {
	/**
	 * Static, so it is shared by all instances and is not part of an exception's own state.
	 */
	public static String localPlayerName;
	/**
	 * Separate from Throwable's own cause; the constructor sets both to the same object.
	 */
	public Throwable cause;
	public String trace;

	ConfigState(Throwable cause, String trace) {
		// Passing trace and cause up makes getMessage and getCause agree with the public fields
		// until those are reassigned.
		super(trace, cause);
		this.cause = cause;
		this.trace = trace;
	}
}
