/*
 * Edge shape that adds four public cradle measurements and declares Cloneable without adding
 * methods.
 */
package bottombar;

import shape.EdgeShape;

public class BottomBarShapeState extends EdgeShape implements Cloneable {
   public float cradleCornerRadius;
   public float cradleHorizontalOffset;
   public float cradleMargin;
   public float cradleVerticalOffset;
}
