package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog with a content area above a cancel and a confirm button. The listeners are read when a
 * button is pressed, so callers may replace them at any time.
 */
public class ConfirmDialog extends Dialog {
    public final LinearLayout content;
    public final Button cancelButton;
    public final Button confirmButton;
    public ButtonListener cancelListener;
    public ButtonListener confirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels: 32 at density 2.0. The cast truncates, so 16 * 1.33 = 21.28 gives 21.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // Callers add their own views here. It sits above the button row.
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        // Width 0 with weight 1 on each button splits the row evenly between them.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // The listener field is read at click time, so a null listener makes the click do nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });
        setContentView(root);
    }

    public interface ButtonListener {
        void onClick(View view);
    }
}
