package com.landano.clock2go2020.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.PowerManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R
import java.io.File

/** VISIBLE or GONE. */
fun View.setVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** VISIBLE or INVISIBLE, so the view keeps its place in the layout. */
fun View.setSoftVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/** Enables or disables the view and shows a disabled one half transparent. */
fun View.isEnabledWithAlpha(isEnabled: Boolean) {
    this.isEnabled = isEnabled
    alpha = if (isEnabled) 1f else 0.5f
}

fun TextView.setUnderlined(isUnderlined: Boolean) {
    paintFlags = if (isUnderlined) paintFlags or Paint.UNDERLINE_TEXT_FLAG
    else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

/** Shows the picture stored at filePath; without a readable picture the view keeps its image. */
fun setUserIcon(context: Context, filePath: String?, imageView: ImageView) {
    filePath?.takeIf { File(it).exists() }
            ?.let { BitmapFactory.decodeFile(it) }
            ?.let { imageView.setImageBitmap(it) }
}

@JvmName("setUserIconOfContext")
fun Context.setUserIcon(filePath: String?, imageView: ImageView) = setUserIcon(this, filePath, imageView)

/** Asks the question titleId with ok and cancel buttons; ok runs onOkClicked. */
fun showAlertDialog(activity: Activity, titleId: Int, okId: Int = R.string.ok, cancelId: Int = R.string.cancel,
                    onOkClicked: () -> Unit) {
    AlertDialog.Builder(activity)
            .setMessage(titleId)
            .setPositiveButton(okId) { _, _ -> onOkClicked() }
            .setNegativeButton(cancelId) { dialog, _ -> dialog.cancel() }
            .show()
}

fun launchSettingsScreen(action: String, activity: Activity) {
    activity.startActivity(Intent(action))
}

fun isInBatterySaverMode(): Boolean =
        (Ok2GoApplication.context.getSystemService(Context.POWER_SERVICE) as PowerManager?)?.isPowerSaveMode == true

fun Boolean.toInt(): Int = if (this) 1 else 0

fun pxFromDp(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

fun getUserAgent(): String = "Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}"

fun getAppVersion(): String = Ok2GoApplication.context.let {
    it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
}

/** Rounds all corners of the image view's shape background by corner pixels. */
fun changeBackgroundCorner(corner: Float, imageView: ImageView?) {
    (imageView?.background as GradientDrawable?)?.cornerRadii = FloatArray(8) { corner }
}

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged(editable.toString())
        }
    })
}

/** Moves the view back to its place, then runs onEnd. */
fun View.slideUp(duration: Long, onEnd: () -> Unit) {
    animate().translationY(0f).setDuration(duration).withEndAction(onEnd)
}

/** Moves the view down by its height: onStart runs first, onEnd once it is down. */
fun View.slideDown(duration: Long, onStart: () -> Unit, onEnd: () -> Unit) {
    animate().translationY(height.toFloat()).setDuration(duration).withStartAction(onStart).withEndAction(onEnd)
}

/** A click listener that drops a second click within a second of the last one. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}
