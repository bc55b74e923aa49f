/*
 * Stand-in for TarsosDSP's Android input, which no package registry serves: it records the
 * microphone with a real android.media.AudioRecord (mono, 16-bit PCM) and hands the samples to a
 * be.tarsos.dsp.AudioDispatcher as little-endian bytes. Stopping the dispatcher closes the stream,
 * which stops and releases the recording.
 */
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

public class AudioDispatcherFactory {

    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minBufferSize, audioBufferSize * 2));
        final TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        record.startRecording();

        TarsosDSPAudioInputStream stream = new TarsosDSPAudioInputStream() {
            @Override
            public int read(byte[] b, int off, int len) {
                short[] samples = new short[len / 2];
                int read = record.read(samples, 0, samples.length);
                // A negative count is an error of a stopped or released recording: the end.
                if (read < 0) {
                    return -1;
                }
                for (int i = 0; i < read; i++) {
                    b[off + 2 * i] = (byte) samples[i];
                    b[off + 2 * i + 1] = (byte) (samples[i] >> 8);
                }
                return read * 2;
            }

            @Override
            public long skip(long bytes) {
                return Math.max(0, read(new byte[(int) bytes], 0, (int) bytes));
            }

            @Override
            public void close() {
                record.stop();
                record.release();
            }

            @Override
            public TarsosDSPAudioFormat getFormat() {
                return format;
            }

            @Override
            public long getFrameLength() {
                return -1;
            }
        };
        return new AudioDispatcher(stream, audioBufferSize, bufferOverlap);
    }
}
