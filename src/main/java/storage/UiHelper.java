/*
 * Holds a context for two UI actions: finishing it as an Activity and showing a toast.
 */
package storage;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class UiHelper {
  
  public final Context context;
  
  public UiHelper(Context c, int mode) {
    if (mode != 1) {
      this.context = c;
      return;
    }
    this.context = c;
  }
  
  /**
   * context must be an Activity, or this cast throws ClassCastException.
   */
  public void finishActivity() {
    ((Activity) context).finish();
  }
  
		
  
  /**
   * 1 gives a long toast, 2 a short one; any other value goes to makeText unchanged.
   */
  public void showToast(String message, int duration) {
    Toast t;
    if (duration == 1) {
      t = Toast.makeText(context, message, Toast.LENGTH_LONG);
    } else if (duration == 2) {
      t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    } else {
      t = Toast.makeText(context, message, duration);
    }
    t.show();
  }
}
