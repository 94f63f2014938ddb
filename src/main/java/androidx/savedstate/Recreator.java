package androidx.savedstate;

import java.util.EventListener;

/**
 * Observes the owner's lifecycle to recreate the components that asked for it.
 */
public final class Recreator implements EventListener {
  public final c_2 owner;

  public Recreator(c_2 owner) {
    this.owner = owner;
  }
}
