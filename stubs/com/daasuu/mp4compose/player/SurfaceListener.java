/*
 * Stand-in for the surface listener of the GL video player view (obfuscated in the app as d.c.a.c.b.b_2, in the
 * Mp4Composer family d.c.a; no published class matches, so it sits beside the other stand-ins of that family).
 * The view calls it with the Surface that a player should draw into.
 */
package com.daasuu.mp4compose.player;

import android.view.Surface;

public interface SurfaceListener {
    void onSurfaceCreated(Surface surface);
}
