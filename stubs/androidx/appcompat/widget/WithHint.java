/*
 * Stand-in for AppCompat's interface of views that carry a hint.
 */
package androidx.appcompat.widget;

public interface WithHint {
  CharSequence getHint();
}
