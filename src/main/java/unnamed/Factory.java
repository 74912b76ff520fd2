/*
 * Supplies AudioMixer instances for TableProvider by building a new AudioLineOutput on each getAt
 * or getPrimary call. It also has two static helpers: one scales a holder's bounds index, the
 * other resets TimerConfig.current through CacheUtil.
 */
package unnamed;

public class Factory implements TableProvider {

	public static final int TYPE_COUNT = 8;
	static final int MAGIC_ID = 2301979;

	Factory() {}

	public static int getLayerIndex(RecordHolder holder) {
		return holder.bounds.index * -1205221389;
	}

	@Override
	public AudioMixer getAt(int index) {
		try {
			return new AudioLineOutput();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tq.an(" + ')');
		}
	}

	public static void resetTimer(int magic) {
		try {
			CacheUtil.reset(TimerConfig.current);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tq.az(" + ')');
		}
	}

	@Override
	public AudioMixer getPrimary() {
		return new AudioLineOutput();
	}

}
