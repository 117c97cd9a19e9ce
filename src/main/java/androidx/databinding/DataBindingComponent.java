package androidx.databinding;

/**
 * Android's build generates this interface for an app that uses data binding, with one getter per
 * class holding instance binding adapters. The app's binding adapters are all static, so it has none.
 */
public interface DataBindingComponent {
}
