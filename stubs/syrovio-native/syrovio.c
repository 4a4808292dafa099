/*
 * Stand-in for the SDK's native library "syrovio" (its source is not part of this project).
 * Its hidden strings and keys are not here: each strN() returns a token of its own ("n<N>"),
 * decodeCpp returns its input unchanged, and the keys are tokens that open nothing. The probes
 * answer what their callers read as "nothing found", because this machine runs none of what
 * they look for.
 */
#include <jni.h>
#include <stdio.h>

static jstring token(JNIEnv *env, int n) {
    char buf[16];
    snprintf(buf, sizeof buf, "n%03d", n);
    return (*env)->NewStringUTF(env, buf);
}

#define STR(N) JNIEXPORT jstring JNICALL \
    Java_ai_syrovio_app_security_common_helper_NativeInteractor_str##N(JNIEnv *env, jobject self) { return token(env, N); }
STR(3) STR(9) STR(10) STR(12) STR(20) STR(22) STR(25) STR(27) STR(28) STR(305) STR(307) STR(308) STR(500)

JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_str19(
        JNIEnv *env, jobject self, jobject context, jobject activity) { return token(env, 19); }

JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_fileKey(JNIEnv *env, jobject self) {
    return token(env, 901);
}

JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_fileNonce(JNIEnv *env, jobject self) {
    return token(env, 902);
}

JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_decodeCpp(
        JNIEnv *env, jobject self, jstring encoded) { return encoded; }

/* No trusted attestation root: a key attestation chain is never accepted. */
JNIEXPORT jobjectArray JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_crtArr(JNIEnv *env, jobject self) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}

/* Probes: "Not-found", 0, "matched", "G", "" and "failed" are what the checks read as clean. */
JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_getDalivikDexRes(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "Not-found");
}
JNIEXPORT jint JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_debuggableRo(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_persistDebuggable(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_getDotTextFileHash(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "matched");
}
JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_getcheckFopenFlag(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "G");
}
JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_printServerLog(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_sessionVerify(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "failed");
}
JNIEXPORT jstring JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_fridaSoLoaded(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "G");
}
JNIEXPORT jint JNICALL Java_ai_syrovio_app_security_common_helper_NativeInteractor_jitCacheCount(JNIEnv *env, jobject self) { return 0; }
