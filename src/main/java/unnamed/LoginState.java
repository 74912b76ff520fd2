package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LoginState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LoginState {
	public static int pendingSetting;
	public static String username;
	public static int step;
	public static Object TEXT_MW;
	public static Object TEXT_MM;
	public static Object TEXT_MX;
	public static Object TEXT_MI;
	public static Object TEXT_MS;
	public static Object TEXT_MR;
	public static Object TEXT_MY;
	public static Object TEXT_KC;
	public static int selectedIdx;
	public static int scrollLimit;
	public static int scrollOffset;
	public static String TEXT_ME;
	public static String TEXT_MG;
	public static Object TEXT_IX;
	public static Object TEXT_JU;
	public static boolean TEXT_JR;
	public static Object TEXT_JP;
	public static Object TEXT_JK;
	public static Object TEXT_KF;
	public static Object TEXT_AX;
	public static Object TEXT_KJ;
	public static Object TEXT_KO;
	public static Object TEXT_KB;
	public static int supportIdx;
	public static Object TEXT_KA;
	public static Object TEXT_KE;
	public static Object TEXT_KN;
	public static Object TEXT_KG;
	public static Object TEXT_KP;
	public static Object TEXT_KL;
	public static Object TEXT_KI;
	public static Object TEXT_KY;
	public static Object TEXT_JS;
	public static String TEXT_JW;
	public static Object TEXT_AT;
	public static Object TEXT_BP;
	public static Object TEXT_KU;
	public static Object TEXT_KX;
	public static Object TEXT_KD;
	public static Object TEXT_KK;
	public static int dateCursor;
	public static Object TEXT_LO;
	public static Object TEXT_LK;
	public static Object TEXT_LM;
	public static Object TEXT_LY;
	public static Object TEXT_GB;
	public static Object TEXT_GN;
	public static Object TEXT_GZ;
	public static Object TEXT_GX;
	public static Object TEXT_LR;
	public static Object TEXT_LS;
	public static Object TEXT_LL;
	public static Object TEXT_LT;
	public static Object TEXT_MQ;
	public static Object TEXT_MO;
	public static Object TEXT_MT;
	public static Object TEXT_MP;
	public static String TEXT_CW;
	public static String TEXT_CZ;
	public static String TEXT_CQ;
	public static String TEXT_ER;
	public static String TEXT_EA;
	public static String TEXT_EP;
	public static String TEXT_FG;
	public static String TEXT_FU;
	public static String TEXT_FV;
	public static Object TEXT_CE;
	public static Object TEXT_CD;
	public static Object TEXT_AR;
	public static Object TEXT_MN;
	public static Object TEXT_MC;
	public static Object TEXT_MV;
	public static Object TEXT_MJ;
	public static Object TEXT_MF;
	public static Object TEXT_MK;
	public static Object TEXT_MD;
	public static boolean TEXT_HZ;
	public static Object TEXT_MA;
	public static boolean ready;
	public static long nextTick;
	public static long lastTick;
	public static String inputText;
	public static boolean toggle;
	public static boolean hovered;
	public static boolean hoverFlag;
	public static String allowedChars;
	public static String blockedChars;
	public static String[] dateDigits;
	public static String messageHeader;
	public static Object messageLine1;
	public static Object messageLine2;
	public static Object messageLine3;
	public static Sprite titleBoxSprite;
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
	public Object current;

	public static String getPassword() {
		return null;
	}

	public static boolean handleCompleteResponse(int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
		return false;
	}

	public static boolean acceptsChar(char value1, byte value2) {
		return false;
	}

	public static void setText(String text) {
	}

	public static boolean getText() {
		return false;
	}

	public static void setPasswordText(String text) {
	}

	public static boolean isReady(short value) {
		return false;
	}

	public static boolean overlaps(int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
		return false;
	}

	public static void setUsername(String text) {
	}

	public void setStage(Object object, int value) {
	}
}
