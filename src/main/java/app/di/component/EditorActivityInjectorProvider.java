package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new EditorActivityInjectorFactory of the component on each call.
 */
public final class EditorActivityInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public EditorActivityInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new EditorActivityInjectorFactory(null);
    }
}
