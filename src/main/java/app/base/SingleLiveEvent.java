package app.base;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * Set on every new value and cleared on delivery, so each value reaches observers at most
     * once.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Only warns when observers are already active; the observer is still registered.
        if (hasActiveObservers()) { Log.w("SingleLiveData","Multiple observers registered but only one will be notified of changes."); }
        super.observe(owner, new Observer<T>() {
            // Deliver only when a value was set since the last delivery.
            @Override
            public final void onChanged(T t) {
                // The atomic swap lets just one wrapped observer deliver each value, even when
                // several are registered.
                if (SingleLiveEvent.this.pending.compareAndSet(true,false)) {
                    observer.onChanged(t);
                }
            }
        });
     }

    @Override
    public void setValue(T t) {
        // Must come before super.setValue so the wrapper sees pending when the value is delivered.
        pending.set(true);
        super.setValue(t);
    }

}
