package app.home.update;

import com.taltator.camcorder.plus.feature.home.HomeActivity;

/**
 * A failed fetch still advances the home flow, the same as an unsuccessful task.
 */
public final class UpdateFailureListener implements d.e.b.b.g.d_2 {
    public final HomeActivity activity;

    public UpdateFailureListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void e(Exception exc) {
        HomeActivity.requireHomeViewModel(this.activity).finishWithMessage();
    }
}
