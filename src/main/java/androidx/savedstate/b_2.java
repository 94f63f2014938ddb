package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.h_2;

import collection.EntryMap;

import java.util.Map;

/**
 * Restores and saves the state of an {@link a_2} registry for its {@link c_2} owner.
 */
public final class b_2 {
  public final c_2 a;
  public final a_2 b;

  public b_2(c_2 owner) {
    this.a = owner;
    this.b = new a_2();
  }

  /**
   * Restores the registry from {@code savedState}.
   *
   * @throws IllegalStateException if the owner's lifecycle is past its initialization stage or
   *                               the registry was already restored
   */
  public void a(Bundle savedState) {
    // The lifecycle state is checked before any observer is added, so a late call throws without
    // side effects.
    androidx.lifecycle.d_2 lifecycle = a.a();
    if (((h_2) lifecycle).b != androidx.lifecycle.d_2.c_2.INITIALIZED) {
      throw new IllegalStateException("Restarter must be created only during "
          + "owner's initialization stage");
    }
    lifecycle.a(new Recreator(a));
    a_2 registry = b;
    if (registry.c) {
      throw new IllegalStateException("SavedStateRegistry was already restored.");
    }
    // A null savedState leaves registry.b as it was, but the registry is still marked restored.
    if (savedState != null) {
      registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
    }
    lifecycle.a(new SavedStateRegistry$1(registry));
    // Set only after both observers are added. A second call then throws at the c check.
    registry.c = true;
  }

  /**
   * Writes the restored state and the state of every registered provider into {@code outBundle}.
   *
   * @param outBundle The Bundle to save the state
   */
  public void b(Bundle outBundle) {
    a_2 registry = b;
    // The restored entries are copied first, so a registered provider with the same key overwrites
    // them.
    Bundle components = new Bundle();
    Bundle restored = registry.b;
    if (restored != null) {
      components.putAll(restored);
    }
    EntryMap.EntryIterator iterator = registry.a.b();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      components.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
    }
    // This is the same key that a() reads back, so the saved bundle round-trips.
    outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
  }
}
