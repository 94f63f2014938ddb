package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * The owner of a saved-state registry.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
}
