package app.shop;

import androidx.dynamicanimation.animation.FloatValueHolder;

/**
 * Interpolator to use with spring animation.
 */
public class SpringInterpolator extends SpringAnimationBase<SpringInterpolator> {
    private static final String TAG = SpringInterpolator.class.getSimpleName();


    /**
     * Instantiates a new Spring interpolator.
     *
     * @param valueHolder the value holder
     */
    private SpringInterpolator(final FloatValueHolder valueHolder) {
        super(valueHolder);
        // The default spring targets end value 1 with end velocity 0, starting from the holder
        // value 0.
        SpringAnimation anim = new SpringAnimation(800f, 15f, getMinimumVisibleChange());
        anim.start(Math.abs(1f) * 0.001f);
        anim.reset();
        anim.retarget(1, 0, -1L);
        setSpring(anim);
    }

    /**
     * Instantiates a new Spring interpolator.
     */
    public SpringInterpolator() {
        this(new FloatValueHolder(0f));
    }

    private SpringInterpolator(
            final FloatValueHolder valueHolder,
            float stiffness,
            float damping,
            float end,
            float endV) {
        super(valueHolder);
        // Uses a fixed minimum visible change here, unlike the default constructor.
        SpringAnimation anim = new SpringAnimation(stiffness, damping, 0.0015f);
        anim.reset();
        anim.retarget(end, endV, -1L);
        setSpring(anim);
    }

    /**
     * Instantiates a new Spring interpolator.
     *
     * @param stiffness the stiffness
     * @param damping   the damping
     * @param end       the end
     * @param endV      the end v
     */
    public SpringInterpolator(float stiffness, float damping, float end, float endV) {
        this(new FloatValueHolder(0f), stiffness, damping, end, endV);
    }

    @Override
    public float getInterpolation(final float v) {
        super.getInterpolation(v);
        // interpolate between 0..1 based on the duration of the spring
        float polator;
        // An input of exactly 1 returns 1, so the animation ends exactly on target.
        if (Float.compare(v, 1f) == 0) {
            polator = 1f;
        } else {
            // Input fraction scaled to seconds. Example: with durationMs 500, v 0.5 gives time
            // 0.25.
            final float time = v * durationMs / 1000;

            final float position = animation.getPosition(time);
            Logger3.debug(TAG, "" + v + " " + time);

            if (animation.isFinished(time)) {
                Logger3.debug(TAG, "done at" + time);
            }
            final float endVelocity = Math.abs(((SpringAnimation) animation).getEndVelocity());
            final float diff = animation.getEndValue() - animation.getStartValue();
            final float extraTime = endVelocity + diff;

            // When start and end are within 1e-5 of each other, dividing by diff is avoided and
            // extraTime is the divisor instead. Otherwise the result is position / diff and is not
            // clamped, so overshoot past 1 passes through.
            if (Math.abs(diff) < 1e-05f) {
                polator = extraTime == 0f ? 1f : (position + extraTime) / extraTime;
            } else {
                polator = position / diff;
            }
        }

        Logger3.info(TAG, "input=" + v + ",polator=" + polator);

        return polator;
    }
}
