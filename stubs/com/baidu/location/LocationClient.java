/* Stand-in for the Baidu location SDK's LocationClient: a device service over the platform's LocationManager.
 * start() asks the GPS (when the option opens it) and network providers for updates on the main looper, delivers
 * the newest last known fix at once, then each update, as a BDLocation; city and address come from the
 * platform's Geocoder. Without location permission nothing is delivered. */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LocationClient implements LocationListener {
    private static boolean agreePrivacy;
    private static Geocoder geocoder;
    private final Context context;
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    /** Must be called with true before a client is made. */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /** Stand-in only (a test hook): the Geocoder for addresses; null, the default, makes one on the client's context. */
    public static void setGeocoder(Geocoder g) {
        geocoder = g;
    }

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("LocationClient.setAgreePrivacy(true) must be called first");
        }
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        Location last = null;
        for (String provider : option.openGps ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER}) {
            try {
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, this, Looper.getMainLooper());
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or no such provider on this device
            }
        }
        if (last != null) {
            onLocationChanged(last);
        }
    }

    public void stop() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location l) {
        String city = "", address = "";
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                Geocoder g = geocoder != null ? geocoder : new Geocoder(context);
                List<android.location.Address> found = g.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    city = Objects.toString(a.getLocality(), "");
                    address = Objects.toString(a.getAddressLine(0), "");
                }
            } catch (Exception e) {
                // no address for this fix
            }
        }
        BDLocation location = new BDLocation(l.getLatitude(), l.getLongitude(), l.getAccuracy(), city, address);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
