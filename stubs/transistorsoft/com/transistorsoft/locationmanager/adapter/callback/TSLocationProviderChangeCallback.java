// Stand-in for the background-geolocation SDK's TSLocationProviderChangeCallback (com.transistorsoft.locationmanager), which no registry serves.
package com.transistorsoft.locationmanager.adapter.callback;

import com.transistorsoft.locationmanager.event.LocationProviderChangeEvent;

public interface TSLocationProviderChangeCallback {
    void onLocationProviderChange(LocationProviderChangeEvent event);
}
