package androidx.savedstate;

import java.util.EventListener;

/**
 * Observes the owner's lifecycle on behalf of the registry.
 */
public final class SavedStateRegistry$1 implements EventListener {
  public final a_2 registry;

  public SavedStateRegistry$1(a_2 registry) {
    this.registry = registry;
  }
}
