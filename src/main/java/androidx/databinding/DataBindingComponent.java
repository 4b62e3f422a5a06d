package androidx.databinding;

/**
 * The component interface the binding compiler writes; the app declares no binding adapters, so it
 * is empty.
 */
public interface DataBindingComponent {
}
