package app.util;

import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a filter level next to its seek bar.
 */
public final class LevelLabel {

    /**
     * A level is the seek bar progress divided by 100, so progress 150 shows "1.50".
     */
    public static void setLevelText(TextView view, float level) {
        view.setText(String.format(Locale.US, "%.2f", level));
    }
}
