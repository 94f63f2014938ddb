/*
 * Sends touches that land outside a dialog's content view to the dialog's own onTouchEvent, so
 * taps outside the content can be handled as outside touches. The content rectangle is shifted by
 * the left and top of the window bounds given at construction, so it can be compared with the
 * event's coordinates. On older platforms the forwarded event is rewritten into a form the dialog
 * treats as outside its window.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touch events outside the dialog's content area to the dialog.
 */
public class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect maxWindowBounds) {
        this.dialog = dialog;
        this.left = maxWindowBounds.left;
        this.top = maxWindowBounds.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        float dialogLeft = left + contentView.getLeft();
        float dialogRight = dialogLeft + contentView.getWidth();
        float dialogTop = top + contentView.getTop();
        float dialogBottom = dialogTop + contentView.getHeight();
        RectF dialogRect = new RectF(dialogLeft, dialogTop, dialogRight, dialogBottom);
        if (!dialogRect.contains(event.getX(), event.getY())) {
            MotionEvent dialogMotionEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // An ACTION_UP is forwarded as ACTION_OUTSIDE.
                dialogMotionEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Below API 28 this overrides the ACTION_OUTSIDE set above: every forwarded event
            // becomes a down at (-touchSlop-1, -touchSlop-1), one pixel beyond the window touch
            // slop, so it counts as outside the window.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Below API 28 the event is sent as ACTION_DOWN placed just outside the window.
                dialogMotionEvent.setAction(MotionEvent.ACTION_DOWN);
                dialogMotionEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            view.performClick();
            return dialog.onTouchEvent(dialogMotionEvent);
        }
        // Touches inside the content are not consumed here.
        return false;
    }
}
