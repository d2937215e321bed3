package com.taltator.camcorder.plus.ui.media;

import android.net.Uri;

import java.io.FileDescriptor;

/**
 * Output of a recording on API 29+: the descriptor the muxer writes to and the MediaStore row it
 * belongs to.
 */
public final class VideoRecordParam {
    public final FileDescriptor fileDescriptor;
    public final Uri uri;

    public VideoRecordParam(FileDescriptor fileDescriptor, Uri uri) {
        this.fileDescriptor = fileDescriptor;
        this.uri = uri;
    }
}
