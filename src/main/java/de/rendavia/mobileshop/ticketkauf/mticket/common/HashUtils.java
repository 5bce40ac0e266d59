package de.rendavia.mobileshop.ticketkauf.mticket.common;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import de.rendavia.mticket.response.MessageBuilder;

/**
 * Methods for creating SHA1, HmacSHA512 Hash/MAC values from String.
 *
 */
public class HashUtils {

    /**
     *
     * @param input the text to hash
     * @return the encoded SHA-1 digest of the input, or an empty String on failure.
     */
    public static String sha1(String input) {
        // An empty result means failure. Input bytes use the platform default charset, which is
        // UTF-8 on Android.
        String sha1Value = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.update(input.getBytes());
            sha1Value = HexCodec.toHex(crypt.digest());
        } catch (NoSuchAlgorithmException e) {
            LogCat.e(HashUtils.class.getName(),
                MessageBuilder.start("NoSuchAlgorithmException in getSha1(): ")
                    .append(e.getMessage()).toString());
        }
        return sha1Value;
    }

    /**
     *
     * @param input the text to sign
     * @param key the MAC key
     * @return the encoded HmacSHA512 value of the input, or an empty String on failure.
     */
    public static String hmacSha512(String input, String key) {

        try {
            // A null key or input throws NullPointerException, which none of the catches below
            // handles. An empty key makes SecretKeySpec throw IllegalArgumentException, which is
            // caught.
            byte[] keyBytes = key.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA512");
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(input.getBytes());
            return HexCodec.toHex(rawHmac);
        } catch (IllegalArgumentException e) {
            LogCat.e(HashUtils.class.getName(),
                MessageBuilder.start("IllegalArgumentException in getHmacSha512(): ")
                    .append(e.getMessage())
                    .toString());
        } catch (NoSuchAlgorithmException e) {
            LogCat.e(HashUtils.class.getName(),
                MessageBuilder.start("NoSuchAlgorithmException in getHmacSha512(): ")
                    .append(e.getMessage())
                    .toString());
        } catch (InvalidKeyException e) {
            LogCat.e(HashUtils.class.getName(),
                MessageBuilder.start("InvalidKeyException in getHmacSha512(): ")
                    .append(e.getMessage())
                    .toString());
        } catch (IllegalStateException e) {
            LogCat.e(HashUtils.class.getName(),
                MessageBuilder.start("IllegalStateException in getHmacSha512(): ")
                    .append(e.getMessage())
                    .toString());
        }
        // Every caught failure is logged at error level and ends here, so "" signals failure.
        return "";
    }
}
