/*
 * Keeps a bottom sheet behavior for a ViewHelper listener; the class overrides no listener
 * methods.
 */
package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import helper.ViewHelper;

public class SheetCallback implements ViewHelper.Listener {
    public final BottomSheetBehavior behavior;

    public SheetCallback(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }
}
