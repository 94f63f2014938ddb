package shape;

import corner.Corner;

/** A rounded corner. */
public class RoundCorner extends Corner {
}
