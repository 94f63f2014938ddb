/*
 * Stand-in for Material's BottomSheetBehavior, whose served library can't be linked here: setting
 * the state squares the sheet's corners when expanded (3).
 */
package com.google.android.material.bottomsheet;

import shape.SheetShapeDrawable;

public class BottomSheetBehavior {
  public SheetShapeDrawable shapeDrawable;

  /**
   * Only reshapes the sheet. Material also moves it and throws for states 1 and 2.
   */
  public void setState(int state) {
    if (shapeDrawable != null) {
      shapeDrawable.setInterpolation(state == 3 ? 0f : 1f);
    }
  }
}
