package wellevex;

/**
 * Base-64 decoder of {@link Base64}; the coding itself is the platform's (android.util.Base64).
 */
/* package */ final class Base64Decoder extends Base64Coder {
    private final int flags;

    public Base64Decoder(int flags, byte[] output) {
        this.flags = flags;
        this.buffer = output;
    }

    /** Decodes the input into {@link #buffer}; false when it is not valid base-64. */
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        try {
            byte[] decoded = android.util.Base64.decode(input, offset, len, flags);
            // Output larger than the caller's buffer fails like invalid input. In both cases
            // outputLength keeps its old value.
            if (decoded.length > buffer.length) {
                return false;
            }
            System.arraycopy(decoded, 0, buffer, 0, decoded.length);
            outputLength = decoded.length;
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
