package unnamed;

/**
 * Provides {@link SessionInfo2} entries, also by index.
 */
public interface ObjectSource {

    /**
     * What an out-of-range index yields is left to each implementation.
     */
    SessionInfo2 getByIndex(int index);

    SessionInfo2 getFirst();

    SessionInfo2 getLast();
}
