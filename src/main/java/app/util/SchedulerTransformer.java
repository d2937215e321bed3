package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Subscribes the upstream on the io scheduler and delivers its items on the main thread.
 */
public final class SchedulerTransformer<T> implements ObservableTransformer<T, T> {
    public final SchedulerProvider schedulerProvider;

    public SchedulerTransformer(SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui());
    }
}
