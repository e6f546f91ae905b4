/*
 * Blends two ARGB colors by source-over alpha compositing and replaces the alpha byte of a color.
 * blendColors computes the result alpha once, then blendChannel mixes each of red, green and blue
 * using that alpha.
 */
package app.shop;

import android.graphics.Color;

public final class ColorUtils {
    private static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<double[]>();

    /**
     * blendColors
     *
     * @param foreground foreground color
     * @param background background color
     * @return composited color
     */
    public static int blendColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int invFgAlpha = 255 - fgAlpha;
        // The result alpha is 255 minus the product of both transparencies. For example,
        // foreground alpha 128 over background alpha 255 gives 255 - 0 * 127 / 255 = 255.
        int alpha = 255 - (255 - bgAlpha) * invFgAlpha / 255;
        return Color.argb(alpha, blendChannel(Color.red(foreground), fgAlpha, alpha, Color.red(background), bgAlpha, invFgAlpha), blendChannel(Color.green(foreground), fgAlpha, alpha, Color.green(background), bgAlpha, invFgAlpha), blendChannel(Color.blue(foreground), fgAlpha, alpha, Color.blue(background), bgAlpha, invFgAlpha));
    }

    private static int blendChannel(int fgChannel, int fgAlpha, int alpha, int bgChannel, int bgAlpha, int invFgAlpha) {
        // When both colors are fully transparent the result alpha is 0, so the division below
        // would be by zero; returning 0 avoids it.
        if (alpha == 0) {
            return 0;
        }
        return (fgChannel * 255 * fgAlpha + bgChannel * bgAlpha * invFgAlpha) / (alpha * 255);
    }

    /**
     * withAlpha
     *
     * @param color color
     * @param alpha alpha
     * @return color with the given alpha
     */
    public static int withAlpha(int color, int alpha) {
        if ((alpha < 0) || (alpha > 255)) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the low 24 RGB bits and puts alpha in the top byte.
        return 0xFFFFFF & color | alpha << 24;
    }
}
