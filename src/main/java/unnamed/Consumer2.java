package unnamed;

public final class Consumer2 {
	int accumulator;
	static final int SIZE = 256; // words per buffer
	static final int MASK = (SIZE - 1) << 2; // byte-offset index mask
	static final int UNROLL = 8; // words mixed per step
	int[] results; // output buffer
	int[] memory = new int[256]; // internal state
	int mixState;
	int remaining;
	int counter;

	// Variant of refill with altered constants and index masks.
	final void generate() {
		accumulator += (counter -= 495514871) * -996692795;
		for (int slot = 0; slot < SIZE; slot++) {
			int old = memory[slot];
			if ((slot & 2) == 0) {
				if (0 == (slot & 1))
					mixState = (-1361430649 * mixState ^ mixState * 695342457 << 13) * -1825280639;
				else
					mixState = 621927991 * (-851483193 * mixState ^ mixState * -172067841 >>> 6);
			} else if ((slot & 1) == 0)
				mixState = (1191611055 * mixState ^ mixState * -1361430649 << 2) * 621927991;
			else
				mixState = 621927991 * (352943739 * mixState ^ mixState * -1984267987 >>> 16);
			mixState += memory[slot + 128 & 255] * 621927991;
			int mixed;
			memory[slot] = mixed = -1361430649 * mixState + memory[(old & 0x70b78ab8) >> 2] + -2128497135 * accumulator;
			results[slot] = (accumulator = (memory[(mixed >> 8 & 0x97bf0c90) >> 2] + old) * -116917519) * 359982717;
		}
	}

	// Variant of refill with altered constants.
	final void generateAlt() {
		accumulator += (counter -= 1908727569) * -339315561;
		for (int slot = 0; slot < SIZE; slot++) {
			int old = memory[slot];
			if ((slot & 2) == 0) {
				if (0 == (slot & 1))
					mixState = (-1361430649 * mixState ^ mixState * -926066964 << 13) * -1171846051;
				else
					mixState = 621927991 * (1549426178 * mixState ^ mixState * -1769194062 >>> 6);
			} else if ((slot & 1) == 0)
				mixState = (-1361430649 * mixState ^ mixState * -1361430649 << 2) * 621927991;
			else
				mixState = 621927991 * (2036584689 * mixState ^ mixState * -1361430649 >>> 16);
			mixState += memory[slot + 128 & 255] * 621927991;
			int mixed;
			memory[slot] = mixed = -1361430649 * mixState + memory[(old & 0x894637bb) >> 2] + -2128497135 * accumulator;
			results[slot] = (accumulator = (memory[(mixed >> 8 & 1020) >> 2] + old) * -116917519) * -1379402468;
		}
	}

