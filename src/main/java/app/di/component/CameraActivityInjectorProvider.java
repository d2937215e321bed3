package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new CameraActivityInjectorFactory of the component on each call.
 */
public final class CameraActivityInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public CameraActivityInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new CameraActivityInjectorFactory(null);
    }
}
