/*
 * Starts the update server on port 8765 with stubs/updateserver/data, launches main through
 * AppTest.start, waits for its startup work, then prints the visible screen, each dialog still
 * showing, and App.log. print walks the view tree depth first: checkable buttons print as "(x)
 * label" or "( ) label", non-empty text as itself, seek bars as progress over max, and groups
 * recurse into their children.
 */
package ly.lolm.fps.unlock;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;

import ly.lolm.fps.unlock.activity.main;
import ly.lolm.fps.unlock.application.App;
import org.robolectric.shadows.ShadowDialog;
import updateserver.UpdateServer;

/**
 * Starts the app as Android would, with Robolectric as its host and the update server stand-in
 * running, and prints what the screen then shows. The default test run skips it.
 */
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        UpdateServer.start(new File("stubs/updateserver/data"), 8765);
        main activity = AppTest.start().get();
        // The sleep gives the startup checks time to get the server's answers on real threads,
        // then idle() lets the queued work run before anything is printed.
        Thread.sleep(1500);
        idle();
        System.out.println("==== " + activity.getString(R.string.app_name) + " ====");
        print(activity.getWindow().getDecorView());
        // The isShowing check keeps only dialogs still on screen when the shown-dialog list is
        // read.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("==== dialog ====");
                print(dialog.getWindow().getDecorView());
            }
        }
        System.out.println("==== App.log ====");
        System.out.print(App.log);
    }

    static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group skips
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // CompoundButton is tested before TextView because it is a TextView subclass; in the other
        // order a check box would print without its mark.
        if (view instanceof CompoundButton) {
            System.out.println("(" + (((CompoundButton) view).isChecked() ? "x" : " ") + ") " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof SeekBar) {
            System.out.println("[seek bar " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax() + "]");
        } else if (view instanceof ViewGroup) {
            // Children print in index order, so the output follows the layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
