/*
 * String codec for ValueCodec. The interface write methods cast the value to String, and every
 * write path ends in Buffer2.writeStringCp1252; all five read methods return Buffer2.readStringNt.
 * The variants differ only in whether runtime failures are rethrown through
 * ExceptionWrapper.wrapError.
 */
package unnamed;

final class StringSerializer implements ValueCodec {
    @Override // unnamed.ValueCodec
    public void writeValue(Object raw, Buffer2 out) {
        // A value that is not a String throws ClassCastException here, before anything is written.
        writeStringChecked((String) raw, out, 845398775);
    }

    @Override // unnamed.ValueCodec
    public void writeChecked(Object raw, Buffer2 out, int unused) {
        try {
            // A failure inside writeStringChecked is already wrapped there and then passes through
            // this catch as well.
            writeStringChecked((String) raw, out, 845398775);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zn.aq(" + ')');
        }
    }

    void writeStringChecked(String val, Buffer2 out, int unused) {
        try {
            out.writeStringCp1252(val, 512392066);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zn.an(" + ')');
        }
    }

    public static void writeStringStatic(StringSerializer self, String val, Buffer2 out) {
        if (self == null) {
            self.readObject(out);
        }
        out.writeStringCp1252(val, 512392066);
    }

    void writeStringDirect(String val, Buffer2 out) {
        // Takes a String directly, so no cast happens and nothing is wrapped.
        out.writeStringCp1252(val, 512392066);
    }

    void writeStringPlain(String val, Buffer2 out) {
        out.writeStringCp1252(val, 512392066);
    }

    @Override // unnamed.ValueCodec
    public void writeUnchecked(Object raw, Buffer2 out) {
        writeStringChecked((String) raw, out, 845398775);
    }

    @Override // unnamed.ValueCodec
    public Object readRaw(Buffer2 in) {
        // All read methods make this same call; only the argument given to readStringNt differs.
        return in.readStringNt(1751556226);
    }

    @Override // unnamed.ValueCodec
    public Object readBoxed(Buffer2 in) {
        return in.readStringNt(-687055228);
    }

    @Override // unnamed.ValueCodec
    public Object readFlat(Buffer2 in) {
        return in.readStringNt(-555793305);
    }

    @Override // unnamed.ValueCodec
    public Object readObject(Buffer2 in) {
        return in.readStringNt(660292627);
    }

    @Override // unnamed.ValueCodec
    public Object readChecked(Buffer2 in, int unused) {
        try {
            return in.readStringNt(579854135);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zn.az(" + ')');
        }
    }
}
