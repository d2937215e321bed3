package app.base;

import c.q.t;

import com.taltator.camcorder.plus.R;

import h.n.c.i_2;

import app.media.MediaRepository;
import app.util.ExportUseCase;

import java.net.UnknownHostException;

public abstract class BaseViewModel extends t {

    public MediaRepository appWorkHelper;

    public ExportUseCase schedulerProvider;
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
    public void a() {
        disposables.f();
    }

    // common functionality between viewmodels is to provide some status messages to the view
    public final SingleLiveEvent<Boolean> loading;
    /**
     * Status values used here: 1 means error, 0 means reset.
     */
    public final SingleLiveEvent<Integer> status;


    public BaseViewModel() {
        super();
        this.disposables = new f.a.h.a();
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
      status.i(1);
   }

    public f.a.h.a disposables;

    public final void setLoading(boolean loading) {
        this.loading.i(loading);
    }

    public final void resetStatus() {
        status.i(0);
    }

    /**
     * Never returns null: i_2.k gets the field name, and if it returns, throw null raises a
     * NullPointerException.
     */
    public final MediaRepository getAppWorkHelper() {
        MediaRepository object = this.appWorkHelper;
        if (object == null) {
            i_2.k("appWorkHelper");
            throw null;
        }
        return object;
    }

    /**
     * Same null handling as getAppWorkHelper, for schedulerProvider.
     */
    public final ExportUseCase getSchedulerProvider() {
        ExportUseCase object = this.schedulerProvider;
        if (object == null) {
            i_2.k("schedulerProvider");
            throw null;
        }
        return object;
    }

}
