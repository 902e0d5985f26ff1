/*
 * Starts the device camera to take a photo into the app's external pictures directory once write
 * storage permission is held. openCamera returns the path it told the camera to write to, or null
 * when there is no activity, the permission is missing, no app handles image capture, or the
 * external files directory is unavailable. When the permission is missing it starts a Dexter
 * request with an empty grant callback and returns null, so the caller has to call openCamera
 * again after the user grants it. The photo result arrives in the fragment's onActivityResult
 * under REQUEST_CAMERA.
 */
package com.landano.clock2go2020.main.bottomDialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Request code given to startActivityForResult; the fragment matches it in onActivityResult to
 * recognise the camera result.
 */
const val REQUEST_CAMERA = 5555

fun openCamera(fragment: Fragment?, activity: FragmentActivity?): String? {
    activity ?: return null
    activity.let {
        if ((ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED)
        ) {
            checkWriteExternalStoragePermission(
                activity
            ) {}
            return null
        }
    }

    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // Ensure that there's a camera activity to handle the intent
    return cameraIntent.resolveActivity(activity.packageManager)?.let {
        // Build the path where the photo should go
        val photoFile: String? = try {
            // The name comes from the local time to the second, so two captures within the same
            // second get the same path.
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "$timeStamp.jpg"
            // getExternalFilesDir returns null when shared storage is unavailable; photoFile is
            // then null and openCamera returns null.
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let {
                it.absolutePath + "/" + imageFileName
            }
        } catch (ex: IOException) {
            return null
        }
        // Continue only if a file path was obtained
        photoFile?.also {
            // A content URI from FileProvider lets the camera app write into this app's file; the
            // authority must match a provider declared for the app, or getUriForFile throws.
            val photoURI: Uri = FileProvider.getUriForFile(
                activity.applicationContext,
                "com.landano.ok2go.provider",
                File(it)
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // With a null fragment nothing is launched, but the path is still returned.
            fragment?.startActivityForResult(cameraIntent, REQUEST_CAMERA)
        }
    }
}

/**
 * onGranted runs only on a grant; a denial does nothing.
 */
private fun checkWriteExternalStoragePermission(activity: Activity, onGranted: () -> Unit) {
    Dexter.withActivity(activity)
        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                onGranted()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {}

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest,
                token: PermissionToken?
            ) {
                // Continues the request without showing a rationale; a null token leaves the
                // request pending.
                token?.continuePermissionRequest()
            }
        })
        .onSameThread()
        .check()
}
