package components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Filter;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SuggestionsAdapter;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.content.receive.ContentReceiver;
import app.sheet.SheetAnimatorListener;
import app.sheet.SheetClickListener;
import app.ui.dialog.OutsideTouchListener;
import app.ui.suggest.SuggestionFilter;
import bottombar.BottomAppBarAnimListener;
import bottombar.BottomAppBarFabListener;
import bottombar.BottomAppBarHideListener;
import bottombar.BottomAppBarMenuListener;
import content.ReceiveContentPayload;
import shape.SheetShapeDrawable;
import swipe.SwipeDismissStarter;

@RunWith(RobolectricTestRunner.class)
public class ComponentListenersTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * The selection may be given reversed, with start past end, as the paste test does.
     */
    EditText editor(String text, int start, int end) {
        EditText editor = new EditText(context);
        editor.setText(text);
        Selection.setSelection(editor.getText(), start, end);
        return editor;
    }

    /**
     * At least one text is required, since the first becomes the clip's opening item; an empty
     * call throws ArrayIndexOutOfBoundsException.
     */
    static ReceiveContentPayload payload(int source, int flags, CharSequence... items) {
        ReceiveContentPayload payload = new ReceiveContentPayload();
        payload.clip = new ClipData("clip", new String[] {"text/plain"}, new ClipData.Item(items[0]));
        for (int i = 1; i < items.length; i++) {
            payload.clip.addItem(new ClipData.Item(items[i]));
        }
        payload.source = source;
        payload.flags = flags;
        return payload;
    }

    @Test
    public void contentReceiverPastesIntoTheSelection() {
        ContentReceiver receiver = new ContentReceiver();
        // Selection 11 to 6 is reversed, yet the paste still replaces "world" (chars 6 to 11).
        EditText editor = editor("hello world", 11, 6);
        SpannableString bold = new SpannableString("B");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Source 0 with flag 1 joins the items with a newline and drops styling; a null return
        // means the payload was used up.
        assertNull(receiver.onReceive(editor, payload(0, 1, "A", bold)));
        Editable text = editor.getText();
        assertEquals("hello A\nB", text.toString());
        assertEquals(0, text.getSpans(0, text.length(), StyleSpan.class).length);

        EditText styled = editor("hello world", 6, 11);
        // Source 3 with no flags joins the items with no separator and keeps the bold span.
        receiver.onReceive(styled, payload(3, 0, "A", bold));
        assertEquals("hello AB", styled.getText().toString());
        assertEquals(1, styled.getText().getSpans(0, styled.length(), StyleSpan.class).length);

        // A payload with source 2 comes back as the same object, and the text is left as it was.
        ReceiveContentPayload handedBack = payload(2, 0, "A");
        assertSame(handedBack, receiver.onReceive(styled, handedBack));
        assertEquals("hello AB", styled.getText().toString());
    }

    @Test
    public void outsideTouchGoesToTheDialogAndInsideTouchPasses() {
        List<MotionEvent> received = new ArrayList<>();
        Dialog dialog = new Dialog(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                received.add(event);
                return true;
            }
        };
        FrameLayout window = new FrameLayout(context);
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.content);
        window.addView(content);
        content.layout(100, 100, 300, 300);
        // The content view spans 100 to 300 on both axes inside the window.
        OutsideTouchListener listener = new OutsideTouchListener(dialog, new Rect(10, 20, 500, 500));

        // A touch at x 150 lies inside the content, so it is not consumed and the dialog gets
        // nothing.
        assertFalse(listener.onTouch(window, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 150, 0)));
        assertTrue(received.isEmpty());
        // A touch at x 50 lies outside the content, so it is consumed and passed on to the dialog
        // as ACTION_OUTSIDE.
        assertTrue(listener.onTouch(window, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 150, 0)));
        assertEquals(MotionEvent.ACTION_OUTSIDE, received.get(0).getAction());
    }

    /** A suggestions adapter whose query answers with one row naming the query. */
    static class Suggestions extends SuggestionsAdapter {
        int changes;

        Suggestions(View searchView) {
            super(searchView, null);
        }

        @Override
        public Cursor getSearchManagerSuggestions(android.app.SearchableInfo searchable, String query, int limit) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "suggest_text_1"});
            // Appending the limit exposes the row count the filter asks for: query "lol" with
            // limit 50 gives "lol50".
            cursor.addRow(new Object[] {1, query + limit});
            return cursor;
        }

        @Override
        public void changeCursor(Cursor cursor) {
            // Counting these calls tells a real cursor change apart from a repeated publish.
            changes++;
            super.changeCursor(cursor);
        }
    }

    /** Reads a filter's results, whose type only a Filter may name. */
    abstract static class Results extends Filter {
        static Object filter(SuggestionFilter filter, String query) {
            // This runs the filtering on the calling thread, so results can be checked at once.
            return filter.performFiltering(query);
        }

        static int count(Object results) {
            return ((FilterResults) results).count;
        }

        static Cursor cursor(Object results) {
            return (Cursor) ((FilterResults) results).values;
        }

        static void publish(SuggestionFilter filter, Object results) {
            filter.publishResults("", (FilterResults) results);
        }
    }

    @Test
    public void suggestionsQueryOnlyWhileShownAndChangeOnlyToANewCursor() {
        // A one-element array lets the anonymous view read a value the test changes later.
        int[] window = {View.VISIBLE};
        View searchView = new View(context) {
            @Override
            public int getWindowVisibility() {
                return window[0];
            }
        };
        Suggestions adapter = new Suggestions(searchView);
        SuggestionFilter filter = new SuggestionFilter(adapter);

        Object results = Results.filter(filter, "lol");
        assertEquals(1, Results.count(results));
        Cursor cursor = Results.cursor(results);
        cursor.moveToFirst();
        assertEquals("lol50", filter.convertResultToString(cursor));
        Results.publish(filter, results);
        // Publishing the same results twice changes the cursor only once.
        Results.publish(filter, results);
        assertSame(cursor, adapter.cursor);
        assertEquals(1, adapter.changes);

        window[0] = View.GONE;
        // With the window gone, filtering yields no rows, and publishing them keeps the earlier
        // cursor.
        Object hidden = Results.filter(filter, "lol");
        assertEquals(0, Results.count(hidden));
        Results.publish(filter, hidden);
        assertSame(cursor, adapter.cursor);
        window[0] = View.VISIBLE;
        // A visible window is not enough: the view itself must be visible too, or filtering yields
        // no rows.
        searchView.setVisibility(View.INVISIBLE);
        assertEquals(0, Results.count(Results.filter(filter, "lol")));
    }

    @Test
    public void sheetListenersSetTheStateAndTheShape() {
        List<Integer> states = new ArrayList<>();
        BottomSheetBehavior behavior = new BottomSheetBehavior() {
            @Override
            public void setState(int state) {
                states.add(state);
            }
        };
        // perform reports it handled the action and sets state 4 exactly once.
        assertTrue(new SheetClickListener(behavior, 4).perform(new View(context), null));
        assertEquals(List.of(4), states);

        // The animator listener writes into this drawable, so it must be set before the update
        // runs.
        behavior.shapeDrawable = new SheetShapeDrawable();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator gives linear timing, so the animated value equals the 0.25 fraction.
        animator.setInterpolator(null);
        animator.setCurrentFraction(0.25f);
        new SheetAnimatorListener(behavior).onAnimationUpdate(animator);
        assertEquals(0.25f, behavior.shapeDrawable.interpolation, 0f);
    }

    @Test
    public void swipeDismissMovesTheViewOutByItsWidth() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        View view = new View(context);
        view.layout(0, 0, 300, 50);
        // With the default direction, a 300-wide view moves right by its width to left 300 and
        // fades to alpha 0.
        assertTrue(new SwipeDismissStarter(behavior).perform(view, null));
        assertEquals(300, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0f);

        // Direction 1 moves the view out to the left instead: left -300.
        behavior.swipeDirection = 1;
        View other = new View(context);
        other.layout(0, 0, 300, 50);
        new SwipeDismissStarter(behavior).perform(other, null);
        assertEquals(-300, other.getLeft());

        View kept = new View(context);
        kept.layout(0, 0, 300, 50);
        kept.setVisibility(View.INVISIBLE);
        // An invisible view is not swiped: perform returns false, and position and alpha stay put.
        assertFalse(new SwipeDismissStarter(behavior).perform(kept, null));
        assertEquals(0, kept.getLeft());
        assertEquals(1f, kept.getAlpha(), 0f);
    }

    @Test
    public void bottomBarListenersCountAnimationsAndMoveFabAndMenu() {
        List<Integer> menus = new ArrayList<>();
        BottomAppBar bar = new BottomAppBar(context) {
            @Override
            public void replaceMenu(int menuRes) {
                menus.add(menuRes);
            }
        };
        BottomAppBarAnimListener anim = new BottomAppBarAnimListener(bar);
        BottomAppBarHideListener hide = new BottomAppBarHideListener(bar);
        // Both animators are set so the end callbacks can be seen clearing them.
        bar.modeAnimator = ValueAnimator.ofInt(0, 1);
        bar.menuAnimator = ValueAnimator.ofInt(0, 1);
        // Each start adds one to the counter; each end takes one off and nulls its own animator.
        anim.onAnimationStart(bar.modeAnimator);
        hide.onAnimationStart(bar.menuAnimator);
        assertEquals(2, bar.animatingModeChangeCounter);
        anim.onAnimationEnd(bar.modeAnimator);
        assertNull(bar.modeAnimator);
        assertEquals(1, bar.animatingModeChangeCounter);
        hide.onAnimationEnd(bar.menuAnimator);
        assertNull(bar.menuAnimator);
        assertEquals(0, bar.animatingModeChangeCounter);

        // With the bar 400 wide, mode 1 puts the fab at x 175, and onHidden also drops the counter
        // from 1 to 0.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        FloatingActionButton fab = new FloatingActionButton(context);
        bar.animatingModeChangeCounter = 1;
        new BottomAppBarFabListener(bar, 1).onHidden(fab);
        assertEquals(175f, fab.getTranslationX(), 0f);
        assertEquals(0, bar.animatingModeChangeCounter);

        ActionMenuView menu = new ActionMenuView(context);
        menu.layout(100, 0, 200, 50);
        // The menu sits at left 100, so a translation of -100 brings it to x 0; no menu is
        // replaced when none is pending.
        new BottomAppBarMenuListener(bar, menu, 1, true).onAnimationEnd(null);
        assertEquals(-100f, menu.getTranslationX(), 0f);
        assertTrue(menus.isEmpty());

        menu.setTranslationX(0);
        BottomAppBarMenuListener cancelled = new BottomAppBarMenuListener(bar, menu, 1, true);
        // A cancel before the end leaves the menu where it was.
        cancelled.onAnimationCancel(null);
        cancelled.onAnimationEnd(null);
        assertEquals(0f, menu.getTranslationX(), 0f);

        // A pending menu id is passed to replaceMenu and then reset to 0.
        bar.pendingMenuResId = 42;
        new BottomAppBarMenuListener(bar, menu, 1, true).onAnimationEnd(null);
        assertEquals(List.of(42), menus);
        assertEquals(0, bar.pendingMenuResId);
        // The move waits for the rebuilt menu's layout.
        assertEquals(0f, menu.getTranslationX(), 0f);
    }
}
