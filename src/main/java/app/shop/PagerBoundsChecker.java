/*
 * Bounds check whose rule is chosen by mode and compared against the inherited bounds count.
 */
package app.shop;

public final class PagerBoundsChecker extends BaseBoundsChecker {
    public int mode;

    private PagerBoundsChecker() {
        this.mode = 0;
    }

    /**
     * The byte argument is ignored; mode starts at 0, so checkBounds returns true until mode is
     * changed.
     */
    public PagerBoundsChecker(byte b) {
        this();
    }

    @Override
    protected final boolean checkBounds(int resourceId, int position) {
        boolean result;
        boolean z;
        switch (this.mode) {
            case 1:
                // Mode 1 passes at the last index and beyond, e.g. count 5 passes position 4; mode
                // 2 needs resourceId of at least count + 1, e.g. 6 for count 5.
                int i = this.bounds.count.intValue() - 1;
                if (position >= i) {
                    z = true;
                } else {
                    z = false;
                }
                result = z;
                break;
            case 2:
                int i2 = this.bounds.count.intValue() + 1;
                if (resourceId >= i2) {
                    z = true;
                } else {
                    z = false;
                }
                result = z;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }
}
