/*
 * Singleton that defines the numeric log levels VERBOSE 0 to ERROR 4, plus the open bounds MIN -1
 * and MAX 5, and maps a level to its one-letter code.
 */
package com.android.logmaker.constants;

public final class LogLevel {
    public static final LogLevel INSTANCE;
    private static final int VERBOSE = 0;
    private static int MIN;
    private static int DEBUG;
    private static int INFO;
    private static int WARN;
    private static int ERROR;
    private static int MAX;
    private static final String[] sLevelDes;

    static {
        INSTANCE = new LogLevel();

        MIN = -1;
        DEBUG = 1;
        INFO = 2;
        WARN = 3;
        ERROR = 4;
        MAX = 5;
        sLevelDes = new String[]{"V", "D", "I", "W", "E"};
    }

    private LogLevel() {
    }

    public final int getMIN() {
        return MIN;
    }

    public final int getVERBOSE() {
        return VERBOSE;
    }

    public final int getDEBUG() {
        return DEBUG;
    }

    public final int getINFO() {
        return INFO;
    }

    public final int getWARN() {
        return WARN;
    }

    public final int getERROR() {
        return ERROR;
    }

    public final int getMAX() {
        return MAX;
    }

    /**
     * Only levels strictly between MIN and MAX are mapped. For example, WARN 3 gives sLevelDes[3 -
     * 0] = "W", while -1 or 5 give "".
     */
    public final String getLevelDes(int level) {
        if (level <= MIN) {
            return "";
        }

        if (level >= MAX) {
            return "";
        }

        return sLevelDes[level - VERBOSE];
    }
}
