/*
 * Animates a ZoomImageView's scale linearly over 200 ms around a fixed focus point, reposting
 * itself on the view's handler each frame until the time is up.
 */
package app.shop;

final class ZoomAnimation implements Runnable {
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleStep;
    final float focusX;
    final float focusY;
    final ZoomImageView zoomImage;

    ZoomAnimation(ZoomImageView iv, long startTime, float startScale, float scaleStep, float focusX, float focusY) {
        this.zoomImage = iv;
        this.duration = 200.0F;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleStep = scaleStep;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(this.duration, (float) (now - this.startTime));
        // Scale grows by scaleStep per elapsed millisecond. For example, start 1 with step 0.005
        // reaches 2 at 200 ms, and clamping currentMs stops any overshoot.
        float newScale = this.startScale + this.scaleStep * currentMs;
        this.zoomImage.zoomTo(newScale, this.focusX, this.focusY);
        if (currentMs < this.duration) {
            this.zoomImage.handler.post(this);
        }

    }
}
