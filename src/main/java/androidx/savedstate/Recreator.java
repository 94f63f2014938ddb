package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Observes the owner's lifecycle to recreate the components that asked for it.
 */
public final class Recreator implements LifecycleObserver {
  public final SavedStateRegistryOwner owner;

  /**
   * Added as a lifecycle observer by performRestore, before the registry's restored check.
   */
  public Recreator(SavedStateRegistryOwner owner) {
    this.owner = owner;
  }
}