	// Seeds the state from the results buffer and produces the first batch.
	final void initialize(byte guard) {
		try {
			int h0 = -1640531527;
			int h1 = -1640531527;
			int h2 = -1640531527;
			int h3 = -1640531527;
			int h4 = -1640531527;
			int h5 = -1640531527;
			int h6 = -1640531527;
			int h7 = -1640531527;
			for (int j = 0; j < 4; j++) {
				if (guard >= -1)
					throw new IllegalStateException();
				int t9 = h7 ^ h6 << 11;
				int t10 = h4 + t9;
				int t11 = h6 + h5 ^ h5 >>> 2;
				int t12 = h3 + t11;
				int t13 = h5 + t10 ^ t10 << 8;
				int t14 = h2 + t13;
				h4 = t10 + t12 ^ t12 >>> 16;
				int t15 = h1 + h4;
				h3 = t12 + t14 ^ t14 << 10;
				int t16 = h0 + h3;
				h2 = t14 + t15 ^ t15 >>> 4;
				int t17 = t9 + h2;
				h1 = t15 + t16 ^ t16 << 8;
				h6 = t11 + h1;
				h0 = t16 + t17 ^ t17 >>> 9;
				h5 = t13 + h0;
				h7 = t17 + h6;
			}
			for (int j = 0; j < SIZE; j += UNROLL) {
				if (guard >= -1)
					throw new IllegalStateException();
				int t9 = h7 + results[j];
				int t10 = h6 + results[1 + j];
				int t11 = h5 + results[2 + j];
				int t12 = h4 + results[3 + j];
				int t13 = h3 + results[j + 4];
				int t14 = h2 + results[5 + j];
				int t15 = h1 + results[6 + j];
				int t16 = h0 + results[7 + j];
				int t17 = t9 ^ t10 << 11;
				int t18 = t12 + t17;
				int t19 = t10 + t11 ^ t11 >>> 2;
				int t20 = t13 + t19;
				int t21 = t11 + t18 ^ t18 << 8;
				int t22 = t14 + t21;
				h4 = t18 + t20 ^ t20 >>> 16;
				int t23 = t15 + h4;
				h3 = t20 + t22 ^ t22 << 10;
				int t24 = t16 + h3;
				h2 = t22 + t23 ^ t23 >>> 4;
				int t25 = t17 + h2;
				h1 = t23 + t24 ^ t24 << 8;
				h6 = t19 + h1;
				h0 = t24 + t25 ^ t25 >>> 9;
				h5 = t21 + h0;
				h7 = t25 + h6;
				memory[j] = h7;
				memory[1 + j] = h6;
				memory[j + 2] = h5;
				memory[j + 3] = h4;
				memory[j + 4] = h3;
				memory[j + 5] = h2;
				memory[j + 6] = h1;
				memory[7 + j] = h0;
			}
			for (int j = 0; j < SIZE; j += UNROLL) {
				if (guard >= -1)
					throw new IllegalStateException();
				int t9 = h7 + memory[j];
				int t10 = h6 + memory[1 + j];
				int t11 = h5 + memory[j + 2];
				int t12 = h4 + memory[3 + j];
				int t13 = h3 + memory[j + 4];
				int t14 = h2 + memory[5 + j];
				int t15 = h1 + memory[j + 6];
				int t16 = h0 + memory[7 + j];
				int t17 = t9 ^ t10 << 11;
				int t18 = t12 + t17;
				int t19 = t10 + t11 ^ t11 >>> 2;
				int t20 = t13 + t19;
				int t21 = t11 + t18 ^ t18 << 8;
				int t22 = t14 + t21;
				h4 = t18 + t20 ^ t20 >>> 16;
				int t23 = t15 + h4;
				h3 = t20 + t22 ^ t22 << 10;
				int t24 = t16 + h3;
				h2 = t22 + t23 ^ t23 >>> 4;
				int t25 = t17 + h2;
				h1 = t23 + t24 ^ t24 << 8;
				h6 = t19 + h1;
				h0 = t24 + t25 ^ t25 >>> 9;
				h5 = t21 + h0;
				h7 = t25 + h6;
				memory[j] = h7;
				memory[j + 1] = h6;
				memory[j + 2] = h5;
				memory[j + 3] = h4;
				memory[j + 4] = h3;
				memory[5 + j] = h2;
				memory[6 + j] = h1;
				memory[7 + j] = h0;
			}
			refill(-1716935546);
			remaining = -1748012288;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					new StringBuilder().append("yj.aj(").append(')').toString());
		}
	}

	// Returns the next output word, refilling the buffer when it runs out.
	public final int nextInt() {
		if (490401211 * remaining == 0) {
			refill(-1683450874);
			remaining = -1748012288;
		}
		return results[(remaining -= -1919430797) * 490401211];
	}

	// Returns an output word, refilling the buffer when it runs out.
	public final int nextValue() {
		if (490401211 * remaining == 0) {
			refill(-105457212);
			remaining = -1883030361;
		}
		return results[(remaining -= -1919430797) * 831411451];
	}

	// Static form of the seeding pass for the given generator.
	public static void scramble(Consumer2 target) {
		if (target == null)
			target.remixResults();
		// Initial state mixing, as in ISAAC seeding.
		int h0 = -1640531527;
		int h1 = -1640531527;
		int h2 = -1640531527;
		int h3 = -1640531527;
		int h4 = -1640531527;
		int h5 = -1640531527;
		int h6 = -1640531527;
		int h7 = -1640531527;
		for (int j = 0; j < 4; j++) {
			int t9 = h7 ^ h6 << 11;
			int t10 = h4 + t9;
			int t11 = h6 + h5 ^ h5 >>> 2;
			int t12 = h3 + t11;
			int t13 = h5 + t10 ^ t10 << 8;
			int t14 = h2 + t13;
			h4 = t10 + t12 ^ t12 >>> 16;
			int t15 = h1 + h4;
			h3 = t12 + t14 ^ t14 << 10;
			int t16 = h0 + h3;
			h2 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + h2;
			h1 = t15 + t16 ^ t16 << 8;
			h6 = t11 + h1;
			h0 = t16 + t17 ^ t17 >>> 9;
			h5 = t13 + h0;
			h7 = t17 + h6;
		}
		// First pass: mix target.results into target.memory.
		for (int j = 0; j < SIZE; j += UNROLL) {
			int t9 = h7 + target.results[j];
			int t10 = h6 + target.results[1 + j];
			int t11 = h5 + target.results[2 + j];
			int t12 = h4 + target.results[3 + j];
			int t13 = h3 + target.results[j + 4];
			int t14 = h2 + target.results[5 + j];
			int t15 = h1 + target.results[6 + j];
			int t16 = h0 + target.results[7 + j];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			target.memory[j] = h7;
			target.memory[1 + j] = h6;
			target.memory[j + 2] = h5;
			target.memory[j + 3] = h4;
			target.memory[j + 4] = h3;
			target.memory[j + 5] = h2;
			target.memory[j + 6] = h1;
			target.memory[7 + j] = h0;
		}
		// Second pass: mix target.memory into itself.
		for (int j = 0; j < SIZE; j += UNROLL) {
			int t9 = h7 + target.memory[j];
			int t10 = h6 + target.memory[1 + j];
			int t11 = h5 + target.memory[j + 2];
			int t12 = h4 + target.memory[3 + j];
			int t13 = h3 + target.memory[j + 4];
			int t14 = h2 + target.memory[5 + j];
			int t15 = h1 + target.memory[j + 6];
			int t16 = h0 + target.memory[7 + j];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			target.memory[j] = h7;
			target.memory[j + 1] = h6;
			target.memory[j + 2] = h5;
			target.memory[j + 3] = h4;
			target.memory[j + 4] = h3;
			target.memory[5 + j] = h2;
			target.memory[6 + j] = h1;
			target.memory[7 + j] = h0;
		}
		// Refill the output buffer.
		target.refill(-1868817325);
		target.remaining = -1748012288;
	}

	// Returns the next output word, refilling the buffer when it runs out.
	public final int nextResult() {
		if (490401211 * remaining == 0) {
			refill(-1858127793);
			remaining = -1748012288;
		}
		return results[(remaining -= -1919430797) * 490401211];
	}

	// Reads an output word without advancing the position.
	public final int previousOffset() {
		if (remaining * 1126449388 == 0) {
			refill(-195866027);
			remaining = 1942752165;
		}
		return results[-1008592574 * remaining - 1];
	}

	// Reads an output word without advancing the position.
	public final int previousIndexed() {
		if (remaining * 490401211 == 0) {
			refill(-1830752952);
			remaining = -1748012288;
		}
		return results[-1746276893 * remaining - 1];
	}

	public Consumer2(int[] seed) {
		results = new int[256];
		for (int i = 0; i < seed.length; i++)
			results[i] = seed[i];
		initialize((byte) -120);
	}

	// Reads an output word without advancing the position.
	public final int peekPrevious() {
		if (remaining * 1512100672 == 0) {
			refill(67989461);
			remaining = -1036044542;
		}
		return results[490401211 * remaining - 1];
	}

	// Seeding pass that starts from a different initial state.
	final void reseed() {
		int h0 = -1640531527;
		int h1 = -1640531527;
		int h2 = -422906492;
		int h3 = 694190462;
		int h4 = -731604179;
		int h5 = -1080346094;
		int h6 = -937193664;
		int h7 = 1252440608;
		for (int j = 0; j < 4; j++) {
			int t9 = h7 ^ h6 << 11;
			int t10 = h4 + t9;
			int t11 = h6 + h5 ^ h5 >>> 2;
			int t12 = h3 + t11;
			int t13 = h5 + t10 ^ t10 << 8;
			int t14 = h2 + t13;
			h4 = t10 + t12 ^ t12 >>> 16;
			int t15 = h1 + h4;
			h3 = t12 + t14 ^ t14 << 10;
			int t16 = h0 + h3;
			h2 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + h2;
			h1 = t15 + t16 ^ t16 << 8;
			h6 = t11 + h1;
			h0 = t16 + t17 ^ t17 >>> 9;
			h5 = t13 + h0;
			h7 = t17 + h6;
		}
		// First pass: mix results into memory.
		for (int j = 0; j < SIZE; j += UNROLL) {
			int t9 = h7 + results[j];
			int t10 = h6 + results[1 + j];
			int t11 = h5 + results[2 + j];
			int t12 = h4 + results[3 + j];
			int t13 = h3 + results[j + 4];
			int t14 = h2 + results[5 + j];
			int t15 = h1 + results[6 + j];
			int t16 = h0 + results[7 + j];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			memory[j] = h7;
			memory[1 + j] = h6;
			memory[j + 2] = h5;
			memory[j + 3] = h4;
			memory[j + 4] = h3;
			memory[j + 5] = h2;
			memory[j + 6] = h1;
			memory[7 + j] = h0;
		}
		// Second pass: mix memory into itself.
		for (int j = 0; j < SIZE; j += UNROLL) {
			int t9 = h7 + memory[j];
			int t10 = h6 + memory[1 + j];
			int t11 = h5 + memory[j + 2];
			int t12 = h4 + memory[3 + j];
			int t13 = h3 + memory[j + 4];
			int t14 = h2 + memory[5 + j];
			int t15 = h1 + memory[j + 6];
			int t16 = h0 + memory[7 + j];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			memory[j] = h7;
			memory[j + 1] = h6;
			memory[j + 2] = h5;
			memory[j + 3] = h4;
			memory[j + 4] = h3;
			memory[5 + j] = h2;
			memory[6 + j] = h1;
			memory[7 + j] = h0;
		}
		// Refill the output buffer.
		refill(-1607897274);
		remaining = -1748012288;
	}

	// Reads an output word without advancing the position.
	public final int peekLast() {
		if (remaining * 490401211 == 0) {
			refill(-44114863);
			remaining = -1748012288;
		}
		return results[490401211 * remaining - 1];
	}

	// Maps ligature letters and sharp s to a single ASCII letter, or '\0' if none applies.
	static char foldLatinChar(char ch, int guard) {
		try {
			if ('Æ' == ch) {
				if (guard == 534513243)
					throw new IllegalStateException();
				return 'E';
			}
			if (ch == 'æ') {
				if (guard == 534513243)
					throw new IllegalStateException();
				return 'e';
			}
			if (ch == 'ß') {
				if (guard == 534513243)
					throw new IllegalStateException();
				return 's';
			}
			if (ch == 'Œ') {
				if (guard == 534513243)
					throw new IllegalStateException();
				return 'E';
			}
			if (ch == 'œ') {
				if (guard == 534513243)
					throw new IllegalStateException();
				return 'e';
			}
			return '\u0000';
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					new StringBuilder().append("yj.aq(").append(')').toString());
		}
	}

	// Static form of nextInt for the given generator.
	public static int nextIntOf(Consumer2 target, byte guard) {
		if (target == null)
			return target.nextMemory(guard);
		try {
			if (490401211 * target.remaining == 0) {
				if (guard >= 50)
					throw new IllegalStateException();
				target.refill(-295017795);
				target.remaining = -1748012288;
			}
			return target.results[(target.remaining -= -1919430797) * 490401211];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					new StringBuilder().append("yj.an(").append(')').toString());
		}
	}

	// Seeding pass from the results buffer, without the guard checks.
	final void initializeAlt() {
		int h0 = -1640531527;
		int h1 = -1640531527;
		int h2 = -1640531527;
		int h3 = -1640531527;
		int h4 = -1640531527;
		int h5 = -1640531527;
		int h6 = -1640531527;
		int h7 = -1640531527;
		for (int j = 0; j < 4; j++) {
			int t9 = h7 ^ h6 << 11;
			int t10 = h4 + t9;
			int t11 = h6 + h5 ^ h5 >>> 2;
			int t12 = h3 + t11;
			int t13 = h5 + t10 ^ t10 << 8;
			int t14 = h2 + t13;
			h4 = t10 + t12 ^ t12 >>> 16;
			int t15 = h1 + h4;
			h3 = t12 + t14 ^ t14 << 10;
			int t16 = h0 + h3;
			h2 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + h2;
			h1 = t15 + t16 ^ t16 << 8;
			h6 = t11 + h1;
			h0 = t16 + t17 ^ t17 >>> 9;
			h5 = t13 + h0;
			h7 = t17 + h6;
		}
		for (int j = 0; j < SIZE; j += UNROLL) {
			int t9 = h7 + results[j];
			int t10 = h6 + results[1 + j];
			int t11 = h5 + results[2 + j];
			int t12 = h4 + results[3 + j];
			int t13 = h3 + results[j + 4];
			int t14 = h2 + results[5 + j];
			int t15 = h1 + results[6 + j];
			int t16 = h0 + results[7 + j];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			memory[j] = h7;
			memory[1 + j] = h6;
			memory[j + 2] = h5;
			memory[j + 3] = h4;
			memory[j + 4] = h3;
			memory[j + 5] = h2;
			memory[j + 6] = h1;
			memory[7 + j] = h0;
		}
		for (int j = 0; j < SIZE; j += UNROLL) {
			int t9 = h7 + memory[j];
			int t10 = h6 + memory[1 + j];
			int t11 = h5 + memory[j + 2];
			int t12 = h4 + memory[3 + j];
			int t13 = h3 + memory[j + 4];
			int t14 = h2 + memory[5 + j];
			int t15 = h1 + memory[j + 6];
			int t16 = h0 + memory[7 + j];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			memory[j] = h7;
			memory[j + 1] = h6;
			memory[j + 2] = h5;
			memory[j + 3] = h4;
			memory[j + 4] = h3;
			memory[5 + j] = h2;
			memory[6 + j] = h1;
			memory[7 + j] = h0;
		}
		refill(-72345661);
		remaining = -1748012288;
	}

	// Fills the output buffer with a new batch of values.
	final void refill(int guard) {
		try {
			accumulator += (counter -= 1506701251) * -996692795;
			for (int slot = 0; slot < SIZE; slot++) {
				if (guard >= 181378913)
					throw new IllegalStateException();
				int old = memory[slot];
				if ((slot & 2) == 0) {
					if (guard >= 181378913)
						return;
					if (0 == (slot & 1)) {
						if (guard >= 181378913)
							return;
						mixState = (-1361430649 * mixState ^ mixState * -1361430649 << 13) * 621927991;
					} else
						mixState = 621927991 * (-1361430649 * mixState ^ mixState * -1361430649 >>> 6);
				} else if ((slot & 1) == 0) {
					if (guard >= 181378913)
						throw new IllegalStateException();
					mixState = (-1361430649 * mixState ^ mixState * -1361430649 << 2) * 621927991;
				} else
					mixState = 621927991 * (-1361430649 * mixState ^ mixState * -1361430649 >>> 16);
				mixState += memory[slot + 128 & 255] * 621927991;
				int mixed;
				memory[slot] = mixed = -1361430649 * mixState + memory[(old & 1020) >> 2] + -2128497135 * accumulator;
				results[slot] = (accumulator = (memory[(mixed >> 8 & 1020) >> 2] + old) * -116917519) * -2128497135;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					new StringBuilder().append("yj.aq(").append(')').toString());
		}
	}

	// Reads a word of the internal state without advancing.
	public final int peekMemory(int guard) {
		try {
			if (counter * 490401211 == 0) {
				if (guard == -1443825750)
					throw new IllegalStateException();
				refill(-883640073);
				counter = -1748012288;
			}
			return memory[490401211 * accumulator - 1];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					new StringBuilder().append("yj.az(").append(')').toString());
		}
	}

	// Reads an output word of the given generator without advancing.
	public static int peekMemoryOf(Consumer2 target, int guard) {
		if (target == null)
			return target.peekMemory(guard);
		try {
			if (target.remaining * 490401211 == 0) {
				if (guard == -1443825750)
					throw new IllegalStateException();
				target.refill(-883640073);
				target.remaining = -1748012288;
			}
			return target.results[490401211 * target.remaining - 1];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					new StringBuilder().append("yj.az(").append(')').toString());
		}
	}

	// Returns the next word of the internal state.
	public final int nextMemory(byte guard) {
		try {
			if (490401211 * counter == 0) {
				if (guard >= 50)
					throw new IllegalStateException();
				refill(-295017795);
				remaining = -1748012288;
			}
			return memory[(counter -= -1919430797) * 490401211];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					new StringBuilder().append("yj.an(").append(')').toString());
		}
	}

	// Seeding pass that reads and writes both buffers.
	final void remixResults() {
		int h0 = -1640531527;
		int h1 = -1640531527;
		int h2 = -1640531527;
		int h3 = -1640531527;
		int h4 = -1640531527;
		int h5 = -1640531527;
		int h6 = -1640531527;
		int h7 = -1640531527;
		for (int j = 0; j < 4; j++) {
			int t9 = h7 ^ h6 << 11;
			int t10 = h4 + t9;
			int t11 = h6 + h5 ^ h5 >>> 2;
			int t12 = h3 + t11;
			int t13 = h5 + t10 ^ t10 << 8;
			int t14 = h2 + t13;
			h4 = t10 + t12 ^ t12 >>> 16;
			int t15 = h1 + h4;
			h3 = t12 + t14 ^ t14 << 10;
			int t16 = h0 + h3;
			h2 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + h2;
			h1 = t15 + t16 ^ t16 << 8;
			h6 = t11 + h1;
			h0 = t16 + t17 ^ t17 >>> 9;
			h5 = t13 + h0;
			h7 = t17 + h6;
		}
		// First pass: reads both buffers, writes mostly into results.
		for (int j = 0; j < SIZE; j += UNROLL) {
			int t9 = h7 + results[j];
			int t10 = h6 + memory[1 + j];
			int t11 = h5 + memory[2 + j];
			int t12 = h4 + memory[3 + j];
			int t13 = h3 + memory[j + 4];
			int t14 = h2 + memory[5 + j];
			int t15 = h1 + results[6 + j];
			int t16 = h0 + memory[7 + j];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			results[j] = h7;
			results[1 + j] = h6;
			results[j + 2] = h5;
			results[j + 3] = h4;
			results[j + 4] = h3;
			results[j + 5] = h2;
			memory[j + 6] = h1;
			results[7 + j] = h0;
		}
		// Second pass.
		for (int j = 0; j < SIZE; j += UNROLL) {
			int t9 = h7 + results[j];
			int t10 = h6 + memory[1 + j];
			int t11 = h5 + memory[j + 2];
			int t12 = h4 + results[3 + j];
			int t13 = h3 + results[j + 4];
			int t14 = h2 + memory[5 + j];
			int t15 = h1 + results[j + 6];
			int t16 = h0 + results[7 + j];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			h4 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + h4;
			h3 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + h3;
			h2 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + h2;
			h1 = t23 + t24 ^ t24 << 8;
			h6 = t19 + h1;
			h0 = t24 + t25 ^ t25 >>> 9;
			h5 = t21 + h0;
			h7 = t25 + h6;
			results[j] = h7;
			results[j + 1] = h6;
			results[j + 2] = h5;
			memory[j + 3] = h4;
			memory[j + 4] = h3;
			results[5 + j] = h2;
			results[6 + j] = h1;
			results[7 + j] = h0;
		}
		// Final refill and reset.
		refill(-1868817325);
		mixState = -1748012288;
	}
}
