/*
 * Stand-in for the native game-speed library (libspeedup.so, libspeedup2d.so, libspeedup3d.so)
 * that com.renrabex.gamespeed.Speed loads. It changes no clock: each setSpeed form prints the
 * rate it got.
 */
#include <jni.h>
#include <stdio.h>

/* public native void setSpeed(Context app, int rate) */
JNIEXPORT void JNICALL
Java_com_renrabex_gamespeed_Speed_setSpeed__Landroid_content_Context_2I(JNIEnv *env, jobject self,
                                                                         jobject app, jint rate)
{
    printf("speed: rate %d\n", (int) rate);
    fflush(stdout);
}

/* public native void setSpeed(int rate) */
JNIEXPORT void JNICALL
Java_com_renrabex_gamespeed_Speed_setSpeed__I(JNIEnv *env, jobject self, jint rate)
{
    printf("speed: rate %d\n", (int) rate);
    fflush(stdout);
}
