/*
 * Stand-in for the app's native library "hello" (libhello.so, loaded by com.mivaro.mobile.overseasbuy.utils.Jni), which
 * can't be had here. It gives the keys that the app shares with the shop's register service: the keys that sign the
 * parameters and the public key that encrypts the password. build/resources.sh builds it with the public key of a key
 * pair that it makes (target/native/password.pk8, the private key that the backend stand-in reads).
 */
#include <jni.h>

#ifndef PASSWORD_KEY
#define PASSWORD_KEY ""
#endif

JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_overseasbuy_utils_Jni_getParamsKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "params.stand-in");
}

JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_overseasbuy_utils_Jni_getTestParamsKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "test-params.stand-in");
}

JNIEXPORT jstring JNICALL Java_com_mivaro_mobile_overseasbuy_utils_Jni_getPasswordKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, PASSWORD_KEY);
}
