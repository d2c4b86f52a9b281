/*
 * Native audio engine of PGTApplication: records the microphone into a ring holding the newest
 * block of samples and finds the pitch of that block through an FFT.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#include "microphone.h"

#define SAMPLE_RATE 44100
/* 8192 samples: 186 ms at 44.1 kHz, 5.4 Hz between bins. */
#define FFT_SIZE 8192
/* Range searched for the strongest peak (harmonics included). */
#define MIN_HZ 25.0
#define MAX_HZ 5000.0
/* A sub-harmonic peak at least this strong relative to the strongest peak is the fundamental. */
#define SUBHARMONIC_LEVEL 0.1

/* control serialises the JNI calls that change state; data guards what the mic thread fills. */
static pthread_mutex_t control = PTHREAD_MUTEX_INITIALIZER;
static pthread_mutex_t data = PTHREAD_MUTEX_INITIALIZER;

static int engineCreated;
static int recording;
static double *hannWindow;
static float refFreq = 440.0f;

static short *ring;       /* the newest FFT_SIZE samples, oldest at ringPos */
static int ringPos;
static long received;     /* samples received since recording started */
static int sampleRate = SAMPLE_RATE;

/* Called by the microphone with each buffer it records. */
static void on_samples(const short *samples, int count, int rate)
{
    pthread_mutex_lock(&data);
    if (ring != NULL) {
        for (int i = 0; i < count; i++) {
            ring[ringPos] = samples[i];
            ringPos = (ringPos + 1) % FFT_SIZE;
        }
        received += count;
        sampleRate = rate;
    }
    pthread_mutex_unlock(&data);
}

/* In-place radix-2 FFT of re/im, n a power of two. */
static void fft(double *re, double *im, int n)
{
    for (int i = 1, j = 0; i < n; i++) {
        int bit = n >> 1;
        for (; j & bit; bit >>= 1)
            j ^= bit;
        j |= bit;
        if (i < j) {
            double t = re[i]; re[i] = re[j]; re[j] = t;
            t = im[i]; im[i] = im[j]; im[j] = t;
        }
    }
    for (int len = 2; len <= n; len <<= 1) {
        double angle = -2.0 * M_PI / len;
        for (int i = 0; i < n; i += len) {
            for (int k = 0; k < len / 2; k++) {
                double wr = cos(angle * k), wi = sin(angle * k);
                int a = i + k, b = i + k + len / 2;
                double xr = re[b] * wr - im[b] * wi;
                double xi = re[b] * wi + im[b] * wr;
                re[b] = re[a] - xr; im[b] = im[a] - xi;
                re[a] += xr; im[a] += xi;
            }
        }
    }
}

/* Largest bin within one bin of position k that is a local peak, or -1. */
static int peak_near(const double *mag, double k, int lo, int hi)
{
    int best = -1;
    for (int b = (int) floor(k) - 1; b <= (int) ceil(k) + 1; b++) {
        if (b < lo || b > hi || mag[b] < mag[b - 1] || mag[b] < mag[b + 1])
            continue;
        if (best < 0 || mag[b] > mag[best])
            best = b;
    }
    return best;
}

/*
 * Fundamental frequency of the windowed block: the strongest peak, or a sub-harmonic of it
 * (1/4, 1/3, 1/2) that is itself a strong peak. The peak position is refined between bins
 * with the Hann window's exact two-bin ratio. Returns 0 when the block has no peak.
 */
static double fundamental(const double *mag, int rate)
{
    double binHz = (double) rate / FFT_SIZE;
    int lo = (int) ceil(MIN_HZ / binHz), hi = (int) floor(MAX_HZ / binHz);
    int k = lo;

    for (int b = lo; b <= hi; b++)
        if (mag[b] > mag[k])
            k = b;
    if (mag[k] <= 0.0)
        return 0.0;

    for (int d = 4; d >= 2; d--) {
        int sub = peak_near(mag, (double) k / d, lo, hi);
        if (sub >= 0 && mag[sub] >= SUBHARMONIC_LEVEL * mag[k]) {
            k = sub;
            break;
        }
    }

    double delta;
    if (mag[k + 1] > mag[k - 1]) {
        double a = mag[k + 1] / mag[k];
        delta = (2.0 * a - 1.0) / (a + 1.0);
    } else {
        double a = mag[k - 1] / mag[k];
        delta = -(2.0 * a - 1.0) / (a + 1.0);
    }
    return (k + delta) * binHz;
}

