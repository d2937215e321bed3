package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Subscribes the upstream on the io scheduler and delivers its items on the main thread.
 */
public final class ExportObserverWrapper<T> implements ObservableTransformer<T, T> {
    public final ExportUseCase exportUseCase;

    public ExportObserverWrapper(ExportUseCase exportUseCase) {
        this.exportUseCase = exportUseCase;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(exportUseCase.io()).observeOn(exportUseCase.ui());
    }
}
