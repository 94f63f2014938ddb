/*
 * Stand-in for Material's SwipeDismissBehavior, whose served library can't be linked here: a
 * visible view may be dismissed.
 */
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
  /** Swipe direction: 0 start to end, 1 end to start, 2 either. */
  public int swipeDirection;

  /**
   * Material's version returns true for any view.
   */
  public boolean canSwipeDismissView(View view) {
    return view.getVisibility() == View.VISIBLE;
  }
}
