// Stand-in for Baidu Location SDK's LocationClient (not served on Maven Central). The device is plain: no GPS or
// network positioning. While started, the client reports the position held by the system property "baidu.location"
// ("latitude,longitude" or "latitude,longitude,address", read at every fix) to its listeners on the main thread:
// once at start, then every scan span when the option's span is 1000 ms or more. Without the property a fix fails
// (TypeServerError, both coordinates Double.MIN_VALUE).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String LOCATION_PROPERTY = "baidu.location";

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fix = this::deliverFix;
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        BDLocation location = currentLocation();
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(fix, option.scanSpan);
        }
    }

    private BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty(LOCATION_PROPERTY);
        String[] parts = setting == null ? new String[0] : setting.split(",", 3);
        try {
            if (parts.length < 2) {
                throw new NumberFormatException("no location set");
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setLocType(BDLocation.TypeGpsLocation);
            if (option.isNeedAddress && parts.length > 2) {
                location.setAddrStr(parts[2].trim());
            }
        } catch (NumberFormatException e) {
            location.setLatitude(Double.MIN_VALUE);
            location.setLongitude(Double.MIN_VALUE);
            location.setLocType(BDLocation.TypeServerError);
        }
        return location;
    }
}
