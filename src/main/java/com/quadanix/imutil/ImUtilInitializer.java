package com.quadanix.imutil;

/**
 * Start-up of the IM utility, called once by the application after RongIM is set up.
 */
public final class ImUtilInitializer {

    private ImUtilInitializer() {
    }

    /**
     * Hands the initialisation to a background thread, so the application's start does not wait for it.
     */
    public static void start() {
        new Thread(new ImUtilInitTask()).start();
    }

    /**
     * IMKit reads its resource ids from its R classes, which this build generates with the app's own ids, so
     * there are no ids to point elsewhere.
     */
    static void initialize() {
    }
}
