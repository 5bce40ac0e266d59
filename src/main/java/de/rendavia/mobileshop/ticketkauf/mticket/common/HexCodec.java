package de.rendavia.mobileshop.ticketkauf.mticket.common;

/**
 * Methods for converting String to Hex and vice versa.
 */
public class HexCodec {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Convert the byte representation to a String of hexadecimal characters.
     *
     * @param inputBuff buffer containing byte[] representation
     * @return the input Buffer converted to Hex String
     */
    public static String toHex(byte[] inputBuff) {
        // Each byte becomes two uppercase digits, e.g. {0x0A, (byte) 0xFF} gives "0AFF".
        char[] outputBuff = new char[inputBuff.length * 2];

        for (int i = 0; i < inputBuff.length; i++) {
            // Masking keeps negative bytes from sign-extending, so the value stays 0 to 255.
            int currByte = (inputBuff[i] & 0xFF);
            outputBuff[i * 2] = HEX_DIGITS[currByte >>> 4];
            outputBuff[(i * 2) + 1] = HEX_DIGITS[currByte & 0xF];
        }
        return new String(outputBuff);
    }

    /**
     * Convert the String of hexadecimal characters to a byte array.
     *
     * @return buffer containing byte[] representation of String Buffer
     */
    public static byte[] fromHex(String inputBuff) {
        // Expects an even length; an odd length throws on charAt(i + 1). Digits are
        // case-insensitive. A non-hex character gives -1 from Character.digit and is not rejected.
        final int len = inputBuff.length();
        byte[] out = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            out[i / 2] = (byte) ((Character.digit(inputBuff.charAt(i), 16) << 4)
                + Character.digit(inputBuff.charAt(i + 1), 16));
        }
        return out;
    }
}
