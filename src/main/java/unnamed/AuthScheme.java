/*
 * Holds a named authorization scheme: two shared instances, BASIC and BEARER, and accessors that
 * return the stored name. Alongside it sit static helpers: a bit-masking index calculation and a
 * stack-trace condenser. summarizeTrace prints a throwable into memory and rewrites each frame as
 * a short token, so a whole trace fits on one line. Runtime failures in these helpers go to
 * ExceptionWrapper.wrapError with a label for the method, and whatever it returns is thrown.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class AuthScheme {

    /**
     * Shared instances whose names are "Basic" and "Bearer"; the constructor only stores the given
     * string.
     */
    final static AuthScheme BASIC = new AuthScheme("Basic");

    final static AuthScheme BEARER = new AuthScheme("Bearer");

    final String schemeName;

    public static final String DATE_INVALID_MESSAGE = "Date not valid.";

    static final int LIMIT_FORTY = 40;

    static final int LIMIT_FOUR = 4;

    static final int LIMIT_MINUS_FIFTY = -50;

    public static final int LIMIT_NINETEEN = 19;

    static final int LIMIT_SEVENTEEN = 17;

    public static int computeMaskIndex(int value, byte check) {
        try {
            // Multiplication binds tighter than &, so the mask is INDEX_MASK times the constant,
            // and one is subtracted after masking; a masked result of 0 gives -1. The check
            // argument is not read.
            return (value & BitUtil.INDEX_MASK * -141227329) - 1;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qa.aq(" + ')');
        }
    }

    AuthScheme(String name) {
        schemeName = name;
    }

    String getSchemeName() {
        return schemeName;
    }

    public static String getSchemeNameOf(AuthScheme scheme, int check) {
        // Dereferences null on purpose to throw a NullPointerException
        if (scheme == null) {
            scheme.getSchemeNameAt(check);
        }
        try {
            return scheme.schemeName;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qa.an(" + ')');
        }
    }

    // Condenses a stack trace into one line of "File:line" or frame names
    static String summarizeTrace(Throwable error, int check) throws IOException {
        try {
            String summary;
            // A ConfigState adds its trace text as a prefix, and the summary then continues from
            // its cause instead of the wrapper itself.
            if (error instanceof ConfigState) {
                if (check >= 1970392235) {
                    throw new IllegalStateException();
                }

                ConfigState state = (ConfigState) error;
                summary = state.trace + " | ";
                error = state.cause;
            } else {
                summary = "";
            }

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // Printing into a StringWriter gives the standard multi-line trace text, which is then
            // re-read line by line.
            error.printStackTrace(printWriter);
            printWriter.close();
            BufferedReader reader = new BufferedReader(new StringReader(stringWriter.toString()));
            // The first line is the throwable's own description; it is held back and appended
            // after all frames.
            String firstLine = reader.readLine();

            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    if (check >= 1970392235) {
                        throw new IllegalStateException();
                    }

                    // The result reads "frame frame ... | description", with the ConfigState
                    // prefix in front when there is one.
                    summary = summary + "| " + firstLine;
                    return summary;
                }

                // 40 and 41 are the character codes of '(' and ')'; the close paren is searched
                // only after the open one.
                int openIndex = line.indexOf(40);
                int closeIndex = line.indexOf(41, openIndex + 1);
                if (openIndex >= 0) {
                    if (check >= 1970392235) {
                        throw new IllegalStateException();
                    }

                    if (closeIndex >= 0) {
                        if (check >= 1970392235) {
                            throw new IllegalStateException();
                        }

                        String location = line.substring(openIndex + 1, closeIndex);
                        int javaIndex = location.indexOf(".java:");
                        if (javaIndex >= 0) {
                            if (check >= 1970392235) {
                                throw new IllegalStateException();
                            }

                            // ".java" is five characters, so the colon and line number remain:
                            // "Foo.java:12" becomes "Foo:12".
                            String shortened = location.substring(0, javaIndex) + location.substring(javaIndex + 5);
                            summary = summary + shortened + ' ';
                            continue;
                        }

                        // A parenthesised part without ".java:", such as "(Native Method)", is cut
                        // off so that only the method name is kept.
                        line = line.substring(0, openIndex);
                    }
                }

                // Keeps the last token after any space and then any tab: "\tat a.b.C.run" becomes
                // "a.b.C.run".
                String frame = line.trim();
                frame = frame.substring(frame.lastIndexOf(32) + 1);
                frame = frame.substring(frame.lastIndexOf(9) + 1);
                summary = summary + frame + ' ';
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qa.aq(" + ')');
        }
    }

    String getSchemeNameAt(int check) {
        try {
            return schemeName;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qa.an(" + ')');
        }
    }

}
