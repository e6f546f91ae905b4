/*
 * Abstract base that gives subclasses a DataSetObservable along with an item count, item source
 * and view provider.
 */
package app.shop;

import android.database.DataSetObservable;

public abstract class ObservableAdapter {

    final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract ItemSource createItemSource();

    public abstract IndicatorView getViewProvider();

}
