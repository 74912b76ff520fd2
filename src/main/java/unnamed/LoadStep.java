/*
 * Holds a set of shared static Object slots and two per-instance int counters, with no methods and
 * no initializers, so every static slot reads null and both ints read 0 until some other code
 * assigns them.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LoadStep, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LoadStep {
	/**
	 * None of these static fields is final or initialized here, so a read before assignment yields
	 * null; code that dereferences one must check for null first.
	 */
	public static Object stage12;
	public static Object stage26;
	public static Object stage64;
	public static Object stage95;
	public static Object stage19;
	public static Object stage45;
	public static Object stage50;
	public static Object stage34;
	public static Object stage18;
	public static Object stage0;
	public static Object dragStep;
	public static Object childAction;
	public static Object stage69;
	public static Object stage53;
	public static Object stage82;
	public static Object stage22;
	public static Object stage30;
	public static Object stage78;
	public static Object stage8;
	public static Object stage42;
	public static Object stage90;
	public static Object stage40;
	public static Object stage21;
	public static Object stage73;
	public static Object stage96;
	public static Object stage32;
	public static Object stage89;
	public static Object stage23;
	public static Object stage37;
	public static Object stage13;
	public static Object stage91;
	public static Object stage15;
	public static Object stage40b;
	public static Object stage90b;
	public static Object stage94;
	public static Object stage35;
	public static Object stage61;
	public static Object stage6;
	public static Object stage62;
	public static Object stage5;
	/**
	 * Declared like its neighbours: a mutable static Object that starts null, not a constant.
	 */
	public static Object KEEP_ALIVE;
	public static Object action9;
	public static Object action10;
	public static Object action11;
	public static Object action12;
	public static Object action13;
	public static Object stage25;
	public static Object stage83;
	public static Object stage80;
	public static Object stage71;
	public static Object opcode19Type;
	public static Object opcode20Type;
	public static Object opcode21Type;
	public static Object opcode22Type;
	public static Object stage16;
	public static Object stage88;
	public static Object stage59;
	public static Object stage84;
	/**
	 * Instance fields default to 0 for each new LoadStep, since the class declares no constructor
	 * and the default one sets nothing.
	 */
	public int extra;
	public int index;
}
