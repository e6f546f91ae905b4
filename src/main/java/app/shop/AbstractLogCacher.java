/*
 * Base cacher that hands a full cache's contents to the maker set through setMaker, which
 * AbstractLogMaker's constructor sets; with no maker set, the contents are dropped.
 */
package app.shop;

import com.android.logmaker.interfaces.ICacher;
import com.android.logmaker.interfaces.IMaker;

public abstract class AbstractLogCacher<T extends Object>
    implements ICacher<T> {
    private IMaker<T> maker;

    @Override
    public void setMaker(IMaker<T> maker) {
        this.maker = maker;
    }

    @Override
    public void onCacheFull(T t) {
        IMaker<T> iMaker = this.maker;
        if (iMaker == null) {
            return;
        }
        iMaker.onWrite(t);
    }
}
