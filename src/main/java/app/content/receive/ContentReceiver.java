/*
 * Inserts the items of a ReceiveContentPayload's clip into the receiving TextView's editable text.
 * onReceive chooses a strategy by payload.source, turns each item into text with coerceItemText
 * and writes it through replaceSelection, which leaves the cursor after the inserted text.
 * Returning null marks the payload as consumed.
 */
package app.content.receive;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import content.OnReceiveContentListener;
import content.ReceiveContentPayload;

public final class ContentReceiver implements OnReceiveContentListener {

    @Override
    public ReceiveContentPayload onReceive(View view, ReceiveContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // source 2: handled by the caller, returned unchanged
        if (payload.source == 2) {
            return payload;
        }
        final int flags = payload.flags;
        // source 3: all items are joined and replace the selection once
        if (payload.source == 3) {
            final TextView textView = (TextView) view;
            final ClipData clip = payload.clip;
            final Context context = textView.getContext();
            final SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Items that coerce to null are skipped. If none remain, the empty builder still
            // replaces the selection, which deletes any selected range.
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence item = coerceItemText(context, clip.getItemAt(i), flags);
                if (item != null) {
                    ssb.append(item);
                }
            }
            replaceSelection((Editable) textView.getText(), ssb);
            return null;
        }

        final ClipData clip = payload.clip;
        final TextView textView = (TextView) view;
        final Editable editable = (Editable) textView.getText();
        final Context context = textView.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence item = coerceItemText(context, clip.getItemAt(i), flags);
            if (item != null) {
                // The first non-null item overwrites the selection and each later one goes in at
                // the cursor after a newline, e.g. items "a" and "b" over selected "xy" give
                // "a\nb". Every write leaves the cursor after what it added, so getSelectionEnd
                // keeps pointing at the end of the last item.
                if (!didFirst) {
                    replaceSelection(editable, item);
                    didFirst = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), item);
                }
            }
        }
        return null;
    }

    public static CharSequence coerceItemText(Context ctx, ClipData.Item item, int flags) {
        // flag 1: convert to plain text
        if ((flags & 1) != 0) {
            CharSequence text = item.coerceToText(ctx);
            return text instanceof Spanned ? text.toString() : text;
        } else {
            return item.coerceToStyledText(ctx);
        }
    }

    public static void replaceSelection(Editable editable, CharSequence replacement) {
        final int selectionStart = Selection.getSelectionStart(editable);
        final int selectionEnd = Selection.getSelectionEnd(editable);
        // Puts a reversed selection in order and turns a missing selection (-1) into position 0,
        // e.g. 7 and 3 give 3..7.
        final int start = Math.max(0, Math.min(selectionStart, selectionEnd));
        final int end = Math.max(0, Math.max(selectionStart, selectionEnd));
        // Placing the cursor at end first makes it land after the inserted text once the range is
        // replaced.
        Selection.setSelection(editable, end);
        editable.replace(start, end, replacement);
    }
}
