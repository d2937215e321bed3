/*
 * Captures mono 16-bit PCM at 44.1 kHz and feeds it to an AAC encoder at 64 kbps. prepare must run
 * first, since it creates the codec, the AudioRecord and the read buffer, and it reports to
 * listener only once capture initialized. startRecording starts capture before the base class
 * starts; then each encode call reads one chunk and queues it, signalEndOfStream queues the
 * closing flag, and release frees the microphone.
 */
package com.taltator.camcorder.plus.ui.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the microphone with AudioRecord and encodes it to AAC for the recorder's audio track.
 * Building one registers it as the recorder's audioEncoder.
 */
public final class AudioEncoder extends Encoder {
    public static final String MIME_TYPE = "audio/mp4a-latm";
    public static final int SAMPLE_RATE = 44100;
    public static final int BIT_RATE = 64000;
    public static final int FRAME_SIZE = 2048;

    public AudioRecord audioRecord;
    public byte[] buffer;
    public long lastTimeUs;

    public AudioEncoder(VideoRecorder recorder, EncoderListener listener) {
        super(recorder, listener);
        // Registration happens at construction, so the recorder holds this encoder even before
        // prepare succeeds.
        recorder.audioEncoder = this;
    }

    @Override
    public void prepare() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, FRAME_SIZE);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The capture buffer is four times the larger of the platform minimum and one frame, e.g.
        // 4 × 2048 = 8192 bytes when the minimum is smaller.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, FRAME_SIZE) * 4);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IOException("AudioRecord could not be initialized");
        }
        buffer = new byte[FRAME_SIZE];
        listener.onPrepared(this);
    }

    @Override
    public void startRecording() {
        audioRecord.startRecording();
        super.startRecording();
    }

    @Override
    public void encode() {
        // read can return fewer bytes than asked, zero or a negative error code; only positive
        // counts reach the codec.
        int read = audioRecord.read(buffer, 0, buffer.length);
        if (read > 0) {
            queue(read, false);
        }
    }

    @Override
    public void signalEndOfStream() {
        // A zero length queues an empty input that carries only the end-of-stream flag.
        queue(0, true);
    }

    /**
     * Hands read bytes to the codec, stamped with the time they were read. Without a free input
     * buffer in time the bytes are dropped.
     */
    public void queue(int length, boolean endOfStream) {
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return;
        }
        ByteBuffer input = codec.getInputBuffer(index);
        input.clear();
        // Bytes beyond the codec buffer's capacity are not queued.
        int size = Math.min(length, input.remaining());
        input.put(buffer, 0, size);
        // Timestamps must strictly increase: with lastTimeUs 5000 and a clock reading of 5000,
        // this input gets 5001.
        long timeUs = Math.max(System.nanoTime() / 1000L, lastTimeUs + 1);
        lastTimeUs = timeUs;
        codec.queueInputBuffer(index, 0, size, timeUs, endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    @Override
    public void release() {
        if (audioRecord != null) {
            try {
                // stop throws if capture never started; it is ignored so the AudioRecord is still
                // released.
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
