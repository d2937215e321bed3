package app.di.module;

import app.util.export.ExportUseCase;
import d.e.b.b.b.l.f_2;

public final class ExporterFactory implements g.a.a {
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
        AppModule appModule = this.module;
        if (appModule != null) {
            ExportUseCase exportUseCase = new ExportUseCase();
            f_2.r(exportUseCase, "Cannot return null from a non-@Nullable @Provides method");
            return exportUseCase;
        }
        throw null;
    }
}
