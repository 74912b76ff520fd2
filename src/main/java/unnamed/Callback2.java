/*
 * Declares four callbacks: stop, tick with a byte event, start and release.
 */
package unnamed;

public interface Callback2 {
	void onStop();

	void onTick(byte event);

	void onStart();

	void onRelease();
}
