package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Observes the owner's lifecycle on behalf of the registry.
 */
public final class SavedStateRegistry$1 implements LifecycleObserver {
  public final SavedStateRegistry registry;

  /**
   * Added by performRestore after restoredState is set, just before restored is marked true.
   */
  public SavedStateRegistry$1(SavedStateRegistry registry) {
    this.registry = registry;
  }
}
