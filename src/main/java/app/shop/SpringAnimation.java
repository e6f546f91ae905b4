/*
 * Animates a value toward a target along a damped mass-spring curve, evaluating the motion in
 * closed form instead of stepping it. setTarget, start and reset each install a solver for the
 * displacement from target and restart the clock. The getters then evaluate that solver at a time
 * in seconds, where a negative time means now, measured from startTime with
 * SystemClock.elapsedRealtime. createSolver picks the critically damped, overdamped or underdamped
 * form from the sign of c² − 4mk, and the three curve solvers each estimate a settle time at
 * construction, which getDuration reports. Stiffness is kept in 1–999 and damping in 1–99; mass is
 * set to 1 by the constructor and clamped to exactly 1 by start.
 */
package app.shop;

import android.os.SystemClock;

public final class SpringAnimation
  extends AnimationBase
{
  /**
   * Current curve for displacement from target; it stays null until setTarget, start or reset
   * installs one, and the time-based getters return 0 while it is null.
   */
  private CurveSolver solver;
  /**
   * The constructor replaces these defaults: stiffness and damping with its clamped arguments, and
   * mass with 1.
   */
  float mass = 1.0F;
  float stiffness = 800.0F;
  float damping = 15.0F;
  
  public SpringAnimation(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    // Calls AnimationBase's setStartTime directly; the override below would run start instead.
    super.setStartTime(paramFloat3);
    mass = 1.0F;
    // Clamped to 1–999, so 2000 becomes 999 and 0 becomes 1; damping on the next line is clamped
    // to 1–99 the same way.
    stiffness = Math.min(Math.max(1.0F, paramFloat1), 999.0F);
    damping = Math.min(Math.max(1.0F, paramFloat2), 99.0F);
    solver = null;
    position = 0.0F;
    target = 0.0F;
    velocity = 0.0F;
    startTime = 0L;
  }
  
  // Picks the closed-form solution for the critically damped, overdamped or underdamped case.
  private CurveSolver createSolver(float paramFloat1, float paramFloat2)
  {
    // Arguments are the start displacement x0 and velocity v0. The sign of c² − 4mk picks the
    // regime: with stiffness 800 and damping 15 it is 225 − 3200 = −2975, so the underdamped
    // branch runs. The critically damped branch needs exact equality, for example stiffness 100
    // with damping 20.
    float f1 = damping * damping - 4.0F * mass * stiffness;
    int i = Float.compare(f1, 0.0F);
    float f2;
    if (i == 0)
    {
      // Repeated root r = −c/2m gives x(t) = (x0 + (v0 − r·x0)·t)·e^(rt), which meets x(0) = x0
      // and x'(0) = v0.
      f1 = -damping / (2.0F * mass);
      f2 = paramFloat2 - f1 * paramFloat1;
      return new CriticallyDampedSolver(paramFloat1, f2, f1);
    }
    if (i > 0)
    {
      // Two real roots r1 < r2. B = (v0 − r1·x0)/(r2 − r1) and A = x0 − B, so that A + B = x0 and
      // A·r1 + B·r2 = v0.
      double d1 = -damping;
      double d2 = Math.sqrt(f1);
      f2 = (float)((d1 - d2) / (2.0F * mass));
      float f3 = (float)((-damping + Math.sqrt(f1)) / (mass * 2.0F));
      float f4 = (paramFloat2 - f2 * paramFloat1) / (f3 - f2);
      paramFloat1 -= f4;
      return new OverdampedSolver(paramFloat1, f4, f2, f3);
    }
    // Complex roots give omega = sqrt(4mk − c²)/2m and decay −c/2m, and the sine coefficient (v0 −
    // decay·x0)/omega fits the start velocity. With stiffness 800 and damping 15, omega ≈ 27.27
    // and decay = −7.5.
    double d3 = Math.sqrt(4.0F * mass * stiffness - damping * damping);
    float f5 = 2.0F * mass;
    float f6 = (float)(d3 / f5);
    f1 = (paramFloat2 - (-damping / f5) * paramFloat1) / f6;
    return new UnderdampedSolver(paramFloat1, f1, f6, -damping / f5);
  }
  
  public final float getAcceleration(float paramFloat)
  {
    float f = paramFloat;
    // A negative time means now: the milliseconds since startTime, converted to seconds.
    if (paramFloat < 0.0F) {
      f = (float)((SystemClock.elapsedRealtime() - startTime) / 1000.0);
    }
    CurveSolver localCurveSolver = solver;
    if (localCurveSolver != null) {
      return solver.accelerationAt(f);
    }
    return 0.0F;
  }
  
  public final float getDuration()
  {
    // Converts the solver's settle time from seconds to milliseconds, so 0.35 becomes 350. A
    // solver returns −1 when its search gives up, and that maps to 500. This method needs a
    // solver, so setTarget, start or reset must run first.
    float f = solver.getRoot();
    if (Float.compare(f, -1.0F) == 0) {
      return 500.0F;
    }
    return f * 1000.0F;
  }
  
  public final float getEndVelocity()
  {
    // For the curve solvers, getSettledVelocity returns the position at a turning point of the
    // curve; with no solver the result is 0.
    CurveSolver localCurveSolver = solver;
    if (localCurveSolver != null) {
      return localCurveSolver.getSettledVelocity();
    }
    return 0.0F;
  }
  
  public final float getPosition(float paramFloat)
  {
    float f = paramFloat;
    if (paramFloat < 0.0F) {
      f = (float)((SystemClock.elapsedRealtime() - startTime) / 1000.0);
    }
    if (solver != null) {
      // Solvers work in displacement from target, so the target is added back.
      return target + solver.positionAt(f);
    }
    return 0.0F;
  }
  
  public final float getVelocity(float paramFloat)
  {
    float f = paramFloat;
    if (paramFloat < 0.0F) {
      f = (float)((SystemClock.elapsedRealtime() - startTime) / 1000.0);
    }
    CurveSolver localCurveSolver = solver;
    if (localCurveSolver != null) {
      return solver.velocityAt(f);
    }
    return 0.0F;
  }
  
  // Moves the spring towards a new target, continuing from the current position and velocity.
  public final SpringAnimation setTarget(float paramFloat1, float paramFloat2, long paramLong)
  {
    // Both target and velocity are clamped to ±99999.
    float f1 = Math.min(99999.0F, Math.max(-99999.0F, paramFloat1));
    float f2 = Math.min(99999.0F, Math.max(-99999.0F, paramFloat2));
    long l = SystemClock.elapsedRealtime();
    // If the target is unchanged and the velocity is near zero, the running curve is left
    // untouched.
    if ((f1 == target) && (f2 > 0.0F - valueThreshold) && (f2 < valueThreshold + 0.0F)) {
      return this;
    }
    float f3 = target;
    if (solver != null)
    {
      // A near-zero requested velocity is replaced by the current curve's velocity, so retargeting
      // mid-flight keeps momentum.
      if ((f2 > 0.0F - valueThreshold) && (f2 < valueThreshold + 0.0F)) {
        f2 = solver.velocityAt((l - startTime) / 1000.0F);
      }
      float f4 = solver.positionAt((l - startTime) / 1000.0F);
      // Values inside the threshold are snapped to 0, so tiny residues are not carried into a new
      // curve.
      if ((f2 > 0.0F - valueThreshold) && (f2 < valueThreshold + 0.0F)) {
        f2 = 0.0F;
      }
      if ((f4 > 0.0F - valueThreshold) && (f4 < valueThreshold + 0.0F)) {
        f4 = 0.0F;
      }
      // Absolute current position. Without a solver, the previous target serves as the start: with
      // target 0, setTarget(100, 0) starts the curve at displacement −100.
      f3 = f4 + target;
      float f5 = f3 - f1;
      // Already on the new target and at rest, so there is nothing to animate.
      if ((f5 > 0.0F - valueThreshold) && (f5 < valueThreshold + 0.0F) && (f2 > 0.0F - valueThreshold) && (f2 < valueThreshold + 0.0F)) {
        return this;
      }
    }
    target = f1;
    position = f3;
    velocity = f2;
    // The solver takes the displacement from the new target, and the clock restarts so that curve
    // time 0 is this moment.
    solver = createSolver(f3 - target, f2);
    startTime = l;
    return this;
  }
  
  public final boolean isFinished(float paramFloat)
  {
    float f = paramFloat;
    if (paramFloat < 0.0F) {
      f = (float)((SystemClock.elapsedRealtime() - startTime) / 1000.0);
    }
    paramFloat = getPosition(f);
    // Finished when the position is within valueThreshold of the target and the velocity is within
    // valueThreshold of zero, both at time f.
    if ((paramFloat > target - valueThreshold) && (paramFloat < target + valueThreshold))
    {
      paramFloat = getVelocity(f);
      if ((paramFloat > 0.0F - valueThreshold) && (paramFloat < 0.0F + valueThreshold)) {
        return true;
      }
    }
    return false;
  }
  
  public final SpringAnimation reset()
  {
    // Evaluates to 0.
    float f = Math.min(0.0F, Math.max(0.0F, 0.0F));
    startTime = SystemClock.elapsedRealtime();
    position = 0.0F;
    target = f;
    velocity = 0.0F;
    // SettledSolver reports zero displacement and velocity, so the animation rests at target 0.
    solver = new SettledSolver((byte)0);
    return this;
  }
  
  public final AnimationBase setStartTime(float paramFloat)
  {
    // Redirects every setStartTime call on this instance to start.
    return start(paramFloat);
  }
  
  public final SpringAnimation start(float paramFloat)
  {
    float f1 = mass;
    float f2 = stiffness;
    float f3 = damping;
    // The constants are read before the base call and clamped again after it; mass is forced to
    // exactly 1.
    super.setStartTime(paramFloat);
    mass = Math.min(Math.max(1.0F, f1), 1.0F);
    stiffness = Math.min(Math.max(1.0F, f2), 999.0F);
    damping = Math.min(Math.max(1.0F, f3), 99.0F);
    // Position and velocity are sampled before startTime is reset, so they reflect time elapsed on
    // the old curve; with no solver both are 0.
    position = getPosition(-1.0F);
    velocity = getVelocity(-1.0F);
    solver = createSolver(position - target, velocity);
    startTime = SystemClock.elapsedRealtime();
    return this;
  }
  
  /**
   * A curve of displacement from target over time in seconds. The fields cache the last computed
   * value and the settle time, and samples holds 17 positions shared by solveRoot and
   * findCrossing. Inside solver code, these position, velocity and acceleration fields shadow the
   * outer animation's fields of the same names.
   */
  abstract class CurveSolver
  {
    protected float acceleration = 0.0F;
    protected float position = 0.0F;
    protected float root = 0.0F;
    private float[] samples = new float[17];
    protected float velocity = 0.0F;
    
    protected CurveSolver() {}
    
    // Interpolates, within the sampled interval, the time at which the curve reaches the given level.
    private float findCrossing(float paramFloat1, float paramFloat2, float paramFloat3)
    {
      // Reads the samples filled by solveRoot, so it must follow a sampling pass over the same
      // interval. The step is a sixteenth of the interval, and the velocity at the midpoint
      // decides whether the curve counts as rising or falling.
      float f1 = (paramFloat3 - paramFloat2) / 16.0F;
      float f2 = velocityAt((paramFloat3 + paramFloat2) / 2.0F);
      boolean bool;
      if (f2 > 0.0F) {
        bool = true;
      } else {
        bool = false;
      }
      for (int i = 1; i < 17; i++)
      {
        f2 = samples[i];
        float f3 = samples[(i - 1)];
        f3 = f2 - f3;
        // Rising case: the first sample at or above the level is linearly interpolated from the
        // previous sample; equal neighbours return the earlier sample's time.
        if ((bool) && (samples[i] >= paramFloat1))
        {
          if (f3 == 0.0F) {
            return (i - 1) * f1 + paramFloat2;
          }
          return ((i - 1) + (paramFloat1 - samples[(i - 1)]) / f3) * f1 + paramFloat2;
        }
        if ((!bool) && (samples[i] <= paramFloat1))
        {
          if (f3 == 0.0F) {
            return (i - 1) * f1 + paramFloat2;
          }
          // Falling case: interpolates back from sample i. For example, samples 0.3 then 0.1 with
          // level 0.2 give i − 0.5 steps.
          return (i - (samples[i] - paramFloat1) / f3) * f1 + paramFloat2;
        }
      }
      // If no sample reaches the level, the end of the interval is returned.
      return paramFloat3;
    }
    
    protected abstract float accelerationAt(float paramFloat);
    
    protected abstract float getRoot();
    
    protected abstract float getSettledVelocity();
    
    protected abstract float positionAt(float paramFloat);
    
    // Finds the time in the interval after which the position stays within the threshold,
    // narrowing by sampling and then refining with Newton's method.
    protected final float solveRoot(float paramFloat1, float paramFloat2)
    {
      // For an interval of 0 to 1, the step is 0.0625 and the samples fall at 0, 0.0625, …, 1.
      float f1 = (paramFloat2 - paramFloat1) / 16.0F;
      for (int i = 0; i < 17; i++) {
        samples[i] = positionAt(i * f1 + paramFloat1);
      }
      float f2 = 0.0F;
      boolean bool = false;
      for (int i = 1; i < 17; i++)
      {
        // A sign change of (sample − level) between neighbours marks a crossing of
        // +valueThreshold, or else of −valueThreshold; the first pair found fixes the level used
        // below.
        if ((samples[(i - 1)] - valueThreshold) * (samples[i] - valueThreshold) < 0.0F)
        {
          f2 = valueThreshold;
          bool = true;
          break;
        }
        if ((samples[(i - 1)] + valueThreshold) * (samples[i] + valueThreshold) < 0.0F)
        {
          f2 = -valueThreshold;
          bool = true;
          break;
        }
      }
      // With no crossing in the interval, the start of the interval is returned as the root.
      if (!bool) {
        return paramFloat1;
      }
      float f3 = findCrossing(f2, paramFloat1, paramFloat2);
      // While the crossing found lies inside the band and at least 1/16 s remains before the end,
      // the end is pulled back to it and the search repeats on the shorter interval, moving toward
      // an earlier crossing.
      while ((Math.abs(positionAt(f3)) < valueThreshold) && (!(paramFloat2 - f3 < 0.0625F)))
      {
        paramFloat2 = f3;
        f3 = (paramFloat2 - paramFloat1) / 16.0F;
        for (int i = 0; i < 17; i++) {
          samples[i] = positionAt(i * f3 + paramFloat1);
        }
        f3 = findCrossing(f2, paramFloat1, paramFloat2);
      }
      float f4 = positionAt(f3);
      float f5 = velocityAt(f3);
      // Newton steps toward x = 0 until |x| is within valueThreshold; f2 serves as the step
      // counter, and after 999 steps −1 is returned, which getDuration turns into 500 ms.
      for (f2 = 0.0F; Math.abs(f4) > valueThreshold - 0.0F; f2 += 1.0F) {
        if (f2 < 999.0F)
        {
          f3 -= f4 / f5;
          f4 = positionAt(f3);
          f5 = velocityAt(f3);
        }
        else
        {
          return -1.0F;
        }
      }
      return f3;
    }
    
    protected abstract void solve();
    
    protected abstract float velocityAt(float paramFloat);
  }
  
  /**
   * x(t) = (offset + slope·t)·e^(decayRate·t). The constructor sets the coefficients before
   * calling solve, which depends on them.
   */
  final class CriticallyDampedSolver
    extends SpringAnimation.CurveSolver
  {
    float decayRate;
    float offset;
    float slope;
    
    public CriticallyDampedSolver(float paramFloat1, float paramFloat2, float paramFloat3)
    {
      super();
      offset = paramFloat1;
      slope = paramFloat2;
      decayRate = paramFloat3;
      solve();
    }
    
    public final float positionAt(float paramFloat)
    {
      position = (float)((offset + slope * paramFloat) * Math.pow(2.718281828459045D, decayRate * paramFloat));
      return position;
    }
    
    public final float velocityAt(float paramFloat)
    {
      float f1 = (float)Math.pow(2.718281828459045D, decayRate * paramFloat);
      velocity = decayRate * (offset + paramFloat * slope) * f1 + slope * f1;
      return velocity;
    }
    
    public final float accelerationAt(float paramFloat)
    {
      float f1 = (float)Math.pow(2.718281828459045D, decayRate * paramFloat);
      float f2 = decayRate;
      float f3 = offset;
      float f4 = slope;
      acceleration = ((f2 * f2 * (f3 + f4 * paramFloat) * f1 + f4 * 2.0F * f2 * f1));
      return acceleration;
    }
    
    protected final float getRoot()
    {
      return root;
    }
    
    protected final float getSettledVelocity()
    {
      // Turning-point time from x'(t) = 0, which gives t = −(offset + slope/decayRate)/slope. A
      // negative or infinite time falls back to 0, and the position at that time is returned.
      float f = -(offset + slope / decayRate) / slope;
      if ((f < 0.0F) || (Float.isInfinite(f))) {
        f = 0.0F;
      }
      return positionAt(f);
    }
    
    // Estimates the settle time: a halving search from the curve's extremum, then Newton's method.
    protected final void solve()
    {
      // Start point where x''(t) = 0, that is, where offset + slope·t = −2·slope/decayRate.
      float f1 = -(offset + slope * 2.0F / decayRate) / slope;
      if ((f1 >= 0.0F) && (!Float.isInfinite(f1)) && (!Float.isNaN(f1)))
      {
        float f2 = positionAt(f1);
        int i = 0;
        // While the position at the start point is already within the band, the time is halved
        // toward 0; after 999 halvings that time becomes the root.
        while (Math.abs(f2) < valueThreshold - 0.0F)
        {
          i++;
          if (i > 999) {
            break;
          }
          f1 = (f1 + 0.0F) / 2.0F;
          f2 = positionAt(f1);
        }
        if (i > 999)
        {
          root = f1;
          return;
        }
      }
      else
      {
        f1 = 0.0F;
      }
      float f2 = positionAt(f1);
      float f3 = velocityAt(f1);
      int i = 0;
      while (Math.abs(f2) > valueThreshold - 0.0F)
      {
        i++;
        if (i > 999) {
          break;
        }
        // Newton step. A negative, NaN or infinite time sets the root to 0, and 999 steps without
        // reaching the band set it to −1.
        f1 -= f2 / f3;
        if ((f1 < 0.0F) || (Float.isNaN(f1)) || (Float.isInfinite(f1)))
        {
          root = 0.0F;
          return;
        }
        f2 = positionAt(f1);
        f3 = velocityAt(f1);
      }
      if (i > 999)
      {
        root = -1.0F;
        return;
      }
      root = f1;
    }
  }
  
  /**
   * x(t) = coefA·e^(rateA·t) + coefB·e^(rateB·t), where rateA is the more negative root.
   */
  final class OverdampedSolver
    extends SpringAnimation.CurveSolver
  {
    float coefA;
    float coefB;
    float rateA;
    float rateB;
    
    public OverdampedSolver(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
    {
      super();
      coefA = paramFloat1;
      coefB = paramFloat2;
      rateA = paramFloat3;
      rateB = paramFloat4;
      solve();
    }
    
    public final float positionAt(float paramFloat)
    {
      position = coefA * (float)Math.pow(2.718281828459045D, rateA * paramFloat) + coefB * (float)Math.pow(2.718281828459045D, rateB * paramFloat);
      return position;
    }
    
    public final float velocityAt(float paramFloat)
    {
      float f1 = coefA;
      float f2 = rateA;
      velocity = f1 * f2 * (float)Math.pow(2.718281828459045D, f2 * paramFloat) + coefB * rateB * (float)Math.pow(2.718281828459045D, rateB * paramFloat);
      return velocity;
    }
    
    public final float accelerationAt(float paramFloat)
    {
      float f1 = coefA;
      float f2 = rateA;
      acceleration = f1 * f2 * f2 * (float)Math.pow(2.718281828459045D, f2 * paramFloat) + coefB * rateB * rateB * (float)Math.pow(2.718281828459045D, rateB * paramFloat);
      return acceleration;
    }
    
    protected final float getRoot()
    {
      return root;
    }
    
    protected final float getSettledVelocity()
    {
      // Turning point from coefA·rateA·e^(rateA·t) = −coefB·rateB·e^(rateB·t), solved using logs
      // of the magnitudes; a negative or infinite time uses 0 instead.
      float f1 = (float)Math.log(Math.abs(coefA * rateA));
      float f2 = (float)Math.log(Math.abs(-coefB * rateB));
      float f3 = rateB;
      f1 = (f1 - f2) / (f3 - rateA);
      if ((f1 < 0.0F) || (Float.isInfinite(f1))) {
        f1 = 0.0F;
      }
      return positionAt(f1);
    }
    
    // Estimates the settle time: a halving search from the inflection point, then Newton's method.
    protected final void solve()
    {
      // The same equation with the rates squared gives the inflection point, which starts the
      // search; the steps then match the critically damped solver's.
      float f1 = (float)Math.log(Math.abs(coefA * rateA * rateA));
      float f2 = (float)Math.log(Math.abs(-coefB * rateB * rateB));
      float f3 = (rateB - rateA);
      float f4 = (f1 - f2) / f3;
      if ((f4 >= 0.0F) && (!Float.isInfinite(f4)) && (!Float.isNaN(f4)))
      {
        f2 = positionAt(f4);
        int i = 0;
        while (Math.abs(f2) < valueThreshold - 0.0F)
        {
          i++;
          if (i > 999) {
            break;
          }
          f4 = (f4 + 0.0F) / 2.0F;
          f2 = positionAt(f4);
        }
        if (i > 999)
        {
          root = f4;
          return;
        }
      }
      else
      {
        f4 = 0.0F;
      }
      f2 = positionAt(f4);
      f3 = velocityAt(f4);
      int i = 0;
      while (Math.abs(f2) > valueThreshold - 0.0F)
      {
        i++;
        if (i > 999) {
          break;
        }
        f4 -= f2 / f3;
        if ((f4 < 0.0F) || (Float.isNaN(f4)) || (Float.isInfinite(f4)))
        {
          root = 0.0F;
          return;
        }
        f2 = positionAt(f4);
        f3 = velocityAt(f4);
      }
      if (i > 999)
      {
        root = -1.0F;
        return;
      }
      root = f4;
    }
  }
  
  /**
   * Constant curve. Nothing in this class writes its cached position, velocity or acceleration, so
   * it reports 0 for each, and its settle time is 0.
   */
  final class SettledSolver
    extends SpringAnimation.CurveSolver
  {
    private SettledSolver()
    {
      super();
    }
    
    /**
     * Constructor taking a placeholder byte, called by reset.
     */
    SettledSolver(byte paramByte)
    {
      this();
    }
    
    public final float positionAt(float paramFloat)
    {
      return position;
    }
    
    public final float accelerationAt(float paramFloat)
    {
      return acceleration;
    }
    
    protected final float getRoot()
    {
      return 0.0F;
    }
    
    protected final float getSettledVelocity()
    {
      return 0.0F;
    }
    
    protected final void solve() {}
    
    public final float velocityAt(float paramFloat)
    {
      return velocity;
    }
  }
  
  /**
   * x(t) = e^(decay·t)·(cosCoeff·cos(omega·t) + sinCoeff·sin(omega·t)).
   */
  final class UnderdampedSolver
    extends SpringAnimation.CurveSolver
  {
    float cosCoeff;
    float decay;
    float omega;
    float sinCoeff;
    
    public UnderdampedSolver(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
    {
      super();
      cosCoeff = paramFloat1;
      sinCoeff = paramFloat2;
      omega = paramFloat3;
      decay = paramFloat4;
      solve();
    }
    
    public final float positionAt(float paramFloat)
    {
      position = (float)Math.pow(2.718281828459045D, decay * paramFloat) * (cosCoeff * (float)Math.cos(omega * paramFloat) + sinCoeff * (float)Math.sin(omega * paramFloat));
      return position;
    }
    
    public final float velocityAt(float paramFloat)
    {
      float f1 = (float)Math.pow(2.718281828459045D, decay * paramFloat);
      float f2 = (float)Math.cos(omega * paramFloat);
      float f3 = (float)Math.sin(omega * paramFloat);
      velocity = (sinCoeff * omega * f2 - omega * cosCoeff * f3) * f1 + decay * f1 * (sinCoeff * f3 + cosCoeff * f2);
      return velocity;
    }
    
    public final float accelerationAt(float paramFloat)
    {
      float f1 = (float)Math.pow(2.718281828459045D, decay * paramFloat);
      float f2 = (float)Math.cos(omega * paramFloat);
      float f3 = (float)Math.sin(omega * paramFloat);
      float f4 = decay;
      float f5 = sinCoeff;
      float f6 = omega;
      float f7 = cosCoeff;
      acceleration = f4 * f1 * (f5 * f6 * f2 - f7 * f6 * f3) + (-f5 * f6 * f6 * f3 - f7 * f6 * f6 * f2) * f1 + f4 * f4 * f1 * (f5 * f3 + f7 * f2) + f4 * f1 * (f5 * f6 * f2 - f7 * f6 * f3);
      return acceleration;
    }
    
    protected final float getRoot()
    {
      return root;
    }
    
    protected final float getSettledVelocity()
    {
      // f1 is the damping ratio c/(2·sqrt(mk)), and f3 is the damped frequency, which equals
      // omega. The position is returned at the first turning point, found from the two phase
      // angles modulo π.
      float f1 = (float)Math.sqrt(SpringAnimation.this.damping * SpringAnimation.this.damping / (SpringAnimation.this.mass * 4.0F * SpringAnimation.this.stiffness));
      float f2 = (float)Math.sqrt(SpringAnimation.this.stiffness / SpringAnimation.this.mass);
      float f3 = (float)(f2 * Math.sqrt(1.0F - f1 * f1));
      float f4 = (float)Math.atan(sinCoeff / cosCoeff);
      float f5 = (float)Math.atan(f3 / (f1 * f2));
      return positionAt((float)((Math.acos(0.0D) + f5 + f4) % 3.141592653589793D / f3));
    }
    
    // Steps half-periods until the velocity stays within its threshold, then solves for the settle time.
    protected final void solve()
    {
      // Same quantities as above. f4 is half a period, π/f3, about 0.115 s with stiffness 800 and
      // damping 15.
      float f1 = (float)Math.sqrt((SpringAnimation.this.damping * SpringAnimation.this.damping) / (SpringAnimation.this.mass * 4.0F * SpringAnimation.this.stiffness));
      float f2 = (float)Math.sqrt(SpringAnimation.this.stiffness / SpringAnimation.this.mass);
      float f3 = (float)Math.sqrt(1.0F - f1 * f1) * f2;
      float f4 = 6.2831855F / f3 / 2.0F;
      float f5 = (float)Math.atan(sinCoeff / cosCoeff);
      // NaN arises only when both coefficients are 0 (0/0), meaning the spring starts at rest on
      // target, so the root is 0.
      if (Float.isNaN(f5))
      {
        root = 0.0F;
        return;
      }
      // f6 is the first time within one half period where the oscillating factor, and so the
      // position, crosses zero. f9 is the first turning point, where the velocity is zero.
      float f6 = ((float)Math.acos(0.0D) + f5) % 3.1415927F / omega;
      float f7 = velocityAt(f6);
      float f8 = (float)Math.atan(f3 / (f1 * f2));
      float f9 = ((float)Math.acos(0.0D) + f8 + f5) % 3.1415927F / f3;
      float f10 = 0.0F;
      int i = 0;
      // Steps by half periods from one zero crossing to the next until the velocity there is
      // within velocityThreshold, shifting f9 along and counting the shift in f10; reaching 999
      // steps gives a root of −1.
      while (Math.abs(f7) > SpringAnimation.this.velocityThreshold - 0.0F) {
        if (i < 999)
        {
          f6 += f4;
          f7 = velocityAt(f6);
          f10 += f4;
          f9 += f4;
          i++;
        }
        else
        {
          i++;
          break;
        }
      }
      if (i >= 999)
      {
        root = -1.0F;
        return;
      }
      float f11 = -1.0F;
      // Picks the half-period interval after or before the turning point f9, depending on whether
      // it precedes the current zero crossing f6, and refines the settle time there with
      // solveRoot; any other ordering leaves the root at −1.
      if (((f10 <= f9) && (f9 < f6)) || (f10 == f6))
      {
        f11 = solveRoot(f9, f4 + f9);
      }
      else if ((f10 < f6) && (f6 < f9))
      {
        f11 = solveRoot(Math.max(0.0F, f9 - f4), f9);
      }
      root = f11;
    }
  }
}
