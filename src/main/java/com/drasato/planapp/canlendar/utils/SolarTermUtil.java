package com.drasato.planapp.canlendar.utils;

import org.threeten.bp.LocalDate;

/**
 * The 24 solar terms: the days (in China's time, UTC+8) on which the sun's apparent longitude
 * reaches each multiple of 15 degrees. The sun's place comes from the main terms of the VSOP87
 * theory of the earth, as Meeus' "Astronomical Algorithms" (chapters 25 and 32) gives them.
 */
public class SolarTermUtil {

    /** In calendar order: two a month, 小寒 (285 degrees) first. */
    private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};

    /**
     * The earth's heliocentric longitude series L0 ... L4: amplitude (1e-8 radians), phase
     * (radians) and frequency (radians per millennium) of each term.
     */
    private static final double[][] EARTH_L = {
            {
                175347046, 0, 0, 3341656, 4.6692568, 6283.07585, 34894, 4.6261, 12566.1517,
                3497, 2.7441, 5753.3849, 3418, 2.8289, 3.5231, 3136, 3.6277, 77713.7715,
                2676, 4.4181, 7860.4194, 2343, 6.1352, 3930.2097, 1324, 0.7425, 11506.7698,
                1273, 2.0371, 529.691, 1199, 1.1096, 1577.3435, 990, 5.233, 5884.927,
                902, 2.045, 26.298, 857, 3.508, 398.149, 780, 1.179, 5223.694, 753, 2.533, 5507.553,
                505, 4.583, 18849.228, 492, 4.205, 775.523, 357, 2.92, 0.067, 317, 5.849, 11790.629,
                284, 1.899, 796.298, 271, 0.315, 10977.079, 243, 0.345, 5486.778, 206, 4.806, 2544.314,
                205, 1.869, 5573.143, 202, 2.458, 6069.777, 156, 0.833, 213.299, 132, 3.411, 2942.463,
                126, 1.083, 20.775, 115, 0.645, 0.98, 103, 0.636, 4694.003, 102, 0.976, 15720.839,
                102, 4.267, 7.114, 99, 6.21, 2146.17, 98, 0.68, 155.42, 86, 5.98, 161000.69,
                85, 1.3, 6275.96, 85, 3.67, 71430.7, 80, 1.81, 17260.15, 79, 3.04, 12036.46,
                75, 1.76, 5088.63, 74, 3.5, 3154.69, 74, 4.68, 801.82, 70, 0.83, 9437.76,
                62, 3.98, 8827.39, 61, 1.82, 7084.9, 57, 2.78, 6286.6, 56, 4.39, 14143.5,
                56, 3.47, 6279.55, 52, 0.19, 12139.55, 52, 1.33, 1748.02, 51, 0.28, 5856.48,
                49, 0.49, 1194.45, 41, 5.37, 8429.24, 41, 2.4, 19651.05, 39, 6.17, 10447.39,
                37, 6.04, 10213.29, 37, 2.57, 1059.38, 36, 1.71, 2352.87, 36, 1.78, 6812.77,
                33, 0.59, 17789.85, 30, 0.44, 83996.85, 30, 2.74, 1349.87, 25, 3.16, 4690.48,
            },
            {
                628331966747.0, 0, 0, 206059, 2.678235, 6283.07585, 4303, 2.6351, 12566.1517,
                425, 1.59, 3.523, 119, 5.796, 26.298, 109, 2.966, 1577.344, 93, 2.59, 18849.23,
                72, 1.14, 529.69, 68, 1.87, 398.15, 67, 4.41, 5507.55, 59, 2.89, 5223.69,
                56, 2.17, 155.42, 45, 0.4, 796.3, 36, 0.47, 775.52, 29, 2.65, 7.11, 21, 5.34, 0.98,
                19, 1.85, 5486.78, 19, 4.97, 213.3, 17, 2.99, 6275.96, 16, 0.03, 2544.31,
                16, 1.43, 2146.17, 15, 1.21, 10977.08, 12, 2.83, 1748.02, 12, 3.26, 5088.63,
                12, 5.27, 1194.45, 12, 2.08, 4694, 11, 0.77, 553.57, 10, 1.3, 6286.6, 10, 4.24, 1349.87,
                9, 2.7, 242.73, 9, 5.64, 951.72, 8, 5.3, 2352.87, 6, 2.65, 9437.76, 6, 4.67, 4690.48,
            },
            {
                52919, 0, 0, 8720, 1.0721, 6283.0758, 309, 0.867, 12566.152, 27, 0.05, 3.52,
                16, 5.19, 26.3, 16, 3.68, 155.42, 10, 0.76, 18849.23, 9, 2.06, 77713.77,
                7, 0.83, 775.52, 5, 4.66, 1577.34,
            },
            {
                289, 5.844, 6283.076, 35, 0, 0, 17, 5.49, 12566.15, 3, 5.2, 155.42, 1, 4.72, 3.52,
            },
            {
                114, 3.142, 0, 8, 4.13, 6283.08, 1, 3.84, 12566.15,
            },
    };

    /** Julian day of 1970-01-01 00:00 UTC. */
    private static final double JD_EPOCH = 2440587.5;

    /**
     * The term that falls on the date, or "" when none does.
     */
    public static String getTerm(int year, int month, int day) {
        long epochDay = LocalDate.of(year, month, day).toEpochDay();
        for (int k = 2 * (month - 1); k < 2 * month; k++) {
            if (getTermDay(year, k) == epochDay) {
                return TERMS[k];
            }
        }
        return "";
    }

    /**
     * The epoch day in UTC+8 of term k (0 小寒 ... 23 冬至) of the year.
     */
    static long getTermDay(int year, int k) {
        double target = (285 + 15 * k) % 360;
        // Starts from the term's usual day, the 6th or the 21st of its month, and closes in on
        // the moment the longitude is reached; the sun moves about 360/365.2422 degrees a day.
        double jd = JD_EPOCH + LocalDate.of(year, k / 2 + 1, k % 2 == 0 ? 6 : 21).toEpochDay();
        for (int i = 0; i < 5; i++) {
            double delta = target - getSunLongitude(jd);
            delta -= 360 * Math.floor((delta + 180) / 360);
            jd += delta * 365.2422 / 360;
        }
        return (long) Math.floor(jd - JD_EPOCH + 8 / 24.0);
    }

    /**
     * The sun's apparent longitude in degrees at Julian day jd (universal time).
     */
    private static double getSunLongitude(double jd) {
        // Terrestrial time runs ahead of universal time by delta T, about a minute in this era.
        double u = (jd - 2385800.5) / 36525;
        double tau = (jd + (-20 + 32 * u * u) / 86400 - 2451545.0) / 365250;
        double l = 0;
        for (int i = EARTH_L.length - 1; i >= 0; i--) {
            double sum = 0;
            for (int j = 0; j < EARTH_L[i].length; j += 3) {
                sum += EARTH_L[i][j] * Math.cos(EARTH_L[i][j + 1] + EARTH_L[i][j + 2] * tau);
            }
            l = l * tau + sum;
        }
        double t = tau * 10;
        double omega = Math.toRadians(125.04452 - 1934.136261 * t);
        double sunMean = Math.toRadians(280.4665 + 36000.7698 * t);
        double moonMean = Math.toRadians(218.3165 + 481267.8813 * t);
        // Nutation in longitude, the FK5 correction and the aberration, all in arc seconds.
        double seconds = -17.2 * Math.sin(omega) - 1.32 * Math.sin(2 * sunMean)
                - 0.23 * Math.sin(2 * moonMean) + 0.21 * Math.sin(2 * omega) - 0.09033 - 20.4898;
        return Math.toDegrees(l / 1e8) + 180 + seconds / 3600;
    }
}
