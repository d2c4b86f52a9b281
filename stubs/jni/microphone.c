/* Stand-in for the device microphone: plays the 16-bit PCM WAV file named by MIC_WAV in real time.
 *
 * mic_open opens the file named by the environment variable MIC_WAV and delivers its samples
 * (first channel) in order at the file's sample rate, looping at the end; without a readable
 * 16-bit PCM file it delivers silence at the requested rate.
 */
#include <pthread.h>
#include <stdatomic.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#include "../../src/main/jni/microphone.h"

static FILE *wav;
static long dataStart, dataSize;
static int rate, frameSize;
static mic_callback callback;
static pthread_t thread;
static atomic_int running;

static unsigned int le(const unsigned char *b, int n)
{
    unsigned int v = 0;
    while (n-- > 0)
        v = (v << 8) | b[n];
    return v;
}

/* Opens MIC_WAV and finds its data chunk; leaves wav NULL if it is no 16-bit PCM WAV. */
static void open_wav(void)
{
    const char *path = getenv("MIC_WAV");
    unsigned char head[12], fmt[16];
    int bits = 0, format = 0;

    wav = path != NULL ? fopen(path, "rb") : NULL;
    if (wav == NULL)
        return;
    if (fread(head, 1, 12, wav) == 12 && !memcmp(head, "RIFF", 4) && !memcmp(head + 8, "WAVE", 4)) {
        while (fread(head, 1, 8, wav) == 8) {
            long size = le(head + 4, 4);
            if (!memcmp(head, "fmt ", 4) && size >= 16 && fread(fmt, 1, 16, wav) == 16) {
                format = le(fmt, 2);
                rate = le(fmt + 4, 4);
                frameSize = le(fmt + 12, 2);
                bits = le(fmt + 14, 2);
                size -= 16;
            } else if (!memcmp(head, "data", 4)) {
                dataStart = ftell(wav);
                dataSize = size - size % (frameSize > 0 ? frameSize : 1);
                if (format == 1 && bits == 16 && rate > 0 && dataSize > 0)
                    return;
                break;
            }
            fseek(wav, size + (size & 1), SEEK_CUR);
        }
    }
    fclose(wav);
    wav = NULL;
}

/* Delivers 10 ms buffers, each at its due time. */
static void *record(void *unused)
{
    int count = rate / 100;
    short *samples = calloc(count, sizeof(short));
    unsigned char *frames = wav != NULL ? malloc((size_t) count * frameSize) : NULL;
    long position = 0;
    struct timespec due;

    clock_gettime(CLOCK_MONOTONIC, &due);
    while (atomic_load(&running) && samples != NULL) {
        for (int i = 0; wav != NULL && frames != NULL && i < count; ) {
            long n = (dataSize - position) / frameSize;
            if (n > count - i)
                n = count - i;
            n = fread(frames, frameSize, n, wav);
            if (n == 0)
                memset(samples + i, 0, (count - i) * sizeof(short));
            for (int j = 0; j < n; j++, i++)
                samples[i] = (short) le(frames + (long) j * frameSize, 2);
            position += n * frameSize;
            if (position >= dataSize || n == 0) {
                fseek(wav, dataStart, SEEK_SET);
                position = 0;
            }
            if (n == 0)
                break;
        }
        due.tv_nsec += 10000000L;
        if (due.tv_nsec >= 1000000000L) {
            due.tv_nsec -= 1000000000L;
            due.tv_sec++;
        }
        clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &due, NULL);
        callback(samples, count, rate);
    }
    free(samples);
    free(frames);
    return NULL;
}

int mic_open(int sampleRate, mic_callback cb)
{
    if (atomic_load(&running))
        return 1;
    frameSize = 0;
    open_wav();
    if (wav == NULL)
        rate = sampleRate;
    callback = cb;
    atomic_store(&running, 1);
    if (pthread_create(&thread, NULL, record, NULL) != 0) {
        atomic_store(&running, 0);
        if (wav != NULL)
            fclose(wav);
        wav = NULL;
        return 0;
    }
    return 1;
}

void mic_close(void)
{
    if (!atomic_exchange(&running, 0))
        return;
    pthread_join(thread, NULL);
    if (wav != NULL)
        fclose(wav);
    wav = NULL;
}
