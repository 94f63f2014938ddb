package androidx.savedstate;

import android.os.Bundle;

import collection.EntryMap;

/**
 * A saved-state registry: the providers registered by key, the state restored into it, and
 * whether it was restored.
 */
public final class SavedStateRegistry {
  /**
   * This map keeps insertion order, so performSave asks providers in the order they were
   * registered.
   */
  public EntryMap<String, SavedStateProvider> components = new EntryMap<>();
  public Bundle restoredState;
  public boolean restored;

  /** Gives the state that a component saves under its key. */
  public interface SavedStateProvider {
    Bundle saveState();
  }
}
