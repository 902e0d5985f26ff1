// Stand-in for the background-geolocation SDK's TSLocationCallback (com.transistorsoft.locationmanager), which no registry serves.
package com.transistorsoft.locationmanager.adapter.callback;

import com.transistorsoft.locationmanager.location.TSLocation;

public interface TSLocationCallback {
    void onLocation(TSLocation location);

    void onError(Integer error);
}
