/*
 * AES-GCM encryption and decryption of strings with hex-encoded ciphertext, plus SHA-256 and hex
 * helpers that need no instance state. getEncryptValue and getDecryptValue each call initEncrypt
 * or initDecrypt first, which put a new Cipher into the shared cipher field. They then call
 * encryptMEMessage or decryptMEssage, which use whatever cipher the last init left there. Calling
 * a message method before any init fails with NullPointerException. Both paths use the same key
 * string and nonce, so output of getEncryptValue decrypts with getDecryptValue.
 */
package ai.syrovio.app.security.remote;

import ai.syrovio.app.security.common.helper.LogUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncUtil {

    /**
     * Both fields are replaced on every init call and read by the message methods, so one instance
     * must not run an encryption and a decryption at the same time.
     */
    private SecretKeySpec skeySpec = null;
    private Cipher cipher = null;
    private static String TAG = "EncUtil";

    public EncUtil()
    {}
    /**
     * Both arguments are ignored, and the object behaves exactly like one built with the
     * no-argument constructor.
     */
    public EncUtil(int keyId, String ivToken)
    {

    }

    /**
     * Key bytes come from getBytes with the platform default charset, and AES takes only 16-, 24-
     * or 32-byte keys; other lengths fail at init with InvalidKeyException. Each catch rethrows
     * the same type with a fixed message and drops the cause.
     */
    public void initEncrypt(String sKey) throws NoSuchPaddingException,NoSuchAlgorithmException,InvalidAlgorithmParameterException,InvalidKeyException {
        try {
            skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");

            // fixed 16-byte GCM nonce
            String nonce = "mgs-3in0-6hdfpro";

            // 128 is the tag length in bits, so every ciphertext is 16 bytes longer than its
            // plaintext.
            GCMParameterSpec gpSpec = new GCMParameterSpec(128, nonce.getBytes(StandardCharsets.UTF_8));

            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gpSpec);
        }
        catch(NoSuchPaddingException ne)
        {
            throw new NoSuchPaddingException("NoSuchPaddingException");
        }
        catch(InvalidAlgorithmParameterException ine)
        {
            throw new InvalidAlgorithmParameterException("Invalid Algorithm Parameter Exception");
        }
        catch(InvalidKeyException ke)
        {
            throw new InvalidKeyException("InvalidKeyException");
        }
        catch(NoSuchAlgorithmException ie)
        {
            throw new NoSuchAlgorithmException("NoSuchAlgorithmException");
        }



    }
    /**
     * Mirrors initEncrypt in DECRYPT_MODE. The key and nonce must equal those used to encrypt, or
     * doFinal's tag check fails.
     */
    public void initDecrypt(String sKey) throws NoSuchPaddingException,NoSuchAlgorithmException,InvalidAlgorithmParameterException,InvalidKeyException {

        try {
            skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");

            // fixed 16-byte GCM nonce
            String nonce = "mgs-3in0-6hdfpro";

            GCMParameterSpec gpSpec = new GCMParameterSpec(128, nonce.getBytes(StandardCharsets.UTF_8));
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, gpSpec);
        }
        catch(NoSuchPaddingException ne)
        {
            throw new NoSuchPaddingException("NoSuchPaddingException");
        }
        catch(InvalidAlgorithmParameterException ine)
        {
            throw new InvalidAlgorithmParameterException("Invalid Algorithm Parameter Exception");
        }
        catch(InvalidKeyException ke)
        {
            throw new InvalidKeyException("InvalidKeyException");
        }
        catch(NoSuchAlgorithmException ie)
        {
            throw new NoSuchAlgorithmException("NoSuchAlgorithmException");
        }

    }

    /**
     * doFinal encrypts and appends the 16-byte tag, so a 5-byte message becomes 21 bytes before
     * HexUtil.HextoString encodes them. reqMsg is encoded with the platform default charset, but
     * decryption decodes UTF-8, so they agree for ASCII text or a UTF-8 default.
     */
    public String encryptMEMessage(String reqMsg) throws IllegalBlockSizeException,BadPaddingException {
        String encryptedValue = "";
        try {

            byte[] iEncryptedValue = cipher.doFinal(reqMsg.getBytes());
            encryptedValue = HexUtil.HextoString(iEncryptedValue);

        }catch(IllegalBlockSizeException ie)
        {
            throw new IllegalBlockSizeException("IllegalBlockSizeException");
        }
        catch(BadPaddingException be)
        {
            throw new BadPaddingException("BadPaddingException");
        }
        return encryptedValue;
    }
    /**
     * A null resMsg returns "" without touching the cipher. A tag mismatch raises
     * AEADBadTagException, a BadPaddingException subtype, which the second catch turns into a
     * plain BadPaddingException.
     */
    public String decryptMEssage(String resMsg) throws IllegalBlockSizeException,BadPaddingException {
        String decryptedValue = "";
        try {
            if(resMsg!=null) {
                byte[] iEncryptedValue = HexUtil.HexfromString(resMsg);
                byte[] iDecryptedValue = cipher.doFinal(iEncryptedValue);
                decryptedValue = new String(iDecryptedValue, StandardCharsets.UTF_8);
            }

        }catch(IllegalBlockSizeException ie)
        {
            throw new IllegalBlockSizeException("IllegalBlockSizeException");
        }
        catch(BadPaddingException be) {
            throw new BadPaddingException("BadPaddingException");
        }
        return decryptedValue;
    }

    /**
     * Null or empty input returns "" before any cipher is built.
     */
    public String getEncryptValue(String sSource) throws InvalidAlgorithmParameterException,NoSuchPaddingException ,NoSuchAlgorithmException,InvalidKeyException,IllegalBlockSizeException,BadPaddingException
    {
        String encryptedValue = "";

        if(sSource==null || sSource.equals("")){
            return encryptedValue;
        }
        // The byte length of this string picks AES-128, -192 or -256; any other length fails in
        // initEncrypt.
        String currentKey = "YOUR_AES_KEY_16B";


        initEncrypt(currentKey);
        encryptedValue = encryptMEMessage(sSource);

        return encryptedValue;
    }
    /**
     * Rewraps every failure with a message ending in "Wrapper", so a caller can tell that it
     * passed through this method and not directly through an init or message method.
     */
    public String getDecryptValue(String sSource) throws InvalidAlgorithmParameterException,NoSuchPaddingException  ,NoSuchAlgorithmException,InvalidKeyException,IllegalBlockSizeException,BadPaddingException
    {
        String decryptedValue = "";
        try {
            if(sSource==null || sSource.equals("")){
                return decryptedValue;
            }




            // Must be the same key string that getEncryptValue uses, or decryption fails the tag
            // check.
            String currentKey = "YOUR_AES_KEY_16B";


            initDecrypt(currentKey);
            decryptedValue = decryptMEssage(sSource);
        }
        catch(InvalidAlgorithmParameterException ie)
        {
            throw new InvalidAlgorithmParameterException("InvalidAlgorithmParameterExceptionWrapper");
        }
        catch(NoSuchPaddingException ne)
        {
            throw new NoSuchPaddingException("NoSuchPaddingExceptionWrapper");
        }
        catch(NoSuchAlgorithmException nx)
        {
            throw new NoSuchAlgorithmException("NoSuchAlgorithmExceptionWrapper");
        }
        catch(InvalidKeyException ky)
        {
            throw new InvalidKeyException("InvalidKeyExceptionWrapper");
        }
        catch(IllegalBlockSizeException ex)
        {
            throw new IllegalBlockSizeException("IllegalBlockSizeExceptionWrapper");
        }
        catch(BadPaddingException bx)
        {
            throw new BadPaddingException("BadPaddingExceptionWrapper");
        }

        return decryptedValue;
    }

    /**
     * Returns the 32-byte digest of the UTF-8 bytes; a null text throws NullPointerException.
     */
    public byte[] SHA256(String text) throws NoSuchAlgorithmException
    {
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(text.getBytes(StandardCharsets.UTF_8));
            return md.digest();
        }
        catch(NoSuchAlgorithmException nu)
        {
            throw new NoSuchAlgorithmException("SHA-256 algorithm not available" ,nu);
        }

    }
    /**
     * Signum 1 reads the bytes as unsigned, but BigInteger drops leading zero bytes. The loop
     * restores zeros up to 64 digits, so a digest starting with 0x00 gives 62 digits and gets two
     * zeros prefixed. Inputs longer than 32 bytes are not truncated.
     */
    public static String toHexString(byte[] hash) {
        BigInteger number = new BigInteger(1, hash);
        StringBuilder hexString = new StringBuilder(number.toString(16));
        while (hexString.length() < 64) {
            hexString.insert(0, '0');
        }
        return hexString.toString();
    }
    /**
     * Returns the 64-character lowercase hex form of the SHA-256 digest of the UTF-8 bytes.
     */
    public String generateStorngHash(String hash) throws NoSuchAlgorithmException
    {
        return toHexString(SHA256(hash));
    }

    /**
     * Pads to two digits per byte. For {0x00, 0x0f}, BigInteger gives 15, so hex is "f" and the
     * padding is 4 − 1 = 3. "%03d" of 0 yields "000", giving "000f". An empty array returns "0"
     * because the padding is negative.
     */
    public String toHex(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);
        String hex =  bi.toString(16);
        int paddingLength = (bytes.length * 2) - hex.length();
        if(paddingLength > 0)
        {
            return String.format("%0"  +paddingLength + "d", 0) + hex;
        }else{
            return hex;
        }
    }

    /**
     * Adds the char codes of the last three characters and takes the sum modulo 15, giving 0 to
     * 14. For "abc", 97 + 98 + 99 = 294 and 294 % 15 = 9. Strings shorter than three characters
     * throw StringIndexOutOfBoundsException.
     */
    public int getHashStartIndex(String hashKey)
    {
        return ((hashKey.charAt(hashKey.length()-2)) + ((hashKey.charAt(hashKey.length()-1)))  + (hashKey.charAt(hashKey.length()-3)) ) % 15;
    }

    /**
     * Unlike generateStorngHash, this hashes the platform default charset bytes, and it returns
     * null after logging if SHA-256 is unavailable.
     */
    public static String getSha256Hash(String password){
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            hash = bytesToHex(digest.digest(password.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.INSTANCE.error(TAG, "Exception  :: " + e.getMessage(), e);
        }
        return hash;
    }
    /**
     * Always emits exactly two digits per byte (for example 0x0a becomes "0a"), so a 32-byte
     * digest yields 64 characters.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff)); // `& 0xff` keeps the byte unsigned
        }
        return builder.toString();
    }
    }
