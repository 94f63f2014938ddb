package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dialog.ConfirmDialog;
import ly.lolm.fps.unlock.activity.main;
import storage.StorageActivity;

public final class UrlOpenListener implements ConfirmDialog.ButtonListener {
    public final main activity;
    public final String url;

    public UrlOpenListener(main activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        StorageActivity storageActivity = this.activity;
        String str = this.url;
        int i = main.DEFAULT_MODE;

        Context context = storageActivity.activity;
        Uri uriUrl = Uri.parse(str);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uriUrl);
        context.startActivity(intent);
    }
}
