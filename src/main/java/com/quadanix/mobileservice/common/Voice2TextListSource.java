/*
 * Feeds VoiceTextLoader's cache warm-up: its init passes INSTANCE to Observable.fromCallable, so
 * the database read happens on the io scheduler.
 */
package com.quadanix.mobileservice.common;

import com.quadanix.mobileservice.bean.Voice2Text;
import com.quadanix.mobileservice.helper.Voice2TextQuery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stateless Callable that defers Voice2TextQuery.listAll() to whichever scheduler calls it.
 */
final class Voice2TextListSource implements Callable<List<Voice2Text>> {

    /**
     * One field-free instance serves every subscription.
     */
    public static final Voice2TextListSource INSTANCE = new Voice2TextListSource();

    @Override
    public final List<Voice2Text> call() {
        return Voice2TextQuery.listAll();
    }
}
