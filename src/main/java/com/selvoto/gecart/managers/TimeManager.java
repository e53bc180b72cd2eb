package com.selvoto.gecart.managers;

import java.util.Date;

/**
 * Follows the server's clock: keeps the difference between the server time last reported (with
 * the category list) and this device's clock, and adds it to the device's time.
 */
public class TimeManager {

    private static TimeManager ourInstance;

    private long offsetMillis;

    public static void initialize() {
        ourInstance = new TimeManager();
    }

    public static TimeManager get() {
        if (ourInstance == null) {
            initialize();
        }
        return ourInstance;
    }

    private TimeManager() {
    }

    public void serverTime(Date serverTime) {
        offsetMillis = serverTime.getTime() - System.currentTimeMillis();
    }

    public Date getServerTime() {
        return new Date(System.currentTimeMillis() + offsetMillis);
    }
}
