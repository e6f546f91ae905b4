/*
 * Computes sunrise and sunset for a given instant and location with a series approximation counted
 * in days from the J2000 epoch. The results and a day-or-night state go into public fields, and
 * each call to compute overwrites all three.
 */
package app.shop;

/**
 * 日出日落时间计算
 */
final class SunTimes {
    public int state;//0:白天;1:晚上
    public long sunrise;//日出时间
    public long sunset;//日落时间

    static SunTimes instance;

    public final void compute(long dateInMillis, double userLatitude, double userLongitude) {
        long millisPer24Hour = 86400000;
        long jan12000 = 946728000000L; // 2000-01-01 12:00 UTC (J2000)
        // Days since the epoch as a float: when dateInMillis equals jan12000 this is 0, and one
        // day later it is 1.
        float julianDay = (dateInMillis - jan12000) / (float) millisPer24Hour;

        float meanAnomaly = 0.01720197F * julianDay + 6.24006F;

        double eclipticLongitude = Math.sin(meanAnomaly) * 0.03341960161924362 + meanAnomaly
            + Math.sin(meanAnomaly * 2) * 0.00034906598739326
            + Math.sin(meanAnomaly * 3) * 5.236000106378924e-06 + 1.796593063 + Math.PI;

        // solar transit in days since 2000.1.1.
        double longitudeOffset = -userLongitude / 360.0;
        // Rounding to a whole day picks the transit nearest the given date, and the longitude
        // offset and the two sine terms then shift it to local transit time.
        double solarTransitJ2000 = Math.round(julianDay - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset + Math.sin(meanAnomaly) * 0.0053 + Math.sin(eclipticLongitude * 2) * -0.0069;

        // 23.45 * math.rad
        double delta = Math.asin(Math.sin(eclipticLongitude) * Math.sin(0.4092797040939331));

        double h0 = -0.10471975803375244;

        double latitudeRad = 0.01745329238474369 * userLatitude;
        double cosH = (Math.sin(h0) - Math.sin(latitudeRad) * Math.sin(delta)) / (Math.cos(latitudeRad) * Math.cos(delta));

        // When cosH is 1 or more, no hour angle solves the equation and the state is night; when
        // it is -1 or less, the state is day. In both cases sunrise and sunset are set to -1.
        if (cosH >= 1) {
            state = 1;
            sunset = -1;
            sunrise = -1;
        } else if (cosH <= -1) {
            state = 0;
            sunset = -1;
            sunrise = -1;
        } else {
            // calculate angle from cosH to time
            float hourAngle = (float) (Math.acos(cosH) / (2 * Math.PI));
            sunset = Math.round((solarTransitJ2000 + hourAngle) * millisPer24Hour) + jan12000;
            sunrise = Math.round((solarTransitJ2000 - hourAngle) * millisPer24Hour) + jan12000;

            // Both comparisons are strict, so an instant exactly at sunrise or sunset counts as
            // night (state 1).
            if (sunrise < dateInMillis && sunset > dateInMillis) {
                state = 0;
            } else {
                state = 1;
            }
        }
    }
}
