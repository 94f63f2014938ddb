/*
 * Passes each animation frame's value to the bottom sheet's shape drawable as its interpolation,
 * and does nothing while the behavior has no drawable. The animator must produce Float values,
 * because getAnimatedValue is cast to Float.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.SheetShapeDrawable;

public class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimatorListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        SheetShapeDrawable dialogElastic = behavior.shapeDrawable;
        if (dialogElastic != null) {
            dialogElastic.setInterpolation(value);
        }
    }
}
