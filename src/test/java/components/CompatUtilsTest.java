package components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.WithHint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.compat.CompatUtils;

@RunWith(RobolectricTestRunner.class)
public class CompatUtilsTest {
    final Application context = RuntimeEnvironment.getApplication();

    /**
     * A parent layout that reports a fixed hint through WithHint.
     */
    static class HintLayout extends FrameLayout implements WithHint {
        final String hint;

        HintLayout(Context context, String hint) {
            super(context);
            this.hint = hint;
        }

        @Override
        public CharSequence getHint() {
            return hint;
        }
    }

    @Test
    public void hintComesFromTheNearestParentThatHasOne() {
        HintLayout outer = new HintLayout(context, "outer");
        HintLayout inner = new HintLayout(context, "inner");
        LinearLayout plain = new LinearLayout(context);
        View editor = new View(context);
        outer.addView(inner);
        inner.addView(plain);
        plain.addView(editor);
        InputConnection connection = new BaseInputConnection(editor, true);

        EditorInfo info = new EditorInfo();
        // The connection comes back unchanged, and the hint comes from the nearest HintLayout, not
        // the outer one.
        assertSame(connection, CompatUtils.attachHintText(connection, info, editor));
        assertEquals("inner", info.hintText);
        EditorInfo set = new EditorInfo();
        set.hintText = "own";
        // A hint already set on the EditorInfo is kept.
        CompatUtils.attachHintText(connection, set, editor);
        assertEquals("own", set.hintText);
        EditorInfo none = new EditorInfo();
        // A null connection gives null and leaves hintText unset.
        assertNull(CompatUtils.attachHintText(null, none, editor));
        assertNull(none.hintText);
    }

    @Test
    public void argumentChecksSummaryAndClamp() {
        assertEquals(0, CompatUtils.requireNonNegative(0));
        try {
            CompatUtils.requireNonNegative(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            CompatUtils.requireNonNullMessage(null, "the view");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("the view", expected.getMessage());
        }
        StringBuilder summary = new StringBuilder();
        CompatUtils.appendObjectSummary(null, summary);
        Object object = new Object();
        CompatUtils.appendObjectSummary(object, summary);
        // Null appends "null". Any other object appends its simple class name, "{" and its
        // identity hash in hex.
        assertEquals("nullObject{" + Integer.toHexString(System.identityHashCode(object)), summary.toString());
        // clampInt(value, min, max): 1 rises to 3, 9 drops to 5, and 4 is kept.
        assertEquals(3, CompatUtils.clampInt(1, 3, 5));
        assertEquals(5, CompatUtils.clampInt(9, 3, 5));
        assertEquals(4, CompatUtils.clampInt(4, 3, 5));
    }

    @Test
    public void permissionCheckCountsTheGrantAndTheAppOp() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        // -1 without the grant, 0 once it is granted, and -2 when the grant is held but the app op
        // is set to ignored.
        assertEquals(-1, CompatUtils.checkAppOpPermission(context, permission));
        shadowOf(context).grantPermissions(permission);
        assertEquals(0, CompatUtils.checkAppOpPermission(context, permission));
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.permissionToOp(permission), Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, CompatUtils.checkAppOpPermission(context, permission));
    }
}
