package androidx.databinding;

/**
 * The component the binding classes take. No binding adapter of the app needs an instance, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
