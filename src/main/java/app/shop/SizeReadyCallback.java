/*
 * Single-method callback interface that receives two int values through onSizeReady.
 */
package app.shop;

public interface SizeReadyCallback
{

    public abstract void onSizeReady(int i, int j);
}
