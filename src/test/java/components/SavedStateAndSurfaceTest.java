/*
 * Robolectric tests that drive a saved-state registry controller through its restore and save
 * rules, check the static helpers on d_2 against fixed inputs, read theme colours into an
 * elevation overlay and a shadow drawable, and post form parameters to a local update server. Each
 * test builds its own themed contexts from the Robolectric application, and the temporary folder
 * rule gives each test a fresh root for the server's files. Two themes recur: the app theme, which
 * the tests expect to define the surface and overlay colour attributes, and the platform Material
 * theme, which stands for the case where they are absent and fallbacks apply.
 */
package components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.d_2;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.elevation.ElevationOverlay;
import ly.lolm.fps.unlock.R;
import shape.CutCorner;
import shape.RoundCorner;
import shape.ShadowDrawable;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class SavedStateAndSurfaceTest {
    /**
     * Bundle key under which the registry's per-component bundles sit inside the outer saved
     * Bundle; the restore test puts its input there and the save test reads its output from the
     * same key.
     */
    static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    /**
     * JUnit creates and deletes this folder around each test, so the update server started below
     * never sees files from another test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Wrapping the application in a theme makes attribute lookups resolve against that theme
     * instead of the application's own.
     */
    static Context themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    /**
     * One-entry bundle used as a component's saved state, so each entry's origin can be told apart
     * by its single int.
     */
    static Bundle bundleOf(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /**
     * Lifecycle stub that reports a fixed state; observers are ignored, so no lifecycle events
     * ever reach the controller and only getCurrentState decides whether restore is allowed.
     */
    static Lifecycle lifecycleAt(Lifecycle.State state) {
        return new Lifecycle() {
            @Override
            public void addObserver(LifecycleObserver observer) {
            }

            @Override
            public void removeObserver(LifecycleObserver observer) {
            }

            @Override
            public State getCurrentState() {
                return state;
            }
        };
    }

    @Test
    public void savedStateRestoresOnceWhileInitializingAndSavesEveryProvider() {
        // INITIALIZED is the state in which restore is accepted; the CREATED lifecycle further
        // down is the rejected case.
        Lifecycle lifecycle = lifecycleAt(Lifecycle.State.INITIALIZED);
        SavedStateRegistryController state = new SavedStateRegistryController(() -> lifecycle);
        Bundle saved = new Bundle();
        Bundle restored = new Bundle();
        restored.putBundle("old", bundleOf("x", 1));
        restored.putBundle("shared", bundleOf("x", 2));
        saved.putBundle(KEY, restored);
        state.performRestore(saved);
        assertTrue(state.registry.restored);
        // A second restore on the same controller must throw, with this exact message, and leaves
        // the first restore's data in place.
        try {
            state.performRestore(saved);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("SavedStateRegistry was already restored.", expected.getMessage());
        }

        // Providers are added after the restore; "shared" collides with a restored key while "new"
        // does not.
        state.registry.components.put("shared", () -> bundleOf("x", 3));
        state.registry.components.put("new", () -> bundleOf("x", 4));
        Bundle out = new Bundle();
        // Expected merge on save: the restored-only entry "old" survives with 1, the provider
        // overrides the restored "shared" (3 replaces 2), and "new" is added with 4.
        state.performSave(out);
        Bundle components = out.getBundle(KEY);
        assertEquals(1, components.getBundle("old").getInt("x"));
        assertEquals(3, components.getBundle("shared").getInt("x"));
        assertEquals(4, components.getBundle("new").getInt("x"));

        // A lifecycle already past INITIALIZED makes restore throw even for a null bundle, and the
        // registry must stay unrestored.
        Lifecycle late = lifecycleAt(Lifecycle.State.CREATED);
        SavedStateRegistryController lateState = new SavedStateRegistryController(() -> late);
        try {
            lateState.performRestore(null);
            fail();
        } catch (IllegalStateException expected) {
            assertFalse(lateState.registry.restored);
        }
    }

    @Test
    public void cornersColoursDistanceAndInterpolation() {
        assertTrue(d_2.a(1) instanceof CutCorner);
        assertTrue(d_2.a(0) instanceof RoundCorner);
        assertTrue(d_2.a(7) instanceof RoundCorner);
        // Black at alpha 200, halved to 100, over opaque white.
        assertEquals(0xFF9B9B9B, d_2.f(0xFFFFFFFF, 0xC8000000, 0.5f));
        // Points (0,0) and (3,4) form a 3-4-5 right triangle, hence 5.
        assertEquals(5f, d_2.b(0, 0, 3, 4), 0f);
        // 10 plus a quarter of the span 20 minus 10 gives 12.5; with a factor of 2 the same
        // arithmetic gives 30, past the upper bound.
        assertEquals(12.5f, d_2.g(10, 20, 0.25f), 0f);
        assertEquals(30f, d_2.g(10, 20, 2f), 0f);
    }

    @Test
    public void animatorSetRunsAsLongAsItsLongestAnimator() {
        // Start delay plus duration makes this animator run 400 ms in total, still shorter than
        // the 500 ms one.
        Animator delayed = ValueAnimator.ofInt(0, 1).setDuration(300);
        delayed.setStartDelay(100);
        Animator longer = ValueAnimator.ofInt(0, 1).setDuration(500);
        List<Animator> animators = new ArrayList<>(Arrays.asList(delayed, longer));
        AnimatorSet set = new AnimatorSet();
        d_2.h(set, animators);
        // The set is expected to hold one more child than the two animators passed in, and the
        // list's first entry to last 500 ms, the longest duration given.
        assertEquals(3, set.getChildAnimations().size());
        assertEquals(500, animators.get(0).getDuration());
    }

    @Test
    public void themeColourFallsBackAndNamesWhoNeedsIt() {
        Context app = themed(R.style.AppTheme);
        Context plain = themed(android.R.style.Theme_Material);
        // The fallback 7 is expected only where the theme lacks the attribute, which is why the
        // app theme yields white and the platform theme yields 7.
        assertEquals(0xFFFFFFFF, d_2.c(app, R.attr.colorSurface, 7));
        assertEquals(7, d_2.c(plain, R.attr.colorSurface, 7));
        assertEquals(0xFF3F51B5, d_2.d(new View(app), R.attr.elevationOverlayColor));
        // Without a fallback, a missing attribute is expected to throw, with a message that starts
        // with the view's class name.
        try {
            d_2.d(new View(plain), R.attr.elevationOverlayColor);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("android.view.View "));
        }
    }

    @Test
    public void elevationOverlayReadsTheTheme() {
        // The app theme is expected to enable the overlay with both colours read; under the
        // platform theme it stays disabled and both colours remain 0.
        ElevationOverlay overlay = new ElevationOverlay(themed(R.style.AppTheme));
        assertTrue(overlay.enabled);
        assertEquals(0xFF3F51B5, overlay.overlayColor);
        assertEquals(0xFFFFFFFF, overlay.surfaceColor);
        ElevationOverlay fallback = new ElevationOverlay(themed(android.R.style.Theme_Material));
        assertFalse(fallback.enabled);
        assertEquals(0, fallback.overlayColor);
        assertEquals(0, fallback.surfaceColor);
    }

    /** Counts how often a drawable asks to be redrawn. */
    static class Redraws implements Drawable.Callback {
        /**
         * Number of invalidateDrawable calls received since the callback was set.
         */
        int count;

        @Override
        public void invalidateDrawable(Drawable who) {
            count++;
        }

        /**
         * Scheduling calls are ignored on purpose; only redraw requests are counted.
         */
        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
        }
    }

    @Test
    public void shadowFollowsItsOffsetAndAncestorsOnlyOnChange() {
        Context app = themed(R.style.AppTheme);
        // Two nested layouts with elevations 2 and 4 put the view under a stack of raised
        // ancestors.
        FrameLayout outer = new FrameLayout(app);
        FrameLayout inner = new FrameLayout(app);
        View view = new View(app);
        outer.addView(inner);
        inner.addView(view);
        outer.setElevation(2);
        inner.setElevation(4);
        ShadowDrawable shadow = new ShadowDrawable();
        // An overlay built from the app theme is enabled, so the paint colour is expected to
        // differ from the plain white surface once parent elevation is applied.
        shadow.state.overlay = new ElevationOverlay(app);
        view.setBackground(shadow);
        Redraws redraws = new Redraws();
        // View.setBackground makes the view the drawable's callback, so the counter has to be set
        // afterwards to replace it.
        shadow.setCallback(redraws);

        d_2.j(view, shadow);
        // The expected 6 equals the two ancestors' elevations, 2 plus 4.
        assertEquals(6f, shadow.state.parentElevation, 0f);
        assertNotEquals(0xFFFFFFFF, shadow.paint.getColor());
        d_2.j(view, shadow);
        d_2.i(view, 3f);
        d_2.i(view, 3f);
        assertEquals(3f, shadow.state.offset, 0f);
        // Each of the four calls is repeated with unchanged input, and only two invalidations are
        // expected, one per distinct change.
        assertEquals(2, redraws.count);

        ShadowDrawable flat = new ShadowDrawable();
        // An overlay from the platform theme is disabled, and parent elevation is then expected to
        // stay 0 despite the elevated ancestors.
        flat.state.overlay = new ElevationOverlay(themed(android.R.style.Theme_Material));
        d_2.j(view, flat);
        assertEquals(0f, flat.state.parentElevation, 0f);
    }

    @Test
    public void postSendsTheJoinedParametersAndRestoresEscapes() throws Exception {
        assertEquals("a&b&c", d_2.joinParams(new String[] {"a", "b", "c"}));
        // An empty array is expected to give an empty string, with no stray separator.
        assertEquals("", d_2.joinParams(new String[0]));
        // The api and dir parameters posted below name this folder under the server root, and name
        // picks the file.
        File file = new File(data.getRoot(), "lolm/update/x.txt");
        file.getParentFile().mkdirs();
        // The JSON on disk holds an escaped newline and an escaped slash; the expected reply wraps
        // it in a content object with a real newline and a plain slash.
        Files.write(file.toPath(), "{\"nr\":\"a\\nb \\/c\"}".getBytes("utf-8"));
        // Port 0 lets the operating system pick a free port, which is then read back from the
        // server's address to build the URL.
        HttpServer server = UpdateServer.start(data.getRoot(), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/read.php";
        try {
            String params = d_2.joinParams(new String[] {"id=1", "api=lolm", "dir=update", "name=x.txt"});
            assertEquals("{\"content\":{\"nr\":\"a\nb /c\"}}", d_2.post(url, params, "utf-8"));
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0);
        }
        // With the server stopped, the post is expected to return an empty string rather than
        // throw.
        assertEquals("", d_2.post(url, "name=x.txt", "utf-8"));
    }
}
