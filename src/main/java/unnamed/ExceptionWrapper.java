/*
 * Converts any throwable into a ConfigState that carries a space-separated trace, and holds a
 * four-float buffer tied to a DescriptionFormatter owner.
 */
package unnamed;

public class ExceptionWrapper {

	public ArchiveHandle errorInfo;

	public static ConfigState wrapError(Throwable e, String s) {
		ConfigState ecg;
		if (e instanceof ConfigState) ecg = (ConfigState) e;
		else {
			ecg = new ConfigState(e, "");
		}
		// Call-site tags such as "mc.ab()" end in "()", so they pass this test and leave the trace
		// unchanged.
		if (!s.endsWith("()")) {
			if (ecg.trace.length() != 0) ecg.trace += " ";
			ecg.trace += s;
		}
		return ecg;
	}

	final DescriptionFormatter owner;
	public float[] buffer;

	ExceptionWrapper(DescriptionFormatter owner) {
		this.owner = owner;
		buffer = new float[4];
	}

}
