package androidx.databinding;

/**
 * The component interface the data-binding compiler would generate. The app has no binding
 * adapters that need instances, so it declares nothing.
 */
public interface DataBindingComponent {
}
