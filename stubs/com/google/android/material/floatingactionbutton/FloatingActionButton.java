/*
 * Stand-in for Material's FloatingActionButton, whose served library can't be linked here: a
 * view that shows itself and tells its listener.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.view.View;

public class FloatingActionButton extends View {

  public FloatingActionButton(Context context) {
    super(context);
  }

  /** Shows the button, then tells the listener. */
  public void show(OnVisibilityChangedListener listener, boolean fromUser) {
    setVisibility(View.VISIBLE);
    if (listener != null) {
      listener.onShown(this);
    }
  }

  /** Told when the button is hidden and shown. */
  public abstract static class OnVisibilityChangedListener {
    public void onHidden(FloatingActionButton fab) {
    }

    public void onShown(FloatingActionButton fab) {
    }
  }
}
