package app.shop;

/**
 * Frame runnable for a 200 ms vertical move driven by translateStep.
 */
final class TranslateAnimation implements Runnable {
    final float duration;
    private final long startTime;
    final float translateStep;
    private final ZoomImageView zoomImage;
    private float lastMs;

    TranslateAnimation(ZoomImageView iv, long startTime, float translateStep) {
        this.zoomImage = iv;
        this.duration = 200.0F;
        this.startTime = startTime;
        this.translateStep = translateStep;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(this.duration, (float) (now - this.startTime));
        // Each frame posts the step times the time elapsed since the previous frame. Frames repeat until 200 ms have
        // passed.
        this.zoomImage.translateImage(0.0F, this.translateStep * (currentMs - this.lastMs));
        this.lastMs = currentMs;
        if (currentMs < this.duration) {
            this.zoomImage.handler.post(this);
        }

    }
}
