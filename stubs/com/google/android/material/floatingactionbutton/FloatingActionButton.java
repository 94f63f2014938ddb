/*
 * Stand-in for Material's FloatingActionButton under its shrunk member names, which no served
 * library has: a view that shows itself and tells its listener.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.view.View;

public class FloatingActionButton extends View {

  public FloatingActionButton(Context context) {
    super(context);
  }

  /** Shows the button, then tells the listener. */
  public void m(a_2 listener, boolean fromUser) {
    setVisibility(View.VISIBLE);
    if (listener != null) {
      listener.b(this);
    }
  }

  /** Told when the button is hidden (a) and shown (b). */
  public abstract static class a_2 {
    public void a(FloatingActionButton fab) {
    }

    public void b(FloatingActionButton fab) {
    }
  }
}
