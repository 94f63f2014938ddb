/*
 * Stand-in for AndroidX Lifecycle's lifecycle class under its shrunk name, which no served library
 * has. It keeps its observers and nothing else.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public abstract class d_2 {
  public final List<EventListener> observers = new ArrayList<>();

  public void a(EventListener observer) {
    observers.add(observer);
  }

  public enum c_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
  }
}
