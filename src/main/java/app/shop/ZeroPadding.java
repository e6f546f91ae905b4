/*
 * Immutable padding with all four sides zero, shared through the single EMPTY instance because the
 * constructor is private.
 */
package app.shop;

public final class ZeroPadding {
  public final int paddingBottom;
  
  public final int paddingLeft;
  
  public final int paddingRight;
  
  public final int paddingTop;
  
  public static final ZeroPadding EMPTY = new ZeroPadding();
  
  private ZeroPadding() {
    this.paddingLeft = 0;
    this.paddingRight = 0;
    this.paddingTop = 0;
    this.paddingBottom = 0;
  }
}
