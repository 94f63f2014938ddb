/*
 * Stand-in for Material's BottomAppBar under its shrunk member names, which no served library
 * has: a Toolbar that counts its running animations and places the FAB and the menu.
 */
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.Toolbar;

import androidx.appcompat.widget.ActionMenuView;

public class BottomAppBar extends Toolbar {
  /** The running animators of the menu and of the FAB. */
  public Animator O;
  public Animator P;
  /** Animations running. */
  public int T;
  /** Menu resource waiting to replace the menu, 0 for none. */
  public int U;

  public BottomAppBar(Context context) {
    super(context);
  }

  /** An animation ended. */
  public static void w(BottomAppBar bar) {
    bar.T--;
  }

  public void n(int menuRes) {
    inflateMenu(menuRes);
  }

  /** The FAB's x translation: 0 centred (alignment 0), towards the end edge at alignment 1. */
  public float A(int fabAlignment) {
    if (fabAlignment != 1) {
      return 0;
    }
    boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    return (getMeasuredWidth() - getMeasuredHeight()) / 2f * (rtl ? -1 : 1);
  }

  /** The menu's x translation: to the start edge while the FAB sits attached at the end. */
  public float z(ActionMenuView menu, int fabAlignment, boolean fabAttached) {
    if (fabAlignment != 1 || !fabAttached) {
      return 0;
    }
    boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    return rtl ? getMeasuredWidth() - menu.getRight() : -menu.getLeft();
  }
}
