/*
 * Interface for a decoder that exposes frames read from a ByteBuffer as Bitmaps, with frame count,
 * current index, size and bitmap config; the nested PixelBuffer handles bitmap creation and
 * recycling and byte and int arrays.
 */
package app.shop;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameDecoder {

    public interface PixelBuffer {
        Bitmap createBitmap(int i, int i2, Bitmap.Config config);

        byte[] readBytes(int i);

        void recycleBitmap(Bitmap bitmap);

        void setBytes(byte[] bArr);

        void setIntArray(int[] iArr);

        int[] readIntArray(int i);
    }

    void advance();

    ByteBuffer getBuffer();

    int getCurrentFrame();

    Bitmap getFrame();

    int getFrameCount();

    int getHeight();

    int getWidth();

    void recycle();

    void rewind();

    void setConfig(Bitmap.Config config);
}
