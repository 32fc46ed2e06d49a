#include <jni.h>

/* The key that the app sends to the Google web APIs (Paper "myKey1"); NATIVE_KEY1 is a build
   setting (pom.xml, property native.key1). */
static jstring key1(JNIEnv *env) {
    return (*env)->NewStringUTF(env, NATIVE_KEY1);
}

JNIEXPORT jstring JNICALL
Java_com_bravitec_activity_SplashActivity_getNativeKey1(JNIEnv *env, jobject thiz) {
    return key1(env);
}

JNIEXPORT jstring JNICALL
Java_com_bravitec_activity_MainActivity_getNativeKey1(JNIEnv *env, jobject thiz) {
    return key1(env);
}
