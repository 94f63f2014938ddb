package androidx.savedstate;

/**
 * The owner of a saved-state registry.
 */
public interface c_2 {
  androidx.lifecycle.d_2 a();
}
