package app.di.module;

import app.util.SchedulerProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SchedulerProviderFactory implements Provider {
    public final AppModule module;

    public SchedulerProviderFactory(AppModule appModule) {
        this.module = appModule;
    }

    /**
     * Creates a fresh SchedulerProvider on every call, so injections never share one. A null module
     * throws.
     */
    @Override
    public Object get() {
        if (this.module != null) {
            SchedulerProvider schedulerProvider = new SchedulerProvider();
            Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable @Provides method");
            return schedulerProvider;
        }
        throw null;
    }
}
