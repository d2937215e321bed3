/*
 * A Kotlin function object of one argument, bound to a MediaLibraryViewModel as its receiver, that
 * forwards each Throwable to the static onLoadFailed and returns Unit; loadFoldersAndMedia wraps
 * it in a ConsumerAdapter as the error handler.
 */
package app.home.library;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LoadFailedFunction extends FunctionReferenceImpl implements Function1 {
    public LoadFailedFunction(MediaLibraryViewModel viewModel) {
        super(1, viewModel, MediaLibraryViewModel.class, "onLoadFailed", "onLoadFailed(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object invoke(Object error) {
        return invoke((Throwable) error);
    }

    public Unit invoke(Throwable error) {
        MediaLibraryViewModel.onLoadFailed((MediaLibraryViewModel) this.receiver, error);
        return Unit.INSTANCE;
    }
}
