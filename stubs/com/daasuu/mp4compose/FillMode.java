/*
 * Stand-in for com.daasuu.mp4compose.FillMode of Mp4Composer-android (published on JitPack only, not served
 * here; obfuscated in the app as d.c.a.a.e_2). The copying Mp4Composer stand-in keeps the mode and does not
 * scale. Only the members the app uses.
 */
package com.daasuu.mp4compose;

public enum FillMode {
    PRESERVE_ASPECT_CROP
}
