/*
 * Confirm button that opens the stored URL with an ACTION_VIEW intent started from the main
 * activity; UpdateResultTask uses it for the update link. If no app can view the URL,
 * startActivity throws ActivityNotFoundException, which is not caught here.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dialog.ConfirmDialog;
import ly.lolm.fps.unlock.activity.main;

public final class UrlOpenListener implements ConfirmDialog.ButtonListener {
    public final main activity;
    public final String url;

    public UrlOpenListener(main activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Context context = activity;
        Uri uriUrl = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uriUrl);
        context.startActivity(intent);
    }
}
