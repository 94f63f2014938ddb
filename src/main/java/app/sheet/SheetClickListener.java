/*
 * Accessibility command that moves the bottom sheet to the state given at construction. It ignores
 * the view and the arguments and always reports the command as handled.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import accessibility.AccessibilityCommand;

public class SheetClickListener implements AccessibilityCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetClickListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.behavior = bottomSheetBehavior;
        this.state = i;
    }

    @Override
    public boolean perform(View view, AccessibilityCommand.CommandArguments arguments) {
        behavior.setState(state);
        return true;
    }
}
