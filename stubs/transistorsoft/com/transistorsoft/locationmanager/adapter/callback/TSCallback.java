// Stand-in for the background-geolocation SDK's TSCallback (com.transistorsoft.locationmanager), which no registry serves.
package com.transistorsoft.locationmanager.adapter.callback;

public interface TSCallback {
    void onSuccess();

    void onFailure(String error);
}
