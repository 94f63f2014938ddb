/*
 * Shared base for the app's Robolectric tests: starting the main activity as Android would,
 * finishing every activity started once each test ends, reading and writing the app's stored files
 * and the game's settings folder, finding and pressing views by their text, collecting shown
 * toasts and faking whether lockService runs. Subclasses use the static helpers, and start()
 * records each activity in started so that finishStarted can end it after the test.
 */
package ly.lolm.fps.unlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ly.lolm.fps.unlock.activity.main;
import ly.lolm.fps.unlock.service.lockService;
import storage.StorageFileHelper;

/** What the app's tests share: the started app, its files and its screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The Application that Robolectric creates anew for each test.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new helper on each call, bound to the current test's application.
     */
    public static StorageFileHelper files() {
        return new StorageFileHelper(app());
    }

    /**
     * Static, so it outlives a single test; start() fills it, finishStarted empties it, and a test
     * that recreates an activity adds the new instance itself.
     */
    static final List<main> started = new ArrayList<>();

    /** main through create, start, resume and window focus, as Android runs it. */
    public static ActivityController<main> start() {
        // setup() runs create, start, post-create, resume and makes the activity visible, but does
        // not deliver window focus.
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        // Focus is delivered separately because main reacts to gaining it, as the focus test in
        // MainScreenTest checks.
        controller.windowFocusChanged(true);
        started.add(controller.get());
        return controller;
    }

    /** Ends the log refresh of each activity started, so that it posts nothing to a later test. */
    @After
    public void finishStarted() {
        for (main activity : started) {
            activity.finish();
        }
        // Cleared so a later test does not finish these activities again.
        started.clear();
    }

    public static void idle() {
        // Runs every task queued on the main looper now, such as work posted by clicks, broadcasts
        // or the log refresh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file of the game's SaveData/Local folder, written with the given text. */
    public static File gameFile(String relative, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.tencent.lolm/files/SaveData/Local/" + relative);
        // Parent folders are created so nested relative paths such as a numbered folder plus file
        // name can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static String asset() throws Exception {
        // Text of the bundled Setting asset, which the lock tests expect the service to write back
        // into the game's config.
        return new String(files().readBytes(app().getAssets().open("Setting")), StandardCharsets.UTF_8);
    }

    /** Presses the view of the screen that shows this text. */
    public static void click(main activity, String text) {
        // findText returns null when no view shows the text, so this throws unless the text is on
        // screen; idle then runs what the click posted.
        findText(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /**
     * Depth-first search in child order, returning the first match; contentEquals compares
     * characters, so styled text still matches.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast's text is read from a private field of its shadow by reflection.
            texts.add(ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        return texts;
    }

    /** Makes ActivityManager report lockService as running, or nothing. */
    public static void serviceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), lockService.class);
        // setServices replaces the whole list, so false leaves no running service at all.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : new ArrayList<>());
    }
}
