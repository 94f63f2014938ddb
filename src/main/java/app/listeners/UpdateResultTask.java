package app.listeners;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dialog.ConfirmDialog;
import ly.lolm.fps.unlock.activity.main;
import parser.TextParser;

public final class UpdateResultTask implements Runnable {
    public final int mode;
    public final main activity;
    public final String response;

    public UpdateResultTask(main activity, String str, int i) {
        this.mode = i;
        this.activity = activity;
        this.response = str;
    }

    @Override
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            main mainActivity = this.activity;
            String str = this.response;
            int i2 = main.DEFAULT_MODE;

            if (str.contains("content")) {
                TextParser parser = new TextParser(str);
                parser.find("content");
                String stringResult = parser.toString();
                TextParser contentParser = new TextParser(stringResult);
                contentParser.find("bbh");
                // A version that is not a plain integer counts as 0, so no update is offered.
                int updateVersion = 0;
                try {
                    updateVersion = Integer.parseInt(contentParser.toString());
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
                contentParser.find("nr");
                String updateMessage = contentParser.toString();
                contentParser.find("lj");
                String updateUrl = contentParser.toString();

                Context context = mainActivity.activity;
                int currentVersion = 0;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    currentVersion = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException exception) {
                    exception.printStackTrace();
                }
                if (updateVersion > currentVersion) {
                    mainActivity.secondMessageText.setText(updateMessage);
                    mainActivity.secondDialog.cancelButton.setText("取消");
                    mainActivity.secondDialog.confirmButton.setText("更新");
                    ConfirmDialog secondDialog = mainActivity.secondDialog;
                    MainClickListener cancelListener = new MainClickListener(mainActivity, 7);
                    secondDialog.cancelListener = cancelListener;
                    UrlOpenListener urlOpenListener = new UrlOpenListener(mainActivity, updateUrl);
                    secondDialog.confirmListener = urlOpenListener;
                    secondDialog.show();
                }
            }
        } else {
            main mainActivity2 = this.activity;
            String str6 = this.response;
            int i3 = main.DEFAULT_MODE;

            if (str6.contains("content")) {
                TextParser responseParser = new TextParser(str6);
                responseParser.find("content");
                String sectionContent = responseParser.toString();
                TextParser sectionParser = new TextParser(sectionContent);
                sectionParser.find("tc");
                sectionParser.start = sectionParser.cursor;
                boolean hasUpdate = Boolean.valueOf(sectionParser.text.toString());
                sectionParser.find("nr");
                String message = sectionParser.toString();
                sectionParser.find("gb");
                sectionParser.start = sectionParser.cursor;
                boolean online = Boolean.valueOf(sectionParser.text.toString());
                if (hasUpdate && mainActivity2.initialized) {
                    mainActivity2.secondMessageText.setText(message);
                    mainActivity2.secondDialog.cancelButton.setText("取消");
                    mainActivity2.secondDialog.confirmButton.setText("确定");
                    ConfirmDialog messageDialog = mainActivity2.secondDialog;
                    MainClickListener mainClickListener2 = new MainClickListener(mainActivity2, 4);
                    messageDialog.cancelListener = mainClickListener2;
                    ToggleClickListener toggleClickListener = new ToggleClickListener(mainActivity2, online);
                    messageDialog.confirmListener = toggleClickListener;
                    messageDialog.show();
                }
            }
        }
    }
}
