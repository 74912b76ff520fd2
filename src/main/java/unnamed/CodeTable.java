/*
 * Implements ValueSource so that every size-mode query, and valueAt for any index, answers
 * SizeMode.huge. It also offers a static lookup that returns one row of an Archive by its index.
 */
package unnamed;

final class CodeTable implements ValueSource{

    public static final int DEFAULT_CODE = 105;


    @Override
    public SizeMode primary() {
        return SizeMode.huge;
    }

    @Override
    public SizeMode secondary() {
        return SizeMode.huge;
    }

    @Override
    public SizeMode tertiary() {
        return SizeMode.huge;
    }

    @Override
    public SizeMode quaternary() {
        return SizeMode.huge;
    }

    @Override
    public SizeMode fallback() {
        return SizeMode.huge;
    }

    public static int[] getRow(Archive archive, int index) {
        if (archive == null) {
            archive.rejectIndex(index);
        }
        // Rows come back only for an index from 0 to rows.length - 1; any other index, such as -1
        // or rows.length, yields null.
        if (index >= 0 && index < archive.rows.length) {
            return archive.rows[index];
        } else {
            return null;
        }
    }

    @Override
    public SizeMode valueAt(int index) {
        try {
            return SizeMode.huge;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "xm.an("
                + ')');
        }
    }
}
