package shape;

import corner.Corner;

/** A cut (bevelled) corner. */
public class CutCorner extends Corner {
}
