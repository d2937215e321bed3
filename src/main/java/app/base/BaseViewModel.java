package app.base;

import androidx.lifecycle.ViewModel;

import com.taltator.camcorder.plus.R;

import kotlin.jvm.internal.Intrinsics;

import app.media.MediaRepository;
import app.util.SchedulerProvider;

import java.net.UnknownHostException;

public abstract class BaseViewModel extends ViewModel {

    public MediaRepository appWorkHelper;

    public SchedulerProvider schedulerProvider;
    public Object errorMessage;

    // function to convert an error (Throwable) to human understandable message,
    // By default it returns connection error if internet issue occours or generic error message.
    public Object mapErrorToMessage(Throwable t) {
        // Returns a string resource id boxed as Object; only UnknownHostException maps to the
        // connection message.
        return t instanceof UnknownHostException ? R.string.connection_error_message : R.string.generic_error_message;
    }

    /**
     * Uses disposables, which the constructor sets, so it is non-null unless reassigned to null.
     */
    @Override
    public void onCleared() {
        disposables.clear();
    }

    // common functionality between viewmodels is to provide some status messages to the view
    public final SingleLiveEvent<Boolean> loading;
    /**
     * Status values used here: 1 means error, 0 means reset.
     */
    public final SingleLiveEvent<Integer> status;


    public BaseViewModel() {
        super();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.loading = new SingleLiveEvent<>();
        this.status = new SingleLiveEvent<>();
        // Holds this placeholder until showError replaces it.
        this.errorMessage = "Unknown error";
    }

    /**
     * Sets the message before posting status, so an observer that reacts to status 1 reads the new
     * message.
     */
    public final void showError(Object message) {
      errorMessage = message;
      // status 1 signals an error
      status.setValue(1);
   }

    public io.reactivex.disposables.CompositeDisposable disposables;

    public final void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public final void resetStatus() {
        status.setValue(0);
    }

    /**
     * Never returns null: Intrinsics.throwUninitializedPropertyAccessException gets the field name,
     * and if it returns, throw null raises a NullPointerException.
     */
    public final MediaRepository getAppWorkHelper() {
        MediaRepository repository = this.appWorkHelper;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appWorkHelper");
            throw null;
        }
        return repository;
    }

    /**
     * Same null handling as getAppWorkHelper, for schedulerProvider.
     */
    public final SchedulerProvider getSchedulerProvider() {
        SchedulerProvider schedulers = this.schedulerProvider;
        if (schedulers == null) {
            Intrinsics.throwUninitializedPropertyAccessException("schedulerProvider");
            throw null;
        }
        return schedulers;
    }

}
