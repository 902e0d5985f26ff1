/*
 * The two connectivity states that the network watchers push into a shared subject.
 */
package com.landano.clock2go2020.network

enum class InternetConnectionStatus {
  CONNECTED,
  DISCONNECTED
}
