package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new PreviewFragmentInjectorFactory of the component on each call.
 */
public final class PreviewFragmentInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public PreviewFragmentInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new PreviewFragmentInjectorFactory(null);
    }
}
