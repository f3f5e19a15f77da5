package androidx.databinding;

/**
 * The per-app component the Android build generates for data binding. The app's binding adapters
 * (app.binding.BindingAdapters) are static, so it hands out no adapter instances.
 */
public interface DataBindingComponent {
}
