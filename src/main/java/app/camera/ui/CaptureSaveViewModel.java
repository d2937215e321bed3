/*
 * Holds the capture screen's bindable state plus two jobs built on it. timerTask counts 100 ms
 * ticks in elapsedTicks, writes the elapsed seconds into timeText and reposts itself on handler,
 * so handler must be assigned before the timer first runs. loadLatestUri asks getAppWorkHelper()
 * for a Uri, stores it in savedUri and then posts status 13, keeping the subscription in
 * disposables.
 */
package app.camera.ui;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;

import app.base.EffectViewModel;
import app.settings.AspectRatio;
import app.util.DateUtils;
import app.util.SchedulerTransformer;
import app.util.SchedulerProvider;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureSaveViewModel extends EffectViewModel {
  public final ObservableInt previousRotation = new ObservableInt(0);

  public final ObservableInt deviceRotation = new ObservableInt(0);

  public final ObservableField<String> message = new ObservableField();

  public final ObservableBoolean isLoading = new ObservableBoolean(true);

  public final ObservableField<AspectRatio> aspectRatio = new ObservableField();

  public final ObservableBoolean flashOn = new ObservableBoolean(false);

  public final ObservableField<String> timeText = new ObservableField("00:00");

  public final ObservableBoolean isRecording = new ObservableBoolean(false);

  // Whether the settings menu panel is open.
  public final ObservableBoolean settingsOpen = new ObservableBoolean(false);

  // The chosen aspect ratio's text, e.g. "3:4".
  public final ObservableField<String> aspectRatioLabel = new ObservableField();

  public String filePath;

  /**
   * Number of timer runs, one per 100 ms; the seconds shown are this value divided by 10.
   */
  public int elapsedTicks;

  /**
   * Written by loadLatestUri just before status 13 is posted.
   */
  public Uri savedUri;

  public CamData camData;

  public Handler handler;

  // Ticks every 100 ms and shows the elapsed time in seconds.
  public final Runnable timerTask = new Runnable() {
    @Override
    public void run() {
      CaptureSaveViewModel viewModel = CaptureSaveViewModel.this;
      // Increment first, then integer division: the 1st run gives 1/10 = 0 and the 25th gives
      // 25/10 = 2, so the shown value changes once every ten ticks.
      long duration = ++viewModel.elapsedTicks / 10L;
      // Only a new value is stored and notified.
      viewModel.timeText.set(DateUtils.formatDuration(duration));
      Handler handler = CaptureSaveViewModel.this.handler;
      // If handler was never assigned, the helper throws, so the timer stops instead of
      // rescheduling.
      if (handler == null) {
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        throw null;
      }
      // Each run schedules the next one, so the timer keeps going until this runnable is removed
      // from the handler.
      handler.postDelayed(this, 100L);
    }
  };

  public final void loadLatestUri(ContentResolver contentResolver) {
    Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
    // The subscription joins the view model's disposables so it is disposed along with them.
    CompositeDisposable disposables = this.disposables;
    io.reactivex.Observable<Uri> uriSource = this.getAppWorkHelper().getUri(contentResolver);
    SchedulerProvider schedulerProvider = this.getSchedulerProvider();
    if (schedulerProvider == null) {
      throw new NullPointerException();
    }
    disposables.add(uriSource.compose(new SchedulerTransformer<>(schedulerProvider)).subscribe(new Consumer() {
      @Override
      public void accept(Object value) {
        Uri uri = (Uri) value;
        CaptureSaveViewModel.this.savedUri = uri;
        // savedUri is written first so observers reacting to status 13 can read the new Uri.
        CaptureSaveViewModel.this.status.setValue(13);
      }
    }));
  }
}
