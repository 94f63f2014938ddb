/*
 * Confirm button for the message dialog built in UpdateResultTask: when enabled it finishes the
 * activity, otherwise it closes the second dialog and clears initialized.
 */
package app.listeners;

import android.view.View;

import dialog.ConfirmDialog;
import ly.lolm.fps.unlock.activity.main;

public final class ToggleClickListener implements ConfirmDialog.ButtonListener {
    public final boolean enabled;
    public final main activity;

    public ToggleClickListener(main activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View view) {
        if (enabled) {
            activity.callback.finishActivity();
        } else {
            activity.secondDialog.cancel();
            // With initialized false, UpdateResultTask's message branch stops showing its dialog.
            activity.initialized = false;
        }
    }
}
