/*
 * Puts the current date-time label into message, then one second later emits status 2 through
 * NavigateHomeRunnable on the calling thread's Looper.
 */
package app.home.update;

import android.os.Handler;

import app.base.BaseViewModel;
import app.util.DateUtils;

import androidx.databinding.ObservableField;

public final class HomeViewModel extends BaseViewModel {
    public final ObservableField<String> message = new ObservableField<>();

    public final void finishWithMessage() {
        this.message.set(DateUtils.getCurrentDateTimeLabel());
        new Handler().postDelayed(new NavigateHomeRunnable(this), 1000L);
    }
}
