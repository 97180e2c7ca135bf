/*
 * Runnable that calls ImUtilInitializer.initialize() on whichever thread executes it.
 */
package com.quadanix.imutil;

final class ImUtilInitTask implements Runnable {

    @Override
    public void run() {
        ImUtilInitializer.initialize();
    }
}
