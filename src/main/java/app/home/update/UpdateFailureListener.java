package app.home.update;

import com.google.android.gms.tasks.OnFailureListener;
import com.taltator.camcorder.plus.feature.home.HomeActivity;

/**
 * A failed fetch still advances the home flow, here only (UpdateCheckListener skips a failed task).
 */
public final class UpdateFailureListener implements OnFailureListener {
    public final HomeActivity activity;

    public UpdateFailureListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        HomeActivity.requireHomeViewModel(this.activity).finishWithMessage();
    }
}
