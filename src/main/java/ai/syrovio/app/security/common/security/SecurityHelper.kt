package ai.syrovio.app.security.common.security

import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor

import android.content.Context
import android.util.Base64

import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The SDK's keys and ciphers: the database key, AES for stored values, RSA for the server.
 */
class SecurityHelper {

    companion object {
        fun encryptRSA(plainText: String, publicKey: PublicKey): String {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // PKCS#1 v1.5 padding limits the plain text to the key size minus 11 bytes, e.g. 245
            // bytes for a 2048-bit key.
            return Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.NO_WRAP)
        }

        fun getRSAPublicKey(publicKey: String): PublicKey =
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
    }

    /**
     * The random key of the SDK's databases, made on first use and kept in the preference file
     * "encryptsecretkey_new" (cleared together with the databases).
     */
    val dBKey: String
        get() {
            val pref = AppSyrovioInteractor.mAppContext.getSharedPreferences(
                SDKConstants.ENCRYPT_DATA_SHARED_PREFERENCE, Context.MODE_PRIVATE
            )
            // A stored key is returned as is, so a key is made only once until the preference file
            // is cleared.
            pref.getString(SDKConstants.AES_KEY, null)?.let { return it }
            // 32 random bytes form an AES-256 key, which is 44 characters in Base64.
            val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
            val encoded = Base64.encodeToString(key, Base64.NO_WRAP)
            pref.edit().putString(SDKConstants.AES_KEY, encoded).apply()
            return encoded
        }

    /**
     * AES/GCM whose nonce is derived from the value (HMAC of it), so a value always encrypts to
     * the same text and stored rows can be found and replaced by their encrypted keys.
     */
    fun encryptAES(value: String, key: String): String {
        val keyBytes = Base64.decode(key, Base64.DEFAULT)
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(keyBytes, "HmacSHA256"))
        // The first 12 of the 32 HMAC bytes become the GCM nonce. The same value always gets the
        // same nonce.
        val nonce = mac.doFinal(value.toByteArray()).copyOf(12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"), GCMParameterSpec(128, nonce))
        // Output is the nonce, then the ciphertext, then a 16-byte tag: a 5-byte value gives 12 +
        // 5 + 16 = 33 bytes, or 44 Base64 characters.
        return Base64.encodeToString(nonce + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    fun decryptAES(value: String, key: String): String {
        val bytes = Base64.decode(value, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE, SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
            GCMParameterSpec(128, bytes, 0, 12)
        )
        // Bytes 0 to 11 are the nonce and the rest is ciphertext with its tag. A wrong key or
        // altered text fails the tag check and throws.
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }
}
