/*
 * Tests main's startup checks against UpdateServer, which serves files from a temporary folder on
 * port 8765. update.txt gives a version in bbh, a message in nr and a link in lj; gg.txt gives an
 * announcement with tc to show it, nr as text and gb to close the app after confirming. Both
 * answers appear in secondDialog. serve writes a file and starts the server on its first call
 * only, so later calls in one test change the answer of the running server, and stopServer frees
 * the port after each test.
 */
package ly.lolm.fps.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ly.lolm.fps.unlock.activity.main;
import updateserver.UpdateServer;

public class UpdateCheckTest extends AppTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Stays null in a test that never serves, which leaves nothing listening on the port.
     */
    HttpServer server;

    void serve(String name, String text) throws Exception {
        // The server reads <api>/<dir>/<name>, so this file answers api lolm, dir update.
        File file = new File(data.getRoot(), "lolm/update/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // A second start would try to bind the same port again.
        if (server == null) {
            server = UpdateServer.start(data.getRoot(), 8765);
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 frees the port at once for the next test.
            server.stop(0);
        }
    }

    /** main after its focus gain, once a dialog shows or both answers had two seconds. */
    static main checked() throws Exception {
        return answered(start().get());
    }

    static main answered(main activity) throws Exception {
        // Up to 20 rounds of 100 ms and idle, about two seconds, ending early once the dialog
        // shows; the tests that expect no dialog wait the full time.
        for (int i = 0; i < 20 && !activity.secondDialog.isShowing(); i++) {
            Thread.sleep(100);
            idle();
        }
        return activity;
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        serve("update.txt", "{\"bbh\":2,\"nr\":\"发现新版本\\n请更新\",\"lj\":\"http://127.0.0.1:8765/app.apk\"}");
        main activity = checked();
        assertTrue(activity.secondDialog.isShowing());
        assertEquals("发现新版本\n请更新", activity.secondMessageText.getText().toString());
        assertEquals("取消", activity.secondDialog.cancelButton.getText().toString());
        assertEquals("更新", activity.secondDialog.confirmButton.getText().toString());
        // Confirming opens the link with ACTION_VIEW, and cancelling finishes the activity.
        activity.secondDialog.confirmButton.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8765/app.apk", view.getData().toString());
        activity.secondDialog.cancelButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void currentOrUnreadableVersionShowsNothing() throws Exception {
        serve("update.txt", "{\"bbh\":1,\"nr\":\"已是最新\",\"lj\":\"http://127.0.0.1:8765/app.apk\"}");
        assertFalse(checked().secondDialog.isShowing());
        // A bbh that is an empty string must show nothing either.
        serve("update.txt", "{\"bbh\":\"\",\"nr\":\"已是最新\",\"lj\":\"http://127.0.0.1:8765/app.apk\"}");
        assertFalse(checked().secondDialog.isShowing());
    }

    @Test
    public void announcementShowsOnceOrClosesTheApp() throws Exception {
        serve("gg.txt", "{\"tc\":true,\"nr\":\"公告内容\",\"gb\":false}");
        main activity = checked();
        assertTrue(activity.secondDialog.isShowing());
        assertEquals("公告内容", activity.secondMessageText.getText().toString());
        assertEquals("确定", activity.secondDialog.confirmButton.getText().toString());
        activity.secondDialog.confirmButton.performClick();
        assertFalse(activity.secondDialog.isShowing());
        assertFalse(activity.isFinishing());
        // Regaining focus must not show the announcement again.
        activity.onWindowFocusChanged(true);
        assertFalse(answered(activity).secondDialog.isShowing());

        // Rewrites gg.txt on the running server; with gb true, confirming finishes the activity.
        serve("gg.txt", "{\"tc\":true,\"nr\":\"停服公告\",\"gb\":true}");
        main closing = checked();
        closing.secondDialog.confirmButton.performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void hiddenAnnouncementShowsNothing() throws Exception {
        serve("gg.txt", "{\"tc\":false,\"nr\":\"公告内容\",\"gb\":true}");
        assertFalse(checked().secondDialog.isShowing());
    }

    @Test
    public void serverDownOrFileAbsentShowsNothing() throws Exception {
        // No serve call here, so no server is running.
        main down = checked();
        assertFalse(down.secondDialog.isShowing());
        assertFalse(down.isFinishing());

        // The server is up but has neither file, so it answers with code 404 and no content.
        serve("other.txt", "{}");
        assertFalse(checked().secondDialog.isShowing());
    }
}
