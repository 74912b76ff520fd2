package unnamed;

/**
 * Stands in for the engine's missing part: the type of client.statusTable, which the fragment uses but
 * never names (named here for that field); script opcodes 3500-3502 ask it three yes/no questions about
 * an id. Plain bodies: every check answers no.
 */
public class StatusTable {
	/**
	 * None of the three checks reads its id or guard, so no answer ever varies.
	 */
	public boolean checkPrimary(int id, byte guard) {
		return false;
	}

	public boolean checkSecondary(int id, int guard) {
		return false;
	}

	public boolean checkTertiary(int id, byte guard) {
		return false;
	}
}
