package com.taltator.camcorder.plus.ui.media;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A MediaCodec encoder feeding one track of a VideoRecorder. prepare() configures the codec,
 * startRecording() starts it and the thread that drains it, stopRecording() ends the stream and
 * returns once the thread has finished. Listener calls arrive on the main thread.
 */
public abstract class Encoder implements Runnable {
    public static final long TIMEOUT_US = 10000L;
    // Dequeue attempts after the end of stream was signalled before giving up on the EOS buffer.
    public static final int MAX_DRAIN_TRIES = 50;
    public static final long STOP_TIMEOUT_MS = 3000L;

    public interface EncoderListener {
        void onPrepared(Encoder encoder);

        void onStopped(Encoder encoder);

        void onError();
    }

    public final VideoRecorder recorder;
    public final EncoderListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public MediaCodec codec;
    public Thread thread;
    public int trackIndex = -1;
    public volatile boolean stopRequested;

    public Encoder(VideoRecorder recorder, EncoderListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    public abstract void prepare() throws IOException;

    /**
     * Called on the encoder thread while recording; returns after a short wait at most.
     */
    public abstract void encode();

    /**
     * Called on the encoder thread once recording stops.
     */
    public abstract void signalEndOfStream();

    public void release() {
    }

    public void startRecording() {
        codec.start();
        recorder.encoderStarted();
        thread = new Thread(this, getClass().getSimpleName());
        thread.start();
    }

    public void stopRecording() {
        stopRequested = true;
        Thread encoderThread = thread;
        if (encoderThread == null) {
            // Prepared but never started: only the codec and the encoder's own resources are freed.
            if (codec != null) {
                codec.release();
                codec = null;
            }
            release();
            return;
        }
        if (encoderThread != Thread.currentThread()) {
            try {
                encoderThread.join(STOP_TIMEOUT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        boolean failed = false;
        try {
            while (!stopRequested) {
                encode();
                drain(false);
            }
            signalEndOfStream();
            drain(true);
        } catch (RuntimeException e) {
            failed = true;
        }
        try {
            codec.stop();
        } catch (RuntimeException ignored) {
        }
        codec.release();
        release();
        recorder.encoderStopped();
        if (failed) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopped(Encoder.this);
            }
        });
    }

    /**
     * Moves the codec's output into the muxer. Without endOfStream it returns when no output is
     * ready; with it, it waits for the end-of-stream buffer.
     */
    public final void drain(boolean endOfStream) {
        int tries = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++tries > MAX_DRAIN_TRIES) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                trackIndex = recorder.addTrack(codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // The codec config is already part of the output format given to the muxer.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size > 0 && data != null && trackIndex >= 0) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    recorder.writeSampleData(trackIndex, data, bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }
}
