/*
 * Draws a four-letter lowercase captcha onto a 100 by 40 dp bitmap and keeps the letters in code
 * so they can be compared with user input. createCaptcha calls generateCode first, then draws each
 * letter with a random color, weight and skew at a randomly advancing x position, then adds one
 * random line. One SecureRandom and one StringBuilder are shared by generateCode and randomColor.
 */
package app.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.vmalldata.utils.UIUtils;

import java.security.SecureRandom;

public final class CaptchaGenerator
{
  private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
  
  /**
   * Created lazily on first getInstance call and reused after that.
   */
  private static CaptchaGenerator instance;
  
  /**
   * Replaced on each createCaptcha call, and null until the first one.
   */
  String code;
  
  private StringBuilder buffer = new StringBuilder();
  private SecureRandom random = new SecureRandom();
  
  private int textX;
  private int textY;
  
  public static CaptchaGenerator getInstance()
  {
    if (instance == null) {
      instance = new CaptchaGenerator();
    }
    return instance;
  }
  
  public final Bitmap createCaptcha()
  {
    this.textX = 0;
    this.textY = 0;
    Bitmap bitmap = Bitmap.createBitmap(UIUtils.dpToPx(AppContext.getInstance2().getApplicationContext(), 100.0F), UIUtils.dpToPx(AppContext.getInstance2().getApplicationContext(), 40.0F), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bitmap);
    this.code = generateCode();
    c.drawColor(Color.rgb(223, 223, 223));
    Paint paint = new Paint();
    paint.setTextSize(UIUtils.dpToPx(AppContext.getInstance2().getApplicationContext(), 23.0F));
    for (int i = 0; i < this.code.length(); i++) {
      paint.setColor(randomColor());
      paint.setFakeBoldText(this.random.nextBoolean());
      // Skew is a tenth of 0..10, so it ranges from -1.0 to 1.0 in steps of 0.1.
      float skewX = this.random.nextInt(11) / 10.0F;
      skewX = this.random.nextBoolean() ? skewX : -skewX;
      paint.setTextSkewX(skewX);
      // Each letter moves 13 to 22 dp right, so the four letters start between 13 and 22 dp and
      // end between 52 and 88 dp inside the 100 dp width.
      this.textX += 13 + this.random.nextInt(10);
      this.textY = 23;
      c.drawText(this.code.charAt(i) + "", UIUtils.dpToPx(AppContext.getInstance2().getApplicationContext(), this.textX), UIUtils.dpToPx(AppContext.getInstance2().getApplicationContext(), this.textY), paint);
    }
    for (int i = 0; i <= 0; i++) {
      paint.setColor(randomColor());
      // Line ends are raw pixel values in 0..99 by 0..39, not converted from dp.
      int startX = this.random.nextInt(100);
      int startY = this.random.nextInt(40);
      int stopX = this.random.nextInt(100);
      int stopY = this.random.nextInt(40);
      paint.setStrokeWidth(1.0F);
      c.drawLine(startX, startY, stopX, stopY, paint);
    }
    c.save();
    c.restore();
    return bitmap;
  }
  
  private String generateCode()
  {
    // The buffer is cleared first because randomColor reuses it; code is already copied out by
    // toString, so that reuse doesn't touch it.
    this.buffer.delete(0, this.buffer.length());
    for (int i = 0; i < 4; i++) {
      this.buffer.append(LETTERS[this.random.nextInt(LETTERS.length)]);
    }
    return this.buffer.toString();
  }
  
  private int randomColor()
  {
    this.buffer.delete(0, this.buffer.length());
    for (int i = 0; i < 3; i++)
    {
      // Each channel gets two hex digits; for draws 5, 200 and 16 the buffer becomes "05c810",
      // parsed as the opaque color #05c810.
      String haxString = Integer.toHexString(this.random.nextInt(256));
      if (haxString.length() == 1) {
        haxString = "0" + haxString;
      }
      this.buffer.append(haxString);
    }
    return Color.parseColor("#" + this.buffer.toString());
  }
}
