package app.di.module;

import app.camera.ui.CamData;
import d.e.b.b.b.l.f_2;
import kotlin.jvm.internal.Intrinsics;

public final class CamDataFactory implements g.a.a {
    public final AppModule module;

    public CamDataFactory(AppModule appModule) {
        this.module = appModule;
    }

    /**
     * Returns the shared CamData singleton, so every injection gets the same object. A null module
     * throws NullPointerException instead of returning null.
     */
    @Override
    public Object get() {
        AppModule appModule = this.module;
        if (appModule != null) {
            CamData instance = CamData.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "CamData.getInstance()");
            f_2.r(instance, "Cannot return null from a non-@Nullable @Provides method");
            return instance;
        }
        throw null;
    }
}
