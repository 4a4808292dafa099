/*
 * Wraps SecurityHelper's AES calls in one lazily made shared instance, returning empty input
 * unchanged and logging any exception.
 */
package ai.syrovio.app.security.sqlsingleton

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.security.SecurityHelper

class SQLiteEncryptorDecrypter {

    var TAG = "SQLiteEncryptorDecrypter"

    companion object {
        @Volatile
        private var instance: SQLiteEncryptorDecrypter? = null
        /**
         * Rechecking inside the lock stops two racing threads from each creating an instance.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: SQLiteEncryptorDecrypter().also { instance = it }
        }
    }

    // A null input fails the non-null check and ends up as "" via the catch block
    fun encrypt(value: String?, key: String?): String {
        return try {
            // A value with an empty key stays plain, so encrypt("abc", "") returns "abc".
            if (value.isNullOrEmpty() || key.isNullOrEmpty()) value!! else SecurityHelper().encryptAES(value, key)
        } catch (e: Exception) {
            LogUtil.info(TAG, e.toString())
            ""
        }
    }

    /**
     * Mirrors encrypt, so an empty result means either empty input or a logged failure.
     */
    fun decrypt(encryptedValue: String?, key: String?): String {
        return try {
            if (encryptedValue.isNullOrEmpty() || key.isNullOrEmpty()) encryptedValue!! else SecurityHelper().decryptAES(encryptedValue, key)
        } catch (e: Exception) {
            LogUtil.info(TAG, e.toString())
            ""
        }
    }
}
