package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new HomeActivityInjectorFactory of the component on each call.
 */
public final class HomeActivityInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public HomeActivityInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new HomeActivityInjectorFactory(null);
    }
}
