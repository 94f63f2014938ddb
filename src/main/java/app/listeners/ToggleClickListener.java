package app.listeners;

import android.view.View;

import dialog.ConfirmDialog;
import ly.lolm.fps.unlock.activity.main;

public final class ToggleClickListener implements ConfirmDialog.ButtonListener {
    public final boolean enabled;
    public final main activity;

    public ToggleClickListener(main activity, boolean z) {
        this.activity = activity;
        this.enabled = z;
    }

    @Override
    public final void onClick(View view) {
        main mainActivity = this.activity;
        boolean booleanValue = this.enabled;
        int i = main.DEFAULT_MODE;
        if (booleanValue) {
            mainActivity.callback.finishActivity();
        } else {
            mainActivity.secondDialog.cancel();
            mainActivity.initialized = false;
        }
    }
}
