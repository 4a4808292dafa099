/*
 * AES-GCM string encryption and decryption where the caller supplies the key and a GCM string on
 * every call. getEncryptValue and getDecryptValue first build a new Cipher into the shared cipher
 * field through initEncrypt or initDecrypt, then run the message method on it. The GCM string
 * serves as both the IV bytes and the source of the tag length. Failures from initEncrypt are
 * rethrown with new messages, while initDecrypt lets the original exceptions through.
 */
package ai.syrovio.app.security.remote;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GcmEncDec {

    /**
     * Replaced by every init call and read by the message methods, so one instance must not be
     * shared by concurrent encrypt and decrypt calls.
     */
    private SecretKeySpec skeySpec = null;
    private Cipher cipher = null;
    public GcmEncDec()
    {}
    /**
     * Both arguments are ignored; the result equals a no-argument instance.
     */
    public GcmEncDec(int keyId, String ivToken)
    {

    }

    public void initEncrypt(String sKey, String gcmKey) throws NoSuchAlgorithmException,NoSuchPaddingException,InvalidAlgorithmParameterException,InvalidKeyException {
        try {
            skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");

            // The tag length is eight times the character count. A 16-character ASCII value gives
            // a 128-bit tag and a 16-byte IV; 12 characters give 96 bits and 12 bytes. A tag
            // length the provider rejects fails at init with InvalidAlgorithmParameterException.
            GCMParameterSpec gpSpec = new GCMParameterSpec(gcmKey.length() * 8, gcmKey.getBytes(StandardCharsets.UTF_8));

            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gpSpec);
        }
        catch(NoSuchAlgorithmException w1)
        {
            throw new NoSuchAlgorithmException("Invalid Java Version");
        }
        catch(NoSuchPaddingException wX)
        {
            throw new NoSuchPaddingException("NO SuchPAdding Exception");
        }
        catch(InvalidKeyException wY)
        {
            throw new InvalidKeyException("Invalid Key");
        }
        catch(InvalidAlgorithmParameterException wZ)
        {
            throw new InvalidAlgorithmParameterException("Invalid Algorithm Parameter Exception");
        }


    }
    /**
     * With no try block, exceptions from getInstance and init reach the caller with their original
     * messages and types.
     */
    public void initDecrypt(String sKey, String gcmKey) throws NoSuchPaddingException,NoSuchAlgorithmException,InvalidAlgorithmParameterException,InvalidKeyException
    {
            skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");

            GCMParameterSpec gpSpec = new GCMParameterSpec(gcmKey.length() * 8, gcmKey.getBytes(StandardCharsets.UTF_8));


            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, gpSpec);
        }



    /**
     * Neither reqMsg nor cipher is null-checked, so calling this before an init, or with null,
     * throws NullPointerException.
     */
    public String encryptMEMessage(String reqMsg) throws IllegalBlockSizeException,BadPaddingException {
        return HexUtil.HextoString(cipher.doFinal(reqMsg.getBytes()));
    }
    /**
     * A tag mismatch surfaces as AEADBadTagException unchanged, because nothing here catches it.
     */
    public String decryptMEssage(String resMsg) throws IllegalBlockSizeException,BadPaddingException {

        byte[] iDecryptedValue = cipher.doFinal(HexUtil.HexfromString(resMsg));
        return new String(iDecryptedValue, StandardCharsets.UTF_8);
    }

    /**
     * Null or empty input returns "" without building a cipher.
     */
    public String getEncryptValue(String sSource,String currentKey, String gcmKey) throws InvalidAlgorithmParameterException,NoSuchPaddingException ,NoSuchAlgorithmException,InvalidKeyException,IllegalBlockSizeException,BadPaddingException
    {
        String encryptedValue = "";

        if(sSource==null || sSource.equals("")){
            return encryptedValue;
        }

        initEncrypt(currentKey, gcmKey);
        encryptedValue = encryptMEMessage(sSource);

        return encryptedValue;
    }
    /**
     * currentKey and gcmKey must match the values used to encrypt; otherwise decryptMEssage fails
     * the tag check.
     */
    public String getDecryptValue(String sSource,String currentKey, String gcmKey) throws InvalidAlgorithmParameterException,NoSuchPaddingException ,NoSuchAlgorithmException,InvalidKeyException,IllegalBlockSizeException,BadPaddingException
    {
        String decryptedValue = "";

        if(sSource==null || sSource.equals("")){
            return decryptedValue;
        }

        initDecrypt(currentKey, gcmKey);
        decryptedValue = decryptMEssage(sSource);

        return decryptedValue;
    }

}
