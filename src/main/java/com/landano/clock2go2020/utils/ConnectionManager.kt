/*
 * Reports the device's connectivity state and offers dialogs that send the user to the matching
 * system settings screen. The checks cover an active network with internet capability, Wi-Fi
 * switched on, any network with cellular transport, a ready SIM with mobile data allowed, and
 * airplane mode. Each check reads system services or global settings through the application
 * context on every call, so no state is kept between calls. The alert methods need a live Activity
 * to host the dialog. checkAirplaneModeSettings pairs the airplane check with its alert.
 */
package com.landano.clock2go2020.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R

import timber.log.Timber

object ConnectionManager {

    //Check if the Network is available
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = Ok2GoApplication.context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        var isAvailable = false
        // On API 28 and above the capability query is used; a null manager, no active network or
        // no capabilities object each leave the result false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (connectivityManager != null) {
                connectivityManager.activeNetwork?.let {
                    connectivityManager.getNetworkCapabilities(it)?.let {
                        // Only the declared INTERNET capability is tested, so a network that
                        // claims internet counts as available even before it is validated.
                        if (it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            isAvailable = true
                        }
                    }
                }
            }
        } else {
            // Older versions fall back to NetworkInfo; a missing manager makes the safe call yield
            // null, which falls through to false.
            val networkInfo = connectivityManager?.activeNetworkInfo
            @Suppress("DEPRECATION")
            if (networkInfo != null && networkInfo.isConnected) {
                isAvailable = true
            }
        }

        Timber.d("isNetworkAvailable = $isAvailable")
        return isAvailable
    }

    //Show an alert that leads to the WiFi Settings
    fun showWiFiSettingsAlert(activity: Activity) {
        showAlertDialog(activity,
            R.string.wifi_turned_off_message_alert,
            onOkClicked = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    launchSettingsScreen(Settings.Panel.ACTION_WIFI, activity)
                } else {
                    launchSettingsScreen(Settings.ACTION_WIFI_SETTINGS, activity)
                }
            })
    }

    //Check if WiFi is ON
    fun isWifiEnabled(): Boolean {
        // A null Wi-Fi service makes the comparison with true fail, so the method returns false
        // rather than throwing.
        val connectivity =
            Ok2GoApplication.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return connectivity?.isWifiEnabled == true
    }

    //Show an alert that leads to the Cellular Data Settings
    fun showMobileDataSettingsAlert(activity: Activity) {
        showAlertDialog(activity,
            R.string.cellular_data_turned_off_message_alert,
            onOkClicked = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    launchSettingsScreen(Settings.Panel.ACTION_INTERNET_CONNECTIVITY,
                        activity)
                } else {
                    launchSettingsScreen(Settings.ACTION_DATA_ROAMING_SETTINGS,
                        activity)
                }
            })
    }

    // Check if the Cellular Data is On
    fun isMobileDateEnabled(): Boolean {
        var isEnabled = false
        val connManager = Ok2GoApplication.context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any network with cellular transport, active or not, sets the result true; networks whose
        // capabilities come back null are skipped. The labelled return only leaves the current
        // lambda call, so later networks are still visited, but they cannot turn a true result
        // back to false.
        connManager.allNetworks.forEach { network ->
            connManager.getNetworkCapabilities(network)?.let { networkCapabilities ->
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    isEnabled = true
                    return@forEach
                }
            }
        }
        return isEnabled
    }

    //Check if Internet is enabled
    fun isInternedEnabled(): Boolean {
        val mTelephonyManager = Ok2GoApplication.context.
        getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        var isEnabled = false
        // Both conditions must hold: the SIM reports ready and the global "mobile_data" setting
        // reads 1. When that setting is absent the default of 1 counts as enabled, so a ready SIM
        // with no stored value yields true.
        if (mTelephonyManager != null &&
            mTelephonyManager.simState == TelephonyManager.SIM_STATE_READY
            && Settings.Global.getInt(Ok2GoApplication.context.contentResolver,
                "mobile_data",
                1) == 1
        ) {
            isEnabled = true
        }
        return isEnabled
    }

    //Check if the Airplane mode is On
    fun isAirplaneModeEnabled(): Boolean {
        // Any non-zero stored value means airplane mode is on; a missing setting defaults to 0,
        // which reads as off.
        return Settings.Global.getInt(
            Ok2GoApplication.context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
    }

    //Check if the Airplane mode is On and if yes shows message to turn it OFF
    fun checkAirplaneModeSettings(activity: Activity): Boolean {
        Timber.d("checkAirplaneModeSettings:")
        // The dialog appears only when airplane mode is on, and the setting is read again for the
        // result, which is true when the device is not in airplane mode so callers can proceed.
        if (isAirplaneModeEnabled()) {
            showAirplaneModeTurnedOnAlert(activity)
        }
        return !isAirplaneModeEnabled()
    }

    //Shows Dialog what will open the Network Settings for Airplane mode
    fun showAirplaneModeTurnedOnAlert(activity: Activity) {
        val builder: AlertDialog.Builder? = activity.let {
            AlertDialog.Builder(it)
        }
        builder?.setMessage(activity.resources.getString(R.string.airplane_mode_turned_off_message_alert))
        // The dialog cannot be dismissed by tapping outside it, so the user must choose: Yes opens
        // the airplane mode settings and then closes the dialog, No only closes it.
        builder?.setCancelable(false)
            ?.setPositiveButton(activity.resources.getString(R.string.yes)) { dialogInterface: DialogInterface, i: Int ->
                launchSettingsScreen(Settings.ACTION_AIRPLANE_MODE_SETTINGS, activity)
                dialogInterface.cancel()
            }?.setNegativeButton(activity.resources.getString(R.string.no)) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.cancel()
            }
        val alert: AlertDialog? = builder?.create()
        alert?.show()
    }
}
