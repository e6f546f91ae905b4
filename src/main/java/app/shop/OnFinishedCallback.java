/*
 * Single-method callback interface whose onFinished takes no arguments and returns nothing.
 */
package app.shop;

public interface OnFinishedCallback
{

    public abstract void onFinished();
}
