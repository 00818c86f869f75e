/*
 * Stand-in for the native game that loads NMALib (the game itself is not rebuilt): it implements
 * NMALib's native methods by printing each event with its arguments, the enums by their
 * GetValue().
 */
#include <jni.h>
#include <stdio.h>

static int enum_value(JNIEnv *env, jobject value)
{
	if (value == NULL)
		return -1;
	jclass cls = (*env)->GetObjectClass(env, value);
	jmethodID getValue = (*env)->GetMethodID(env, cls, "GetValue", "()I");
	return (*env)->CallIntMethod(env, value, getValue);
}

static void print_event(JNIEnv *env, const char *event, jstring placement, jobject type, jobject status, jobject adType, jstring error)
{
	const char *name = placement ? (*env)->GetStringUTFChars(env, placement, NULL) : NULL;
	const char *message = error ? (*env)->GetStringUTFChars(env, error, NULL) : NULL;
	fprintf(stderr, "NativeGame: %s placement=%s manager=%d status=%d adType=%d error=%s\n", event, name ? name : "null",
		enum_value(env, type), enum_value(env, status), enum_value(env, adType), message ? message : "");
	fflush(stderr);
	if (name)
		(*env)->ReleaseStringUTFChars(env, placement, name);
	if (message)
		(*env)->ReleaseStringUTFChars(env, error, message);
}

JNIEXPORT void JNICALL Java_com_zenlelor_ads_NMALib_nativeInit(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "NativeGame: nativeInit\n");
	fflush(stderr);
}

JNIEXPORT void JNICALL Java_com_zenlelor_ads_NMALib_onInterstitialDisplay(JNIEnv *env, jclass cls, jstring placement, jobject type, jobject adType)
{
	print_event(env, "onInterstitialDisplay", placement, type, NULL, adType, NULL);
}

JNIEXPORT void JNICALL Java_com_zenlelor_ads_NMALib_onInterstitialClicked(JNIEnv *env, jclass cls, jstring placement, jobject type, jobject adType)
{
	print_event(env, "onInterstitialClicked", placement, type, NULL, adType, NULL);
}

JNIEXPORT void JNICALL Java_com_zenlelor_ads_NMALib_onInterstitialDismiss(JNIEnv *env, jclass cls, jstring placement, jobject type, jobject status, jobject adType)
{
	print_event(env, "onInterstitialDismiss", placement, type, status, adType, NULL);
}

JNIEXPORT void JNICALL Java_com_zenlelor_ads_NMALib_onInterstitialFailed(JNIEnv *env, jclass cls, jstring placement, jobject type, jobject status, jobject adType, jstring error)
{
	print_event(env, "onInterstitialFailed", placement, type, status, adType, error);
}

JNIEXPORT void JNICALL Java_com_zenlelor_ads_NMALib_onRewardReceivedCpp(JNIEnv *env, jclass cls, jdouble amount, jboolean success)
{
	fprintf(stderr, "NativeGame: onRewardReceivedCpp amount=%f success=%d\n", amount, success);
	fflush(stderr);
}
