/*
 * Defines four fixed build stages, each with a name and an id kept as its product with 1137893753.
 * The fromId methods search the array Registry.buildStages returns and match an int against each
 * stage's stored id times 785299657, yielding null when nothing matches. resetNetworkState
 * separately resets the first entry of client.status.
 */
package unnamed;

public class BuildStage {

	public static final int STAGE_ZERO = 0;
	static final int STAGE_TWO = 2;
	static final BuildStage LIVE = new BuildStage("LIVE", 0);
	static final BuildStage RC;
	static final BuildStage WIP;
	static final BuildStage BUILDLIVE;
	public final String name;
	final int id;

	/**
	 * copyValues, cloneValues and allValues each return a new array ordered BUILDLIVE, RC, LIVE,
	 * WIP.
	 */
	static BuildStage[] copyValues() {
		return new BuildStage[] {BUILDLIVE, RC, LIVE, WIP};
	}

	BuildStage(String name, int id) {
		this.name = name;
		this.id = 1137893753 * id;
	}

	static BuildStage[] cloneValues() {
		return new BuildStage[] {BUILDLIVE, RC, LIVE, WIP};
	}

	static BuildStage[] allValues() {
		return new BuildStage[] {BUILDLIVE, RC, LIVE, WIP};
	}

	/**
	 * The comparison uses int arithmetic with wraparound; the other four fromId methods run the
	 * same loop and differ only in the value passed to Registry.buildStages.
	 */
	public static BuildStage fromId(int id) {
		BuildStage[] values = Registry.buildStages(-1422536208);

		for (int index = 0; index < values.length; ++index) {
			BuildStage stage = values[index];
			if (id == 785299657 * stage.id) {
				return stage;
			}
		}

		return null;
	}

	public static BuildStage fromIdAlt(int id) {
		BuildStage[] values = Registry.buildStages(814148051);

		for (int index = 0; index < values.length; ++index) {
			BuildStage stage = values[index];
			if (id == 785299657 * stage.id) {
				return stage;
			}
		}

		return null;
	}

	public static BuildStage fromIdBis(int id) {
		BuildStage[] values = Registry.buildStages(207534853);

		for (int index = 0; index < values.length; ++index) {
			BuildStage stage = values[index];
			if (id == 785299657 * stage.id) {
				return stage;
			}
		}

		return null;
	}

	public static BuildStage fromIdOther(int id) {
		BuildStage[] values = Registry.buildStages(1077018270);

		for (int index = 0; index < values.length; ++index) {
			BuildStage stage = values[index];
			if (id == 785299657 * stage.id) {
				return stage;
			}
		}

		return null;
	}

	public static BuildStage fromIdLast(int id) {
		BuildStage[] values = Registry.buildStages(-646349236);

		for (int index = 0; index < values.length; ++index) {
			BuildStage stage = values[index];
			if (id == 785299657 * stage.id) {
				return stage;
			}
		}

		return null;
	}

	/**
	 * After LoginControl.reset, slot 0 of each parallel array in client.status is overwritten
	 * together, so it forms one default entry before size is set and refresh(-1) runs; mode is not
	 * read.
	 */
	static void resetNetworkState(byte mode) {
		try {
			LoginControl.reset(49184055);
			client.status.params[0] = 0;
			client.status.actions[0] = Strings.defaultOption;
			client.status.targets[0] = "";
			client.status.opcodes[0] = 1006;
			client.status.flags[0] = false;
			client.status.entries[0] = null;
			client.status.size = -1835395937;
			client.status.refresh(-1);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "kf.ew(" + ')');
		}
	}

	static {
		BUILDLIVE = new BuildStage("BUILDLIVE", 3);
		RC = new BuildStage("RC", 1);
		WIP = new BuildStage("WIP", 2);
	}

}
