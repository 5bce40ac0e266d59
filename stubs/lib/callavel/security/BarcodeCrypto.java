/*
 * Stand-in for the maker's private barcode library (callavel.security), which no registry serves.
 * It has only the members the app calls: an Encryptor made from a public key (Base64 X.509, PEM
 * armour allowed) encrypts the barcode text with RSA and returns it as Base64.
 */
package callavel.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class BarcodeCrypto {

    private BarcodeCrypto() {
    }

    /**
     * @throws SecurityException when the key is not a valid RSA public key
     */
    public static Encryptor createEncryptor(String publicKey) {
        try {
            String base64 = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
            return new Encryptor(key);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SecurityException("Invalid barcode public key", e);
        }
    }

    public static final class Encryptor {
        private final PublicKey key;

        private Encryptor(PublicKey key) {
            this.key = key;
        }

        /**
         * @throws SecurityException when the data cannot be encrypted with the key
         */
        public String encrypt(BarcodeData data) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] encrypted = cipher.doFinal(data.barcode.getBytes(StandardCharsets.UTF_8));
                return Base64.getEncoder().encodeToString(encrypted);
            } catch (GeneralSecurityException e) {
                throw new SecurityException("Barcode encryption failed", e);
            }
        }
    }

    public static final class BarcodeData {
        private final String barcode;

        private BarcodeData(String barcode) {
            this.barcode = barcode;
        }

        public static BarcodeData forBarcode(String barcode) {
            return new BarcodeData(barcode);
        }
    }
}
