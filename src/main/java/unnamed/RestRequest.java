package unnamed;

import java.util.concurrent.Future;

/**
 * Holds either a message (reply or error text) or a pending future. Setting a message cancels and
 * clears the future, so from then on the stored message is what every reply method returns.
 */
public class RestRequest {

    /**
     * the reply or error message
     */
    String message;

    /**
     * the task request future
     */
    Future pending;

    static final int RESPONSE_CODE = 112;


    /**
     * Retrieves a REST reply when it becomes
     * available or null if not.
     *
     * @return the reply, or null if not completed
     */
    public final MixSettings fetchReply() {
        // A request holding neither a message nor a future also lands here, and wraps a null
        // message.
        if (isReady(this, (byte) 0)) {
            return new MixSettings(this.message);
        }

        if (!this.isCompleted((short) 977)) {
            return null;
        }

        // The task is done, so get() does not block. A failed or cancelled task is logged and
        // turned into an error message, which also clears the future, so later calls return that
        // same message.
        try {
            return (MixSettings) this.pending.get();
        } catch (Exception e) {
            String errorMessage = "Error retrieving REST request reply";
            System.err.println(new StringBuilder().append(errorMessage).append("\r\n").append(e).toString());
            this.setErrorMessage(errorMessage, 2077488457);
            return new MixSettings(errorMessage);
        }

    }

    /**
     * The request is ready from the start, and a null message is stored as "".
     */
    RestRequest(String errorMessage) {
        this.setErrorMessage(errorMessage, 2077488457);
    }


    /**
     * Initializes a `RestRequest`.
     * Future is the task request.
     *
     * @param future the future to init request
     */
    RestRequest(Future future) {
        this.pending = future;
    }

    /**
     * Retrieves the reply for the `Future` task.
     *
     * @param request the request.
     * @return the reply.
     */
    public static MixSettings resolveReply(RestRequest request, int i) {
        if (request == null) {
            request.takeReply(i);
        }

        // Same steps as takeReply. An i of -254029885 throws IllegalStateException instead of
        // returning the message or null.
        try {
            // if there is a reply returns it
            if (isReady(request, (byte) 0)) {
                if (i == -254029885)
                    throw new IllegalStateException();
                return new MixSettings(request.message);
            }

            // if no reply has been provided, returns null
            if (!request.isCompleted((short) 977)) {
                if (i == -254029885)
                    throw new IllegalStateException();
                return null;
            }
            try {
                return (MixSettings) request.pending.get();
            } catch (Exception e) {
                String errorMessage = "Error retrieving REST request reply";
                System.err.println(new StringBuilder().append(errorMessage).append("\r\n").append(e).toString());
                request.setErrorMessage(errorMessage, 2077488457);
                return new MixSettings(errorMessage);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qk.af(" + ')');
        }
    }

    /**
     * True when a message is set or no future is held. A nonzero i throws IllegalStateException
     * only when both are null.
     */
    public static boolean isReady(RestRequest request, byte i) {
        if (request == null) {
            request.checkReady(i);
        }

        try {
            if (request.message == null) {
                if (request.pending != null) {
                    return false;
                }

                if (i != 0)
                    throw new IllegalStateException();
            }

            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qk.aq(" + ')');
        }
    }

    /**
     * A null text becomes "" so the request still counts as ready afterwards; in that case i must
     * be 2077488457.
     */
    void setErrorMessage(String text, int i) {
        try {
            if (null == text) {

                if (i != 2077488457)
                    throw new IllegalStateException();

                text = "";
            }

            // Sets the error message as
            // the request's message and cancels the pending task
            this.message = text;
            if (null != this.pending) {
                // cancel(true) may interrupt a task that is still running; the reference is
                // dropped either way.
                this.pending.cancel(true);
                this.pending = null;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qk.az(" + ')');
        }
    }

    public final String getMessageChecked(int i) {
        try {
            return this.message;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qk.an(" + ')');
        }
    }

    public final String getMessage() {
        return this.message;
    }


    /**
     * ORs bits into flags[plane][off], so bits already set are kept.
     */
    public static void setFlagBits(CollisionMap map, int plane, int off, int bits) {
        if (map == null) {
            map.addFlagBitsAt(plane, plane, plane);
        }

        map.flags[plane][off] |= bits;
    }

    /**
     * Same as setErrorMessage, without the check on i.
     */
    void replaceMessage(String text) {
        if (null == text) {
            text = "";
        }

        this.message = text;
        if (null != this.pending) {
            this.pending.cancel(true);
            this.pending = null;
        }

    }

    /**
     * Checks if the request is settled: a message is set
     * or no request task is pending.
     *
     * @return true if settled else false.
     */
    public boolean isSettled() {
        return this.message != null || this.pending == null;
    }

    /**
     * Same test as isSettled.
     */
    public boolean isFinished() {
        return this.message != null || this.pending == null;
    }

    /**
     * When isReady is false a future is always held, so pending is never null on the last line.
     */
    public final boolean isDone() {
        if (isReady(this, (byte) 0)) {
            return true;
        }

        return this.pending.isDone();
    }


    /**
     * Retrieves a REST reply. This either returns the message immediately
     * (if the request ended in error) or, once the task is done, returns
     * the response or error. Returns null if not completed.
     *
     * @return the reply, or null if not completed
     */
    public final MixSettings awaitReply() {
        if (isReady(this, (byte) 0)) {
            return new MixSettings(this.message);
        }

        if (!this.isCompleted((short) 977)) {
            return null;
        }
        try {
            return (MixSettings) this.pending.get();
        } catch (Exception e) {
            String errorMessage = "Error retrieving REST request reply";
            System.err.println(new StringBuilder().append(errorMessage).append("\r\n").append(e).toString());
            this.setErrorMessage(errorMessage, 2077488457);
            return new MixSettings(errorMessage);
        }
    }

    /**
     * Checks whether the request has completed. This returns immediately.
     *
     * @return whether completed
     */
    public final boolean isCompleted(short i) {
        try {
            if (isReady(this, (byte) 0)) {
                // When the request is ready, i must be 977.
                if (i != 977)
                    throw new IllegalStateException();

                return true;
            }
            // Reached only with a non-null future, because isReady returned false.
            return this.pending.isDone();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qk.aj(" + ')');
        }
    }

    /**
     * Tests whether a message is set or no request task is pending.
     */
    public boolean checkReady(final byte b) {
        // Same test and rule on b as isReady.
        try {
            if (this.message == null) {
                if (this.pending != null) {
                    return false;
                }
                if (b != 0)
                    throw new IllegalStateException();
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qk.aq(" + ')');
        }
    }

    /**
     * Takes a REST reply when it becomes available.
     * Get the server response and returns it.
     *
     * @return the `MixSettings` reply.
     */
    public final MixSettings takeReply(int i) {
        // An i of -254029885 throws IllegalStateException wherever the message or null would be
        // returned. Errors from get() are still returned as a reply.
        try {
            // if there is a reply returns it
            if (isReady(this, (byte) 0)) {
                if (i == -254029885)
                    throw new IllegalStateException();
                return new MixSettings(this.message);
            }

            // if no reply has been provided, returns null
            if (!isCompleted((short) 977)) {
                if (i == -254029885)
                    throw new IllegalStateException();
                return null;
            }
            try {
                return (MixSettings) this.pending.get();
            } catch (Exception e) {
                String errorMessage = "Error retrieving REST request reply";
                System.err.println(new StringBuilder().append(errorMessage).append("\r\n").append(e).toString());
                this.setErrorMessage(errorMessage, 2077488457);
                return new MixSettings(errorMessage);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qk.af(" + ')');
        }
    }


}
