/*
 * Single-method listener interface that receives one int through onPositionSelected.
 */
package app.shop;

public interface OnPositionSelectedListener
{

    public abstract void onPositionSelected(int i);
}