JNIEXPORT jboolean JNICALL
Java_com_quavinix_proguitartuner_PGTApplication_createEngine(JNIEnv *env, jclass clazz)
{
    pthread_mutex_lock(&control);
    if (hannWindow == NULL) {
        hannWindow = malloc(FFT_SIZE * sizeof(double));
        if (hannWindow != NULL)
            for (int i = 0; i < FFT_SIZE; i++)
                hannWindow[i] = 0.5 - 0.5 * cos(2.0 * M_PI * i / FFT_SIZE);
    }
    engineCreated = hannWindow != NULL;
    pthread_mutex_unlock(&control);
    return engineCreated ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_quavinix_proguitartuner_PGTApplication_createAudioRecorder(JNIEnv *env, jclass clazz,
                                                                    jfloat referenceFrequency)
{
    int created = 0;

    pthread_mutex_lock(&control);
    if (engineCreated) {
        pthread_mutex_lock(&data);
        refFreq = referenceFrequency;
        if (ring == NULL)
            ring = calloc(FFT_SIZE, sizeof(short));
        created = ring != NULL;
        pthread_mutex_unlock(&data);
    }
    pthread_mutex_unlock(&control);
    return created ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_quavinix_proguitartuner_PGTApplication_startRecording(JNIEnv *env, jclass clazz)
{
    pthread_mutex_lock(&control);
    if (!recording && ring != NULL) {
        pthread_mutex_lock(&data);
        received = 0;
        ringPos = 0;
        pthread_mutex_unlock(&data);
        recording = mic_open(SAMPLE_RATE, on_samples);
    }
    int result = recording;
    pthread_mutex_unlock(&control);
    return result ? JNI_TRUE : JNI_FALSE;
}

/* Closes the microphone if it is open; the caller holds control. */
static void close_mic(void)
{
    if (recording) {
        mic_close();
        recording = 0;
    }
}

/* Stops the microphone; returns whether it is still recording (false). */
JNIEXPORT jboolean JNICALL
Java_com_quavinix_proguitartuner_PGTApplication_stopRecording(JNIEnv *env, jclass clazz)
{
    pthread_mutex_lock(&control);
    close_mic();
    pthread_mutex_unlock(&control);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_quavinix_proguitartuner_PGTApplication_shutdownAudioEngine(JNIEnv *env, jclass clazz)
{
    pthread_mutex_lock(&control);
    close_mic();
    pthread_mutex_lock(&data);
    free(ring);
    ring = NULL;
    received = 0;
    pthread_mutex_unlock(&data);
    free(hannWindow);
    hannWindow = NULL;
    engineCreated = 0;
    pthread_mutex_unlock(&control);
    return JNI_TRUE;
}

/*
 * Pitch of the newest block: {tone 1..12 (C = 1), octave, ratio to the nearest note, Hz,
 * level in dB of the RMS in 16-bit units}, or null while no full block has been recorded.
 */
JNIEXPORT jdoubleArray JNICALL
Java_com_quavinix_proguitartuner_PGTApplication_executeFFt(JNIEnv *env, jclass clazz)
{
    double *re = malloc(FFT_SIZE * sizeof(double));
    double *im = calloc(FFT_SIZE, sizeof(double));
    double result[5] = {0.0, 0.0, 0.0, 0.0, 0.0};
    double ref, sum = 0.0;
    int rate, ready = 0;

    if (re == NULL || im == NULL) {
        free(re);
        free(im);
        return NULL;
    }

    pthread_mutex_lock(&control);
    pthread_mutex_lock(&data);
    if (ring != NULL && hannWindow != NULL && received >= FFT_SIZE) {
        for (int i = 0; i < FFT_SIZE; i++) {
            double s = ring[(ringPos + i) % FFT_SIZE];
            sum += s * s;
            re[i] = s * hannWindow[i];
        }
        ready = 1;
    }
    rate = sampleRate;
    ref = refFreq;
    pthread_mutex_unlock(&data);
    pthread_mutex_unlock(&control);

    if (!ready) {
        free(re);
        free(im);
        return NULL;
    }

    fft(re, im, FFT_SIZE);
    for (int i = 0; i <= FFT_SIZE / 2; i++)
        re[i] = sqrt(re[i] * re[i] + im[i] * im[i]);

    double hz = fundamental(re, rate);
    double rms = sqrt(sum / FFT_SIZE);
    free(re);
    free(im);

    if (hz > 0.0) {
        int n = (int) lround(12.0 * log2(hz / ref)) + 69;
        result[0] = n % 12 + 1;
        result[1] = n / 12 - 1;
        result[2] = hz / (ref * pow(2.0, (n - 69) / 12.0));
        result[3] = hz;
    }
    /* Below one 16-bit step counts as 0 dB. */
    result[4] = rms > 1.0 ? 20.0 * log10(rms) : 0.0;

    jdoubleArray array = (*env)->NewDoubleArray(env, 5);
    if (array != NULL)
        (*env)->SetDoubleArrayRegion(env, array, 0, 5, result);
    return array;
}
