package com.taltator.camcorder.plus.ui.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One MP4 file written by MediaMuxer. Each encoder registers itself in videoEncoder or
 * audioEncoder when it is built; the muxer starts once every registered encoder has added its
 * track, and stops when the last running encoder has finished.
 */
public final class VideoRecorder {
    public final MediaMuxer muxer;
    public Encoder videoEncoder;
    public Encoder audioEncoder;
    public int trackCount;
    public int runningCount;
    public boolean started;

    public VideoRecorder(String path) throws IOException {
        this.muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public VideoRecorder(FileDescriptor fileDescriptor) throws IOException {
        this.muxer = new MediaMuxer(fileDescriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Returns the new track's index. The muxer starts when the last registered encoder adds its
     * track.
     */
    public synchronized int addTrack(MediaFormat format) {
        int trackIndex = muxer.addTrack(format);
        trackCount++;
        int expected = (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0);
        if (!started && trackCount >= expected) {
            muxer.start();
            started = true;
        }
        return trackIndex;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * Samples that arrive before the muxer has started are dropped.
     */
    public synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started) {
            muxer.writeSampleData(trackIndex, data, info);
        }
    }

    public synchronized void encoderStarted() {
        runningCount++;
    }

    /**
     * Finishes the file when no encoder is running any more.
     */
    public synchronized void encoderStopped() {
        runningCount--;
        if (runningCount > 0) {
            return;
        }
        try {
            if (started) {
                started = false;
                muxer.stop();
            }
        } catch (IllegalStateException e) {
            // A file the muxer cannot finish, e.g. one whose video track got no frame, stays broken.
            Log.e("VideoRecorder", "muxer stop failed", e);
        }
        muxer.release();
    }
}
