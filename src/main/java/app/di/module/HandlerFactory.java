/*
 * Provider that creates a new Handler on each get call, as long as the module is non-null.
 */
package app.di.module;

import android.os.Handler;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HandlerFactory implements Provider {
    public final AppModule module;

    public HandlerFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        if (this.module != null) {
            // The no-argument constructor binds the handler to the calling thread's Looper and
            // throws if that thread has none, so get must run on a looper thread.
            Handler handler = new Handler();
            Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
            return handler;
        }
        throw null;
    }
}
