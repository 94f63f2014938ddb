package app.listeners;

import android.os.Handler;

import androidx.savedstate.d_2;
import ly.lolm.fps.unlock.R;
import ly.lolm.fps.unlock.activity.main;
import storage.UiHelper;

public final class UpdateCheckTask implements Runnable {
    public final int mode;
    public final main activity;

    public UpdateCheckTask(main activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            main mainActivity = this.activity;
            int i2 = main.DEFAULT_MODE;

            String url = mainActivity.activity.getString(R.string.web) + "read.php";
            String param = d_2.k(new String[]{"id=YOUR_ACCOUNT_ID", "api=lolm", "dir=update", "name=update.txt"});
            String response = d_2.e(url, param, "utf-8");


            UiHelper uiHelper = mainActivity.callback;
            UpdateResultTask updateResultTask = new UpdateResultTask(mainActivity, response, 0);
            new Handler(uiHelper.context.getMainLooper()).post(updateResultTask);
        } else {
            main mainActivity2 = this.activity;
            int i3 = main.DEFAULT_MODE;

            String url2 = mainActivity2.activity.getString(R.string.web) + "read.php";
            String param2 = d_2.k(new String[]{"id=YOUR_ACCOUNT_ID", "api=lolm", "dir=update", "name=gg.txt"});
            String response2 = d_2.e(url2, param2, "utf-8");
            UiHelper commonHelper = mainActivity2.callback;
            new Handler(commonHelper.context
                    .getMainLooper())
                    .post(new UpdateResultTask(mainActivity2, response2, 1));
        }
    }
}
