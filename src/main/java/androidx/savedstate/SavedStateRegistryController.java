package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import collection.EntryMap;

import java.util.Map;

/**
 * Restores and saves the state of a {@link SavedStateRegistry} for its
 * {@link SavedStateRegistryOwner}.
 */
public final class SavedStateRegistryController {
  public final SavedStateRegistryOwner owner;
  public final SavedStateRegistry registry;

  /**
   * Each controller builds its own empty registry for its owner.
   */
  public SavedStateRegistryController(SavedStateRegistryOwner owner) {
    this.owner = owner;
    this.registry = new SavedStateRegistry();
  }

  /**
   * Restores the registry from {@code savedState}.
   *
   * @throws IllegalStateException if the owner's lifecycle is past its initialization stage or
   *                               the registry was already restored
   */
  public void performRestore(Bundle savedState) {
    // The lifecycle state is checked before any observer is added, so a late call throws without
    // side effects.
    Lifecycle lifecycle = owner.getLifecycle();
    if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
      throw new IllegalStateException("Restarter must be created only during "
          + "owner's initialization stage");
    }
    // This observer is added even when the restored check below then throws.
    lifecycle.addObserver(new Recreator(owner));
    if (registry.restored) {
      throw new IllegalStateException("SavedStateRegistry was already restored.");
    }
    // A null savedState leaves registry.restoredState as it was, but the registry is still marked
    // restored.
    if (savedState != null) {
      // Only the nested bundle under the registry key is kept. A savedState without that key
      // leaves restoredState null.
      registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
    }
    lifecycle.addObserver(new SavedStateRegistry$1(registry));
    // Set only after both observers are added. A second call then throws at the restored check.
    registry.restored = true;
  }

  /**
   * Writes the restored state and the state of every registered provider into {@code outBundle}.
   *
   * @param outBundle The Bundle to save the state
   */
  public void performSave(Bundle outBundle) {
    // The restored entries are copied first, so a registered provider with the same key overwrites
    // them.
    Bundle components = new Bundle();
    Bundle restored = registry.restoredState;
    if (restored != null) {
      components.putAll(restored);
    }
    // Each saveState result replaces any restored entry under the same key.
    EntryMap.EntryIterator iterator = registry.components.entryIterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      components.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
    }
    // This is the same key that performRestore reads back, so the saved bundle round-trips.
    outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
  }
}
