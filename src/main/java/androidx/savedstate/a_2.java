package androidx.savedstate;

import android.os.Bundle;

import collection.EntryMap;

/**
 * A saved-state registry: the providers registered by key, the state restored into it, and
 * whether it was restored.
 */
public final class a_2 {
  public EntryMap<String, b_2> a = new EntryMap<>();
  public Bundle b;
  public boolean c;

  /** Gives the state that a component saves under its key. */
  public interface b_2 {
    Bundle a();
  }
}
