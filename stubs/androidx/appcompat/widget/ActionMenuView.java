/*
 * Stand-in for AppCompat's ActionMenuView: the framework's ActionMenuView serves.
 */
package androidx.appcompat.widget;

import android.content.Context;

public class ActionMenuView extends android.widget.ActionMenuView {
  public ActionMenuView(Context context) {
    super(context);
  }
}
