package androidx.savedstate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import attr.AttributeResolver;

import color.ColorBlend;

import corner.Corner;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.WeakHashMap;

import shape.CutCorner;
import shape.RoundCorner;
import shape.ShadowDrawable;

import viewsupport.ViewAnimation;
import viewsupport.ViewSupport;

public class d_2 {
  
  /**
   * Creates a {@link CutCorner} for type 1 and a {@link RoundCorner} for any other type.
   */
  public static Corner a(int type) {
    switch (type) {
      case 0
          : return new RoundCorner();
      case 1
          : return new CutCorner();
      default
          : return new RoundCorner();
    }

  }
  
  public static int d(View view, int themeColorAttrId) {
    // The view's canonical class name is passed along with the attribute to resolveData.
    return AttributeResolver.resolveData(view.getContext(), themeColorAttrId, view.getClass().getCanonicalName());
  }

  
  /**
   * Scales the alpha of the color {@code opacity} by {@code alpha} and composites the result
   * over {@code overlay}.
   */
  public static int f(int overlay, int opacity, float alpha) {
    
    // Color.alpha is 0..255. Example: an opacity color with alpha 200 and alpha 0.5 gives
    // round(100.0) = 100.
    int alphaSurface = Math.round(Color.alpha(opacity) * alpha);
    return ColorBlend.composite(ColorBlend.setAlpha(opacity, alphaSurface), overlay);
  }
  
  
  /**
   * Only a ShadowDrawable background is touched. refresh runs only when the offset actually
   * changes.
   */
  public static void i(View view, float offset) {
    Drawable viewBackground = view.getBackground();
    if (viewBackground instanceof ShadowDrawable) {
      ShadowDrawable shadowDrawable = (ShadowDrawable) viewBackground;
      ShadowDrawable.State state = shadowDrawable.state;
      if (state.offset != offset) {
        state.offset = offset;
        shadowDrawable.refresh();
      }
    }
  }
  
  /**
   * When the drawable's overlay is enabled, stores the summed elevation of the view's ancestors.
   */
  public static void j(View view, ShadowDrawable shadowDrawable) {
    boolean isElevationOverlayEnabled = shadowDrawable.state.overlay != null && shadowDrawable.state.overlay.enabled;
    if (isElevationOverlayEnabled) {
      float parentAbsoluteElevation = 0.0F;
      // Walks up only while the parent is a View, so the view hierarchy's non-View root ends the
      // loop. Example: ancestors with elevations 2 and 4 give 6.
      for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
        View parent = (View) p;
        WeakHashMap<View, ViewAnimation> tags = ViewSupport.animations;
        parentAbsoluteElevation += parent.getElevation();
      }
      // refresh runs only when the summed elevation changed.
      if (shadowDrawable.state.parentElevation != parentAbsoluteElevation) {
        shadowDrawable.state.parentElevation = parentAbsoluteElevation;
        shadowDrawable.refresh();
      }
    }
  }
  
  public static float b(float x1, float y1, float x2, float y2) {
    // Euclidean distance. Example: (0,0) to (3,4) gives 5.
    return (float) Math.hypot((x2 - x1), (y2 - y1));
  }
  
  public static int c(Context c, int attr, int fallback) {
    TypedValue tv = AttributeResolver.resolve(c, attr);
    // The fallback is used when the attribute does not resolve.
    return (tv == null ? fallback : tv.data);
  }
  
  /**
   * POSTs {@code params} to {@code surl} and returns the trimmed response with escaped newlines
   * and slashes restored, or an empty string when the request fails.
   */
  public static String post(String surl, String params, String charset) {
    HttpURLConnection connection = null;
    String response = "";
    try {
      URL url = new URL(surl);
      connection = (HttpURLConnection) url.openConnection();
      connection.setRequestMethod("POST");
      // Without this the request body cannot be written.
      connection.setDoOutput(true);
      // Both connecting and reading time out after 60 seconds.
      connection.setConnectTimeout(60000);
      connection.setReadTimeout(60000);
      OutputStream output = connection.getOutputStream();
      DataOutputStream request = new DataOutputStream(output);
      request.write(params.getBytes(charset));
      InputStream input = connection.getInputStream();
      BufferedReader reader = new BufferedReader(
          new InputStreamReader(input, charset));
      String line;
      StringBuilder stringBuilder = new StringBuilder();
      while ((line = reader.readLine()) != null) {
        // Every line gets a newline, and trim later drops the last one along with surrounding
        // whitespace.
        stringBuilder.append(line + "\n");
      }
      response = stringBuilder.toString().trim();
      reader.close();
    } catch (Exception ex) {
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    // Turns the two-character sequences backslash-n and backslash-slash into a newline and a
    // slash.
    response = response.replace("\\n", "\n").replace("\\/", "/");
    return response;
  }
 

  public static float g(float startValue, float endValue, float fraction) {
    // Linear interpolation, not clamped. Fraction 0 gives startValue and 1 gives endValue.
    // Example: 10 to 20 at 0.25 gives 12.5. Fractions outside 0..1 extrapolate.
    return (1.0f - fraction) * startValue + fraction * endValue;
  }

  /**
   * Plays the animators together, preceded in the list by an empty animator that lasts as long
   * as the longest start delay plus duration among them.
   */
  public static void h(
      AnimatorSet set, List<Animator> animations) {

    // The list must be mutable, because the timer is inserted at index 0.
    int len = animations.size();
    long delay = 0;
    for (int i = 0; i < len; i++) {
      Animator item = animations.get(i);
      // Example: animators with delay+duration of 100+300 and 0+500 give a 500 ms timer, which
      // keeps the set running at least that long.
      delay = Math.max(delay, item.getStartDelay() + item.getDuration());
    }
    Animator timer = ValueAnimator.ofInt(0, 0).setDuration(delay);
    animations.add(0, timer);
    set.playTogether(animations);
  }
  
  /**
   * Joins the parameters with "&".
   */
  public static String joinParams(String[] params) {
    // psep holds the joined text so far and is briefly set to "&" to add the separator. Example:
    // {"a","b","c"} gives "a&b&c". An empty array gives an empty string.
    String psep = "";
    for (String p : params) {
      StringBuilder sep = new StringBuilder();
      if (psep != "") {
        sep.append(psep);
        psep = "&";
      }
      sep.append(psep).append(p);
      psep = sep.toString();
    }
    return psep;
  }
}
