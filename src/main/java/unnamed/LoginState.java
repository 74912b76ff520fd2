/*
 * Holds login-screen state as public static fields (text values, indices, flags, timing values,
 * string arrays) plus one instance field, along with methods that either discard their input or
 * return a fixed result. Setters store nothing, getters return null and every boolean check
 * returns false, so for example setUsername("x") leaves username null. None of the fields is
 * initialized, so Java defaults apply: null for references, 0 for numbers and false for flags.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LoginState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LoginState {
	/**
	 * Shared across all callers because it is static; any code may write it between reads, so no
	 * value here is owned by one component.
	 */
	public static int pendingSetting;
	public static String username;
	public static int step;
	public static String TEXT_MW;
	public static String TEXT_MM;
	public static String TEXT_MX;
	public static String TEXT_MI;
	public static String TEXT_MS;
	public static String TEXT_MR;
	public static String TEXT_MY;
	public static String TEXT_KC;
	public static int selectedIdx;
	public static int scrollLimit;
	public static int scrollOffset;
	public static String TEXT_ME;
	public static String TEXT_MG;
	public static String TEXT_IX;
	public static String TEXT_JU;
	public static boolean TEXT_JR;
	public static String TEXT_JP;
	public static Object TEXT_JK;
	public static Object TEXT_KF;
	public static String TEXT_AX;
	public static String TEXT_KJ;
	public static String TEXT_KO;
	public static String TEXT_KB;
	public static int supportIdx;
	public static String TEXT_KA;
	public static String TEXT_KE;
	public static String TEXT_KN;
	public static String TEXT_KG;
	public static String TEXT_KP;
	public static String TEXT_KL;
	public static String TEXT_KI;
	public static String TEXT_KY;
	public static String TEXT_JS;
	public static String TEXT_JW;
	public static String TEXT_AT;
	public static String TEXT_BP;
	public static String TEXT_KU;
	public static String TEXT_KX;
	public static String TEXT_KD;
	public static String TEXT_KK;
	public static int dateCursor;
	public static String TEXT_LO;
	public static String TEXT_LK;
	public static String TEXT_LM;
	public static String TEXT_LY;
	public static String TEXT_GB;
	public static String TEXT_GN;
	public static String TEXT_GZ;
	public static String TEXT_GX;
	public static String TEXT_LR;
	public static String TEXT_LS;
	public static String TEXT_LL;
	public static String TEXT_LT;
	public static String TEXT_MQ;
	public static String TEXT_MO;
	public static String TEXT_MT;
	public static String TEXT_MP;
	public static String TEXT_CW;
	public static String TEXT_CZ;
	public static String TEXT_CQ;
	public static String TEXT_ER;
	public static String TEXT_EA;
	public static String TEXT_EP;
	public static String TEXT_FG;
	public static String TEXT_FU;
	public static String TEXT_FV;
	public static String TEXT_CE;
	public static String TEXT_CD;
	public static String TEXT_AR;
	public static String TEXT_MN;
	public static String TEXT_MC;
	public static String TEXT_MV;
	public static String TEXT_MJ;
	public static String TEXT_MF;
	public static String TEXT_MK;
	public static String TEXT_MD;
	public static boolean TEXT_HZ;
	public static String TEXT_MA;
	public static boolean ready;
	/**
	 * Both tick fields start at 0L, so nextTick - lastTick is 0 until something assigns them.
	 */
	public static long nextTick;
	public static long lastTick;
	public static String inputText;
	public static boolean toggle;
	public static boolean hovered;
	public static boolean hoverFlag;
	public static String allowedChars;
	public static String blockedChars;
	/**
	 * Array fields are null, not empty, so indexing them or reading their length before assignment
	 * throws a NullPointerException.
	 */
	public static String[] dateDigits;
	public static String messageHeader;
	public static String messageLine1;
	public static String messageLine2;
	public static String messageLine3;
	public static Frame titleBoxSprite;
	public static String usernameText;
	public static String[] messageLines;
	public static int messageLineCount;
	public static boolean titleVisible;
	public static boolean optionsOpen;
	public static int loginBoxX;
	public static boolean resetPending;
	public static int delayTicks;
	public static int delayCounter;
	public static Object cachedData;
	public static boolean drawPending;
	public static Object loginStage;
	public static Object loginMode;
	public static Object loginTarget;
	public static String pendingUsername;
	public static int loginDelay;
	public static String[] firstArchiveGroups;
	public static String[] secondArchiveGroups;
	public static String[] optionalGroups;
	/**
	 * The only instance field; setStage does not assign it, so it stays null for each new
	 * LoginState.
	 */
	public Object current;

	public void setStage(Object target, int guard) {
	}

	public static String getPassword() {
		return null;
	}

	/**
	 * Ignores all seven arguments and returns false, so any branch taken on a true result is never
	 * reached through this method.
	 */
	public static boolean handleCompleteResponse(int x1, int y1, int x2, int y2, int x3, int y3, int guard) {
		return false;
	}

	public static boolean acceptsChar(char unicode, byte guard) {
		return false;
	}

	/**
	 * Discards its argument; a later getText() still returns null, not the text just set.
	 */
	public static void setText(String stringBuilder) {
	}

	public static String getText() {
		return null;
	}

	public static void setPasswordText(String text) {
	}

	/**
	 * Returns false regardless of guard; it reads neither the ready field nor any other state.
	 */
	public static boolean isReady(short guard) {
		return false;
	}

	/**
	 * Returns false for any coordinates, even identical points such as overlaps(0, 0, 0, 0, 0, 0,
	 * g).
	 */
	public static boolean overlaps(int x0, int y0, int x1, int y1, int x2, int y2, int guard) {
		return false;
	}

	public static void setUsername(String text) {
	}
}
