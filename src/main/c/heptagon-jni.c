/*
 * heptagon-jni: the native settings that Heptagon/HeptagonConstant.java and Heptagon/HeptagonCipher.kt
 * load. Every value comes from a setting, read when the getter runs: the Java system property named
 * below, else the environment variable of the same name in upper case with '_' for '.', else "".
 * The domains point at the backend stand-in (stubs/backend) on this machine, one path per service;
 * the AES key and IV and the Keysrc value are the stand-in's own, which it reads from the same settings.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>

static jstring setting(JNIEnv *env, const char *name, const char *suffix) {
    char buf[1024] = "";
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                             (*env)->NewStringUTF(env, name));
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        strncpy(buf, chars, sizeof(buf) - 1);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    } else {
        char envName[128];
        size_t i;
        for (i = 0; name[i] != '\0' && i < sizeof(envName) - 1; i++)
            envName[i] = name[i] == '.' ? '_' : (char) toupper((unsigned char) name[i]);
        envName[i] = '\0';
        const char *fromEnv = getenv(envName);
        if (fromEnv != NULL) strncpy(buf, fromEnv, sizeof(buf) - 1);
    }
    if (buf[0] != '\0' && suffix != NULL)
        strncat(buf, suffix, sizeof(buf) - strlen(buf) - 1);
    return (*env)->NewStringUTF(env, buf);
}

#define CONSTANT(method, name, suffix) \
    JNIEXPORT jstring JNICALL Java_com_miderex_hire_Heptagon_HeptagonConstant_##method(JNIEnv *env, jclass cls) \
    { return setting(env, name, suffix); }
#define CIPHER(method, name) \
    JNIEXPORT jstring JNICALL Java_com_miderex_hire_Heptagon_HeptagonCipher_##method(JNIEnv *env, jobject self) \
    { return setting(env, name, NULL); }

CONSTANT(getEncryptKey, "heptagon.keysrc", NULL)
CONSTANT(getYouTubeKey, "heptagon.youtube.key", NULL)
CONSTANT(getCertificateUrl, "heptagon.certificate.host", NULL)
CONSTANT(getDevSHA256, "heptagon.certificate.pin", NULL)
CONSTANT(getProdSHA256, "heptagon.certificate.pin", NULL)
CONSTANT(getDevApiUrl, "heptagon.domain", "app/")
CONSTANT(getStageApiUrl, "heptagon.domain", "app/")
CONSTANT(getProdApiUrl, "heptagon.domain", "app/")
CONSTANT(getDevWebApiUrl, "heptagon.domain", "web/")
CONSTANT(getStageWebApiUrl, "heptagon.domain", "web/")
CONSTANT(getProdWebApiUrl, "heptagon.domain", "web/")
CONSTANT(getSkillMicroServiceDev, "heptagon.domain", "skill/")
CONSTANT(getSkillMicroServiceTest, "heptagon.domain", "skill/")
CONSTANT(getSkillMicroServicePreProd, "heptagon.domain", "skill/")
CONSTANT(getSkillMicroServiceProd, "heptagon.domain", "skill/")
CONSTANT(getFastrackDev, "heptagon.domain", "fastrack/")
CONSTANT(getFastrackPreProd, "heptagon.domain", "fastrack/")
CONSTANT(getFastrackProd, "heptagon.domain", "fastrack/")
CONSTANT(getDashMssDev, "heptagon.domain", "dash/")
CONSTANT(getDashMssPreProd, "heptagon.domain", "dash/")
CONSTANT(getDashMssProd, "heptagon.domain", "dash/")
CONSTANT(getCallMonetizationMssDev, "heptagon.domain", "call/")
CONSTANT(getCallMonetizationMssPreProd, "heptagon.domain", "call/")
CONSTANT(getCallMonetizationMssProd, "heptagon.domain", "call/")

CIPHER(getFullMessageDev, "heptagon.aes.key")
CIPHER(getFullMessageProd, "heptagon.aes.key")
CIPHER(getShortMessageDev, "heptagon.aes.iv")
CIPHER(getShortMessageProd, "heptagon.aes.iv")
