/*
 * Stand-in for Material's SwipeDismissBehavior under its shrunk member names, which no served
 * library has: a visible view may be dismissed.
 */
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
  /** Swipe direction: 0 start to end, 1 end to start, 2 either. */
  public int c;

  public boolean s(View view) {
    return view.getVisibility() == View.VISIBLE;
  }
}
