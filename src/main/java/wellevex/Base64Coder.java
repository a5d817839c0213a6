package wellevex;

/* package */ abstract class Base64Coder {

    /**
     * The coded output, which may be larger than actually used.
     */
    public byte[] buffer;

    /**
     * The number of valid bytes in {@link #buffer}.
     */
    public int outputLength;
}
