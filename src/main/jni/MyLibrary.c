/*
 * The native side of com.cyravex.saba.frmedic.A.
 *
 * b() and b2() name the two databases that the app ships in its assets (and keeps under the same
 * names). p() gives the release's expiry date as dd-MM-yyyy: that date is not known to this build,
 * so it gives none, and MainActivity counts the release as expired. a() builds the databases'
 * password from its first argument; the databases here are not encrypted, so it is that argument.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_cyravex_saba_frmedic_A_b(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "medicaments.db");
}

JNIEXPORT jstring JNICALL Java_com_cyravex_saba_frmedic_A_b2(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "historique.db");
}

JNIEXPORT jstring JNICALL Java_com_cyravex_saba_frmedic_A_p(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_cyravex_saba_frmedic_A_a(JNIEnv *env, jobject self, jstring s, jstring secret)
{
    return s;
}
