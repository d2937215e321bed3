package app.di.component;

import javax.inject.Provider;

/**
 * Hands the dispatching injector a new SettingsFragmentInjectorFactory of the component on each call.
 */
public final class SettingsFragmentInjectorProvider implements Provider<Object> {
    public final AppComponent component;

    public SettingsFragmentInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SettingsFragmentInjectorFactory(null);
    }
}
