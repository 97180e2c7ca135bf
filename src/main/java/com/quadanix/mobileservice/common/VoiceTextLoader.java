package com.quadanix.mobileservice.common;

import com.quadanix.mobileservice.bean.Voice2Text;
import com.quadanix.mobileservice.helper.Voice2TextQuery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stateless Callable that defers Voice2TextQuery.listAll() to whichever scheduler calls it.
 */
final class VoiceTextLoader implements Callable<List<Voice2Text>> {

    public static final VoiceTextLoader INSTANCE = new VoiceTextLoader();

    @Override
    public final List<Voice2Text> call() {
        return Voice2TextQuery.listAll();
    }
}
