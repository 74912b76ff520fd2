package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AppState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AppState {
	/**
	 * Static fields start at 0, null or false and this class sets none; fieldValues is null, not
	 * an empty array.
	 */
	public static int screenState;
	public static String currentName;
	public static int currentIndex;
	public static int offsetX;
	public static int centerX;
	public static boolean sidePanelOpen;
	public static int progressWidth;
	public static String statusText;
	public static Frame titleSprite;
	public static String promptLine1;
	public static String promptLine2;
	public static String promptLine3;
	public static String promptHeader;
	public static int focusedLoginField;
	public static Object iconIndexB;
	public static Object iconIndexA;
	public static boolean useAltIcon;
	public static String[] fieldValues;
	public static String infoMessage;
	public static int selectedMode;
	public static String username;
	public static int loginFocus;

	/**
	 * Returns null, not an empty string.
	 */
	public static String getPasswordInput() {
		return null;
	}

	public static void setInputText(String text) {
	}

	/**
	 * False for every character, letters included.
	 */
	public static boolean isLetter(char ch, byte guard) {
		return false;
	}
}
