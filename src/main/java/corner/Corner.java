package corner;

/**
 * The treatment of a shape's corner.
 */
public class Corner {
}
