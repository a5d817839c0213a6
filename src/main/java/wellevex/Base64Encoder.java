package wellevex;

/**
 * Base-64 encoder of {@link Base64}: the flags are those of android.util.Base64 (NO_PADDING 1,
 * NO_WRAP 2, CRLF 4); the coding itself is the platform's.
 */
/* package */ final class Base64Encoder extends Base64Coder {
    public final boolean padding;
    public final boolean lineWrap;
    public final boolean crlf;
    private final int flags;

    public Base64Encoder(int flags, byte[] output) {
        this.flags = flags;
        this.buffer = output;
        padding = (flags & android.util.Base64.NO_PADDING) == 0;
        lineWrap = (flags & android.util.Base64.NO_WRAP) == 0;
        crlf = (flags & android.util.Base64.CRLF) != 0;
    }

    /** Encodes the input into {@link #buffer}, which the caller sized for the whole output. */
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] encoded = android.util.Base64.encode(input, offset, len, flags);
        // The buffer must hold the whole result or arraycopy throws. For example, 12 bytes give 16
        // characters, plus a line end unless NO_WRAP is set.
        System.arraycopy(encoded, 0, buffer, 0, encoded.length);
        outputLength = encoded.length;
        return true;
    }
}
