/*
 * Stand-in for Material's BottomSheetBehavior under its shrunk member names, which no served
 * library has: setting the state squares the sheet's corners when expanded (3).
 */
package com.google.android.material.bottomsheet;

import shape.SheetShapeDrawable;

public class BottomSheetBehavior {
  public SheetShapeDrawable i;

  public void A(int state) {
    if (i != null) {
      i.setInterpolation(state == 3 ? 0f : 1f);
    }
  }
}
