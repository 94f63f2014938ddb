package shape;

/**
 * The treatment of a shape's edge.
 */
public class EdgeShape {
}
