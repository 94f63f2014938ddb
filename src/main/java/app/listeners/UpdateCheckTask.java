/*
 * Fetches a remote text file and hands the response to UpdateResultTask on the main looper. Mode 0
 * asks for update.txt, and every other mode asks for gg.txt; both post form parameters to read.php
 * under the web string resource. The same mode goes to the result task, so it parses the matching
 * format. d_2.post runs on whichever thread runs this task; only the result handling moves to the
 * main thread.
 */
package app.listeners;

import android.os.Handler;

import androidx.savedstate.d_2;
import ly.lolm.fps.unlock.R;
import ly.lolm.fps.unlock.activity.main;

public final class UpdateCheckTask implements Runnable {
    public final int mode;
    public final main activity;

    public UpdateCheckTask(main activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            String url = activity.getString(R.string.web) + "read.php";
            String param = d_2.joinParams(new String[]{"id=YOUR_ACCOUNT_ID", "api=lolm", "dir=update", "name=update.txt"});
            String response = d_2.post(url, param, "utf-8");


            // Posting through the callback context's main looper makes UpdateResultTask touch
            // dialogs on the UI thread.
            new Handler(activity.callback.context.getMainLooper()).post(new UpdateResultTask(activity, response, 0));
        } else {
            String url = activity.getString(R.string.web) + "read.php";
            String param = d_2.joinParams(new String[]{"id=YOUR_ACCOUNT_ID", "api=lolm", "dir=update", "name=gg.txt"});
            String response = d_2.post(url, param, "utf-8");
            new Handler(activity.callback.context
                    .getMainLooper())
                    .post(new UpdateResultTask(activity, response, 1));
        }
    }
}
