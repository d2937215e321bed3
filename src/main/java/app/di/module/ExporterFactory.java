package app.di.module;

import app.util.ExportUseCase;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExporterFactory implements Provider {
    public final AppModule module;

    public ExporterFactory(AppModule appModule) {
        this.module = appModule;
    }

    /**
     * Creates a fresh ExportUseCase on every call, so injections never share one. A null module
     * throws.
     */
    @Override
    public Object get() {
        if (this.module != null) {
            ExportUseCase exportUseCase = new ExportUseCase();
            Preconditions.checkNotNull(exportUseCase, "Cannot return null from a non-@Nullable @Provides method");
            return exportUseCase;
        }
        throw null;
    }
}
