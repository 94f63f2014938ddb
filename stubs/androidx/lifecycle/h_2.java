/*
 * Stand-in for AndroidX Lifecycle's registry under its shrunk name: a lifecycle holding its
 * current state.
 */
package androidx.lifecycle;

public class h_2 extends d_2 {
  public d_2.c_2 b = d_2.c_2.INITIALIZED;
}
