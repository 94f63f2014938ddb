package app.ui.theme;

/** Attribute ids read together as one styleable set. */
public final class ThemeAttrs {
  /**
   * Indexes into the styled attributes follow the order of this array.
   */
  public static final int[] ATTRIBUTES = {
    16843071, 16843072, 2130903160, 2130903161, 2130903162, 2130903164, 2130903165,
    2130903166, 2130903256, 2130903257, 2130903259, 2130903260, 2130903262
  };
}
