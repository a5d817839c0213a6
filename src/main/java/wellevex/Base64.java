/*
 * Encodes bytes to Base64 text and decodes it back through coder objects that fill an output
 * buffer. encode sizes the buffer exactly before running the encoder. decode allocates an upper
 * bound and trims it to the bytes actually written.
 */
package wellevex;

import java.io.UnsupportedEncodingException;

/**
 * Base64-encoding.
 */
@SuppressWarnings("PointlessBitwiseExpression")
public class Base64 {

	private Base64() { }
	
	/**
	 * The flags argument is not read here; the decoder is always built with 0.
	 */
	public static byte[] decode(String str, int flags) {
        byte[] input = str.getBytes();
        int start = 0;
        int len = input.length;
        Base64Decoder decoder = new Base64Decoder(0, new byte[len*3/4]);

        // A false result from the decoder becomes an IllegalArgumentException.
        if (!decoder.process(input, start, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        if (decoder.outputLength == decoder.buffer.length) {
            return decoder.buffer;
        }

        byte[] temp = new byte[decoder.outputLength];
        System.arraycopy(decoder.buffer, 0, temp, 0, decoder.outputLength);
        return temp;		
	}
	
	public static String encode(byte[] input, int flags) { 
		try {
            byte[] output = encode(input, 0, input.length, flags);
            return new String(output, 0,  output.length, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }	    
	}

    private static byte[] encode(byte[] input, int offset, int len, int flags) { 
        Base64Encoder encoder = new Base64Encoder(flags, null);

        // Compute the exact length of the array we will produce.
        int output_len = len / 3 * 4;

        if (encoder.padding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
                case 0:
                    break;
                case 1: 
                    output_len += 2;
                    break;
                case 2: 
                    output_len += 3;
                    break;
            }
        }

        // one line break for every 57 input bytes
        if (encoder.lineWrap && len > 0) {
            // With wrapping, 57 bytes take one break and 58 take two; each break is two bytes when
            // CRLF is set.
            output_len += (((len-1) / 57) + 1) * (encoder.crlf ? 2 : 1);
        }

        encoder.buffer = new byte[output_len];
        encoder.process(input, offset, len, true);

        assert encoder.outputLength == output_len;
        return encoder.buffer;
	}
}
