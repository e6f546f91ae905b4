/*
 * Abstract base pairing a public item list with a view factory.
 */
package app.shop;

import android.view.View;

import java.util.List;

public abstract class ListViewProvider<T> {
    public List<T> data;
    public abstract View createView();
}
