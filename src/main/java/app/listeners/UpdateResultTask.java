/*
 * Parses a response from UpdateCheckTask on the main thread and may show the activity's second
 * dialog. Both modes do nothing unless the response contains "content"; they read that section
 * with TextParser and then read named fields from it in order. Mode 0 compares the integer field
 * bbh with the installed versionCode and offers an update whose confirm opens the lj link. Other
 * modes read the flags tc and gb and the message nr, and show the message only while the activity
 * is initialized. Cancel finishes the activity in both modes.
 */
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

    public UpdateResultTask(main activity, String response, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            if (response.contains("content")) {
                TextParser parser = new TextParser(response);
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

                Context context = activity;
                // If the package lookup fails, currentVersion stays 0, so any positive bbh offers
                // the update.
                int currentVersion = 0;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    currentVersion = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException exception) {
                    exception.printStackTrace();
                }
                // For example, bbh "12" against an installed versionCode of 10 shows the dialog;
                // equal versions show nothing.
                if (updateVersion > currentVersion) {
                    activity.secondMessageText.setText(updateMessage);
                    activity.secondDialog.cancelButton.setText("取消");
                    activity.secondDialog.confirmButton.setText("更新");
                    ConfirmDialog secondDialog = activity.secondDialog;
                    // Id 7 makes cancel finish the activity, so declining the update leaves the
                    // app.
                    MainClickListener cancelListener = new MainClickListener(activity, 7);
                    secondDialog.cancelListener = cancelListener;
                    UrlOpenListener urlOpenListener = new UrlOpenListener(activity, updateUrl);
                    secondDialog.confirmListener = urlOpenListener;
                    secondDialog.show();
                }
            }
        } else {
            if (response.contains("content")) {
                TextParser responseParser = new TextParser(response);
                responseParser.find("content");
                String sectionContent = responseParser.toString();
                TextParser sectionParser = new TextParser(sectionContent);
                sectionParser.find("tc");
                // start is moved to the cursor before the raw text is read; Boolean.valueOf is
                // true only for the text "true" in any letter case, so any other text reads as
                // false.
                sectionParser.start = sectionParser.cursor;
                boolean hasUpdate = Boolean.valueOf(sectionParser.text.toString());
                sectionParser.find("nr");
                String message = sectionParser.toString();
                sectionParser.find("gb");
                sectionParser.start = sectionParser.cursor;
                boolean online = Boolean.valueOf(sectionParser.text.toString());
                // initialized is cleared when a false gb value is confirmed, so the message stays
                // hidden from then on while the flag is false.
                if (hasUpdate && activity.initialized) {
                    activity.secondMessageText.setText(message);
                    activity.secondDialog.cancelButton.setText("取消");
                    activity.secondDialog.confirmButton.setText("确定");
                    ConfirmDialog messageDialog = activity.secondDialog;
                    MainClickListener cancelListener = new MainClickListener(activity, 4);
                    messageDialog.cancelListener = cancelListener;
                    // gb decides the confirm action: true finishes the activity, false only closes
                    // the dialog.
                    ToggleClickListener toggleClickListener = new ToggleClickListener(activity, online);
                    messageDialog.confirmListener = toggleClickListener;
                    messageDialog.show();
                }
            }
        }
    }
}
