/*
 * Stand-in for the app's native library "starmf" (its source is not part of this project).
 * It holds no licence key and no password: both calls return an empty string, so the SDK's
 * licence check stays in force and refuses this build.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_fendazo_starmf_App_getLicenceKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_fendazo_starmf_App_getPassword(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
