package app.shop;

/**
 * Checks a resource id and a position against bounds; subclasses give the rule. bounds.count is
 * the item count the rule compares with.
 */
public abstract class BaseBoundsChecker {
    public final Bounds bounds = new Bounds();

    protected abstract boolean checkBounds(int resourceId, int position);

    public static final class Bounds {
        public Integer count = 0;
    }
}
