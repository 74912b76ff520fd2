package unnamed;

/**
 * Stands in for the engine's missing part: the login sources the client checks before showing the
 * login screen (ClientHolder.owner), with only the members the fragment uses. No launcher login,
 * saved session or auth token is present here, so each check reports none.
 */
public class LoginSources {
	/**
	 * The guard value never changes the result, so a caller testing all three gets false, false,
	 * false.
	 */
	public boolean hasLauncherLogin(byte guard) {
		return false;
	}

	public boolean hasSavedSession(int guard) {
		return false;
	}

	public boolean hasAuthToken(int guard) {
		return false;
	}
}
