/*
 * Callbacks for a new Location and for a named location provider being disabled, enabled or
 * changing status.
 */
package com.brisara.mrb.niroocard.Interface;

import android.location.Location;
import android.os.Bundle;

public interface LocationListener {
    void onLocationChanged(Location location);
    void onProviderDisabled(String provider);
    void onProviderEnabled(String provider);
    void onStatusChanged(String provider, int status, Bundle extras);
}
