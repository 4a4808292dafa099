package ai.syrovio.app.security.common.helper

import ai.syrovio.app.security.remote.GcmEncDec

import java.io.InputStream

/**
 * Reads the rule config file bundled with the app and opens it with the key of the native
 * library.
 */
object DecryptedEncryptedFilesHelper {

    /**
     * Closes the stream after reading, even when reading fails.
     */
    fun readBytes(input: InputStream): ByteArray = input.use { it.readBytes() }

    /** The file holds the hex text of AES/GCM output. */
    fun decryptGcmEncFile(bytes: ByteArray): ByteArray =
        GcmEncDec().getDecryptValue(String(bytes).trim(), NativeInteractor.fileKey(), NativeInteractor.fileNonce()).toByteArray()
}
