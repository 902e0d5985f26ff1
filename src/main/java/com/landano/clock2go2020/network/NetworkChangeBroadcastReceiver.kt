/*
 * Turns connectivity broadcasts into status values on a BehaviorSubject supplied by the caller,
 * which keeps the latest value for later subscribers. Each received broadcast emits exactly one
 * value.
 */
package com.landano.clock2go2020.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.landano.clock2go2020.network.InternetConnectionStatus.CONNECTED
import com.landano.clock2go2020.network.InternetConnectionStatus.DISCONNECTED
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class NetworkChangeBroadcastReceiver(
    private val subject: BehaviorSubject<InternetConnectionStatus>
) : BroadcastReceiver() {

  override fun onReceive(
      context: Context,
      intent: Intent
  ) {
    // If the extra is missing, the false default means the broadcast is reported as CONNECTED.
    val noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
    if (noConnection) {
      Timber.d("NetworkChangeCallback: DISCONNECTED")
      subject.onNext(DISCONNECTED)
    } else {
      Timber.d("NetworkChangeCallback: CONNECTED")
      subject.onNext(CONNECTED)
    }
  }
}
