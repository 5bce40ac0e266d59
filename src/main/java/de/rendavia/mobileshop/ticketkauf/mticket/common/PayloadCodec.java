/*
 * Payload helpers. gunzip inflates gzip bytes into a String using the platform default charset.
 * getAesKey derives an AES key from the active backend's secret by zero-padding or truncating it
 * to 16, 24 or 32 bytes. getAesKey needs BackendRegistry to have an active backend, otherwise
 * getActive throws IllegalStateException.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.crypto.spec.SecretKeySpec;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;

public final class PayloadCodec {

    public static String gunzip(byte[] array) throws IOException {
        ByteArrayOutputStream textBytes = new ByteArrayOutputStream();

        ByteArrayInputStream is = new ByteArrayInputStream(array);

        GZIPInputStream gis = null;
        try {
            // Both the stream's internal buffer and the read buffer are 32 bytes, so output is
            // copied in chunks of at most 32 bytes.
            gis = new GZIPInputStream(is, 32);
            byte[] buffer = new byte[32];
            int n;
            while ((n = gis.read(buffer)) != -1) {
                textBytes.write(buffer, 0, n);
            }

        } finally {
            // An IOException from decompression propagates to the caller, while a failure while
            // closing is only printed.
            try {
                if (gis != null) {
                    gis.close();
                }

                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return new String(textBytes.toByteArray());
    }

    public static Key getAesKey() {
        byte[] aesKeyBytes = BackendRegistry.getActive().getSecret().getBytes();
        byte[] aesKeyEnc;
        // A 10-byte secret is zero-padded to 16 bytes, a 20-byte secret to 24 bytes, and a 40-byte
        // secret is cut to its first 32 bytes.
        if (aesKeyBytes.length <= 16) {
            aesKeyEnc = Arrays.copyOf(aesKeyBytes, 16);
        } else if (aesKeyBytes.length <= 24) {
            aesKeyEnc = Arrays.copyOf(aesKeyBytes, 24);
        } else {
            aesKeyEnc = Arrays.copyOf(aesKeyBytes, 32);
        }
        return new SecretKeySpec(aesKeyEnc, "AES");
    }
}
