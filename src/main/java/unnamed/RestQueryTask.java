/*
 * Runs as a Callable that blocks on one RestQuery, checking isPending every 10 ms until it returns
 * false, and then returns RestQuery.getResult for that query. An IOException raised while checking
 * ends the wait early and becomes a MixSettings result that carries an error message, not a thrown
 * exception. call() and the five wait methods share this loop.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RestQueryTask implements Callable {
    /**
     * Stored by the constructor; none of the shown methods read it.
     */
    final HandlerRegistry outer;
    final RestQuery query;

    public static String queryString(AuthScheme scheme) {
        return scheme == null ? scheme.getSchemeName() : scheme.schemeName;
    }

    /**
     * There is no timeout, so the calling thread stays here for as long as isPending keeps
     * returning true. Callers must check the result's class to tell an error from a real result.
     */
    public Object waitForQuery() throws Exception {
        try {
            // While the request is running, sleep 10ms each iteration.
            while (this.query.isPending((byte)119)) {
                Alignment.sleepMillis(10L);
            }
        } catch (IOException e) {
            String errorMessage = "Error servicing REST query: " + e.getMessage();
            return new MixSettings(errorMessage);
        }
        return RestQuery.getResult(this.query, -841599005);
    }

    public static Object waitForQueryOf(RestQueryTask task) throws Exception {
        try {
            // While the request is running, sleep 10ms each iteration.
            while (task.query.isPending((byte)91)) {
                Alignment.sleepMillis(10L);
            }
        } catch (IOException e) {
            String errorMessage = "Error servicing REST query: " + e.getMessage();
            return new MixSettings(errorMessage);
        }
        return RestQuery.getResult(task.query, -1510036850);
    }

    /**
     * An IOException becomes a MixSettings return value. A RuntimeException from the polling or
     * from getResult is passed through ExceptionWrapper.wrapError and thrown.
     */
    @Override
    public Object call() throws Exception {
        try {
            try {
                // While the request is running, sleep 10ms each iteration.
                while (query.isPending((byte)95)) {
                    Alignment.sleepMillis(10L);
                }
            } catch (IOException e) {
                String errorMessage = "Error servicing REST query: " + e.getMessage();
                return new MixSettings(errorMessage);
            }
            return RestQuery.getResult(query, -1473508923);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qx.call(" + ')');
        }
    }

    /**
     * Both references are stored as given; the query is polled only once one of the wait methods
     * or call() runs.
     */
    RestQueryTask(HandlerRegistry registry, RestQuery query) {
        this.outer = registry;
        this.query = query;
    }

    public Object awaitResult() throws Exception {
        try {
            while (this.query.isPending((byte)63)) {
                Alignment.sleepMillis(10L);
            }
        } catch (IOException e) {
            String errorMessage = "Error servicing REST query: " + e.getMessage();
            return new MixSettings(errorMessage);
        }
        return RestQuery.getResult(this.query, -1100664768);
    }

    public Object pollResult() throws Exception {
        try {
            while (query.isPending((byte)54)) {
                Alignment.sleepMillis(10L);
            }
        } catch (IOException e) {
            String errorMessage = "Error servicing REST query: " + e.getMessage();
            return new MixSettings(errorMessage);
        }
        return RestQuery.getResult(query, -1536397598);
    }

    public Object fetchResult() throws Exception {
        try {
            while (this.query.isPending((byte)56)) {
                Alignment.sleepMillis(10L);
            }
        } catch (IOException e) {
            String errorMessage = "Error servicing REST query: " + e.getMessage();
            return new MixSettings(errorMessage);
        }
        return RestQuery.getResult(this.query, -1394977662);
    }


    /**
     * An unsigned right shift by 12, so 8192 gives 2 and any negative x gives a large positive
     * result; -1 gives 1048575.
     */
    public static int getChunkIndex(int x, byte check) {
        try {
            return x >>> 12;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qx.an(" + ')');
        }
    }

}
