/*
 * Encrypts text with RSA: it parses the public-key string and passes it, with the plain text, to
 * the shared security helper. It then sorts out failures. The listed crypto exceptions, plus two
 * unchecked types, are rethrown as new exceptions of the same type. Every other exception becomes
 * an empty result, so callers must treat "" as a failure and not as ciphertext.
 */
package ai.syrovio.app.security.common.helper;

import ai.syrovio.app.security.common.security.SecurityHelper;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class UtilEncJ {
    public static String getRsa(String publicKey, String plainText) throws NoSuchAlgorithmException,
            NoSuchPaddingException,  InvalidKeyException, IllegalBlockSizeException, BadPaddingException
    {

        String str_enc;
        try {
            str_enc = SecurityHelper.Companion.encryptRSA(plainText, SecurityHelper.Companion.getRSAPublicKey(publicKey));
        } catch (Exception e) {
            if (e instanceof NoSuchAlgorithmException) {
                throw new NoSuchAlgorithmException(e);
            } else if (e instanceof NoSuchPaddingException) {
                throw new NoSuchPaddingException(e.getMessage());
            } else if (e instanceof UnsupportedOperationException) {
                throw new UnsupportedOperationException(e);
            } else if (e instanceof InvalidKeyException) {
                throw new InvalidKeyException(e);
            } else if (e instanceof IllegalStateException) {
                throw new IllegalStateException(e);
            } else if (e instanceof IllegalBlockSizeException) {
                throw new IllegalBlockSizeException(e.getMessage());
            } else if (e instanceof BadPaddingException) {
                throw new BadPaddingException(e.getMessage());
            } else if (e instanceof AEADBadTagException) {
                throw new AEADBadTagException(e.getMessage());
            } else {
                // Any exception type not matched above is swallowed here, and the method returns
                // an empty string instead of throwing.
                str_enc = "";
            }
        }
        return str_enc;
    }
}
