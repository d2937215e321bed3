package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new DetailFragmentInjectorFactory of the component on each call.
 */
public final class DetailFragmentInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public DetailFragmentInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new DetailFragmentInjectorFactory(null);
    }
}
