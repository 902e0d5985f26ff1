/*
 * Sealed device-state values in three groups (airplane mode, WiFi and mobile data), each with
 * Enabled and Disabled singletons, so a when over one group is exhaustive without an else branch.
 */
package com.landano.general.main.models

sealed class DeviceState {
    sealed class AirplaneMode : DeviceState() {
        object Enabled : AirplaneMode()
        object Disabled : AirplaneMode()
    }

    sealed class WiFi : DeviceState() {
        object Enabled : WiFi()
        object Disabled : WiFi()
    }

    sealed class MobileData : DeviceState() {
        object Enabled : MobileData()
        object Disabled : MobileData()
    }
}
