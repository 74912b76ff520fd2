package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Factory for creating Load threads
 */
final class AnimLoadThreadFactory implements ThreadFactory {

    /**
     * Creates a new thread using r with the name "OSRS Maya Anim Load"
     *
     * @param r the task the thread runs
     * @return The thread created
     */
    public Thread createThread(Runnable r) {
        // Every factory method names its threads the same way, so threads from any of them are
        // indistinguishable by name.
        return new Thread(r, "OSRS Maya Anim Load");
    }

    @Override
    public Thread newThread(Runnable r) {
        try {
            // newThread is the ThreadFactory entry point; runtime failures are rethrown wrapped
            // with its tag.
            return new Thread(r, "OSRS Maya Anim Load");
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "sc.newThread(" + ')');
        }
    }

    public Thread createNamedThread(Runnable r) {
        return new Thread(r, "OSRS Maya Anim Load");
    }

    public static int[] loadedBuffers;
}
