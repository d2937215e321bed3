/*
 * Shows an app-rating prompt in a title-less dialog with a transparent window background. "Later"
 * only closes it. "Disable" and any rating both set the rating_disable flag in the package-named
 * private preferences, then close it. A rating of 4 or more opens the store listing and calls the
 * listener's positive callback; a lower rating shows a thank-you toast and calls the negative
 * callback.
 */
package app.ui.titledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.camcorder.plus.R;

public class RatingDialog {
    public Dialog dialog;
    public Context context;
    public RatingListener listener;
    public Handler handler;

    public RatingDialog(Context context) {
        this.context = context;

        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dialog_rating, null);

        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // With both flags off, back presses and outside taps do nothing, so the dialog closes only
        // through one of its three controls.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) contentView.findViewById(R.id.text_content)).setText(R.string.text_rating_message);

        handler = new Handler();

        ((TextView) contentView.findViewById(R.id.tvLater)).setOnClickListener(v -> dismiss());
        ((TextView) contentView.findViewById(R.id.tvDisable)).setOnClickListener(v -> {
            disablePrompt();
            dismiss();
        });
        ((RatingBar) contentView.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener((v, rating, fromUser) -> {
            // fromUser is not checked, so any rating change takes this path; e.g. 3.5 stars is
            // below 4 and shows the toast. The listener may be null, so each callback is guarded.
            if (rating >= 4f) {
                openStore();
                if (listener != null) listener.onPositiveRating();
            } else {
                Toast.makeText(this.context, "Thank you for your rating!", Toast.LENGTH_SHORT).show();
                if (listener != null) listener.onNegativeRating();
            }
            disablePrompt();
            dismiss();
        });
    }

    public final void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public final void disablePrompt() {
        // This uses the same file name and mode as AppPreferences, so the flag lands in the app's
        // one shared preferences file.
        SharedPreferences prefs= context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rating_disable", true);
        editor.apply();
    }

    public interface RatingListener {
        void onPositiveRating();
        void onNegativeRating();
    }

    public void show() {
        dialog.show();
    }

    public final void openStore() {
        final String appPackageName = context.getPackageName(); // package name của Application
        // ACTION_VIEW on the store web URL for this package; the system picks which installed app
        // handles it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }
}
