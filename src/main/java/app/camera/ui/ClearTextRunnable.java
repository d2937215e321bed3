/*
 * Empties a TextView's text when run, so the clearing can be posted to a handler or view.
 */
package app.camera.ui;

import android.widget.TextView;

public final class ClearTextRunnable implements Runnable {
    public final TextView textView;

    public ClearTextRunnable(TextView textView, String message, boolean loading) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        this.textView.setText("");
    }
}
