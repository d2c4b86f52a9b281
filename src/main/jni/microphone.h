/*
 * The device microphone as the audio engine uses it. mic_open starts delivering 16-bit mono
 * samples to the callback in real time (from its own thread) and returns non-zero; mic_close
 * stops the delivery and returns once no callback runs any more.
 */
#ifndef MICROPHONE_H
#define MICROPHONE_H

typedef void (*mic_callback)(const short *samples, int count, int sampleRate);

int mic_open(int sampleRate, mic_callback callback);
void mic_close(void);

#endif
