/*
 * Reports connectivity changes through platform network callbacks. The constructor pushes the
 * current state into the shared BehaviorSubject, so the subject already holds a value before any
 * callback arrives. After that, onAvailable and onLost push updates.
 */
package com.landano.clock2go2020.network

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import com.landano.clock2go2020.network.InternetConnectionStatus.CONNECTED
import com.landano.clock2go2020.network.InternetConnectionStatus.DISCONNECTED
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class NetworkChangeCallback(
    private val subject: BehaviorSubject<InternetConnectionStatus>,
    connectivityManager: ConnectivityManager
) : NetworkCallback() {

  /**
   * Runs once, at construction, to seed the subject from the active network.
   */
  init {
    val network = connectivityManager.activeNetwork
    if (network == null) {
      Timber.d("NetworkChangeCallback: null")
      subject.onNext(DISCONNECTED)
    } else {
      val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
      // A null capabilities result compares unequal to true, so it is reported as DISCONNECTED. So
      // is a network that lacks the internet capability.
      if (networkCapabilities?.hasCapability(NET_CAPABILITY_INTERNET) == true) {
        Timber.d("NetworkChangeCallback: CONNECTED")
        subject.onNext(CONNECTED)
      } else {
        Timber.d("NetworkChangeCallback: DISCONNECTED")
        subject.onNext(DISCONNECTED)
      }
    }
  }

  /**
   * Emits CONNECTED for any network that becomes available, without checking its capabilities.
   */
  override fun onAvailable(network: Network) {
    Timber.d("NetworkChangeCallback: CONNECTED")
    subject.onNext(CONNECTED)
  }

  /**
   * Emits DISCONNECTED when any network is lost, whatever other networks remain.
   */
  override fun onLost(network: Network) {
    Timber.d("NetworkChangeCallback: DISCONNECTED")
    subject.onNext(DISCONNECTED)
  }
}
