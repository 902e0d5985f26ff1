/*
 * Helpers for attachments and images on Android. Content behind a Uri is copied into a folder
 * under the app cache, and isInsideDirectory keeps each name from resolving outside that folder.
 * Images can be tested for squareness or byte size, or re-encoded as JPEG scaled within a bound. A
 * base64 data URL is decoded into public Downloads and then scanned; if the scanned file decodes
 * as an image, saveBitmap also stores a JPEG copy under Pictures through MediaStore.
 */
package com.landano.core.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.math.roundToInt
import timber.log.Timber

const val MAX_ATTACHMENT_IMAGE_SIZE = 1024f

/**
 * Returns the DISPLAY_NAME column of the first row, which is a display name rather than a
 * filesystem path, or null when there are no rows; contentUri and the returned cursor must be
 * non-null or the !! throws.
 */
fun getPathFromUri(contentUri: Uri?, context: Context): String? {
    var res: String? = null
    val cursor = context.contentResolver.query(contentUri!!, null, null, null, null)!!
    if (cursor.moveToFirst()) {
        val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
        res = cursor.getString(columnIndex)
    }
    cursor.close()
    return res
}

/**
 * Copies the stream into cache/Attachments/fileName in 1 kB chunks and returns null only when
 * getFileInCache rejects the folder or name. An IOException is logged, and the file is still
 * returned, possibly only partly written.
 */
fun loadFileFromUri(context: Context, imageUri: Uri, fileName: String): File? {
    val imageFile = getFileInCache(context, "Attachments", fileName) ?: return null
    try {
        context.applicationContext.contentResolver.openInputStream(imageUri).use { `is` ->
            FileOutputStream(imageFile).use { fileOutput ->
                val buffer = ByteArray(1024) // size 1kB
                var bytesRead = 0
                while (`is`!!.read(buffer).also { bytesRead = it } != -1) {
                    fileOutput.write(buffer, 0, bytesRead)
                }
                fileOutput.flush()
            }
        }
    } catch (error: IOException) {
        Timber.e(error)
    }
    return imageFile
}

fun getFileInCache(context: Context, folder: String, fileName: String): File? {
    var file: File?
    val cacheDir = File(context.applicationContext.cacheDir, folder)
    file = if (!cacheDir.exists()) {
        if (cacheDir.mkdir()) cacheDir else null //Directory created is possible
    } else cacheDir
    if (file == null) {
        return file
    }
    if (file.exists()) {
        val child = File(file, fileName)
        // Rejects names that resolve outside the folder, such as "../other", which canonicalizes
        // to a sibling of the folder.
        if (!isInsideDirectory(file, child)) {
            return null
        }
        file = child
    }
    return file
}

/**
 * Canonical paths resolve ".." and symlinks first. Path.startsWith matches whole name elements, so
 * /cache/Attachments2/x is not inside /cache/Attachments, and the directory itself does not count
 * as inside; an IOException counts as outside.
 */
private fun isInsideDirectory(dir: File, file: File): Boolean {
    return try {
        val base = dir.canonicalFile.toPath()
        val target = file.canonicalFile.toPath()
        target != base && target.startsWith(base)
    } catch (e: IOException) {
        Timber.e(e)
        false
    }
}

fun isImageSquare(imageFile: File): Boolean {
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    try {
        val bitmap = FileInputStream(imageFile).use { BitmapFactory.decodeStream(it, null, options) }
        if (bitmap != null) {
            return bitmap.height == bitmap.width
        }
    } catch (e: FileNotFoundException) {
        Timber.e(e)
    }
    return false
}

/**
 * Integer division floors the size, so a 1535-byte file counts as 1 kB and passes a limit of 1.
 */
fun isImageSizeLessThan(file: File, maxSizeInKb: Int): Boolean {
    return file.length() / 1024 <= maxSizeInKb
}

/**
 * With no slash, lastIndexOf gives -1, so the whole string is returned.
 */
fun getFileName(filePath: String): String {
    return filePath.substring(filePath.lastIndexOf("/") + 1)
}

fun getMimeType(url: String?): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(url)
    return if (extension != null) {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    } else null
}

fun isWritePermissionGranted(context: Context): Boolean {
    return (ContextCompat.checkSelfPermission(
        context.applicationContext,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
            == PackageManager.PERMISSION_GRANTED)
            && ContextCompat.checkSelfPermission(
        context.applicationContext,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Expects a data URL such as "data:image/png;base64,...". Returns the target path once a write was
 * attempted, even after an IOException. Returns null when there is no activity, no directory, or
 * the name escapes the directory.
 */
fun createAndSaveFileFromBase64Url(
    url: String,
    fileName: String?,
    activity: AppCompatActivity?
): String? {
    if (activity == null) {
        return null
    }
    val path = getExternalStorageDirectory(activity)

    if (path != null) {
        // Takes the text between the first slash and the first semicolon, so
        // "data:image/png;base64,..." gives "png", which becomes the extension when no name is
        // given.
        val type: String = url.substring(url.indexOf("/") + 1, url.indexOf(";"))
        val fileNameToSave: String = fileName ?: (System.currentTimeMillis().toString() + "." + type)
        val file = File(path, fileNameToSave)
        if (!isInsideDirectory(path, file)) {
            return null
        }
        try {
            if (!path.exists()) path.mkdirs()
            if (!file.exists()) file.createNewFile()
            val base64EncodedString: String = url.substring(url.indexOf(",") + 1)
            val decodedBytes: ByteArray = Base64.decode(base64EncodedString, 0)
            val os: OutputStream = FileOutputStream(file)
            os.use { it.write(decodedBytes) }
            // The scan runs asynchronously, so this function returns before the callback runs. The
            // callback's path names the scanned file, shadowing the outer directory, and its
            // toasts go through runOnUiThread because it may run off the main thread.
            MediaScannerConnection.scanFile(
                activity, arrayOf(file.toString()), null
            ) { path, uri ->
                Timber.d("ExternalStorage, Scanned $path:")
                Timber.d("ExternalStorage, uri=$uri")
                activity.runOnUiThread {
                    Toast.makeText(activity, "Downloaded", Toast.LENGTH_LONG).show()
                }
                // Only a scanned file that decodes as an image is saved, because saveBitmap takes
                // a non-null Bitmap.
                val bitmap = BitmapFactory.decodeFile(path)
                if (bitmap != null) {
                    try {
                        saveBitmap(activity, bitmap, fileNameToSave)
                        activity.runOnUiThread {
                            Toast.makeText(activity, "saved", Toast.LENGTH_LONG).show()
                        }
                    } catch (e: IOException) {
                        Timber.e(e)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.d("ExternalStorage, Error writing $file, $e")
        }
        return file.toString()
    }
    return null
}

/**
 * Prefers public Downloads and falls back to the first external media directory when Downloads has
 * no path.
 */
private fun getExternalStorageDirectory(context: Context): File? {
    val downloadPath: String? =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.path
    Timber.d("context path = %s", context.externalMediaDirs[0])
    return if (downloadPath != null) {
        File(downloadPath)
    } else {
        val externDir = context.externalMediaDirs[0]
        File(externDir.path)
    }
}

/**
 * Inserts a row under Pictures and writes the bitmap into it as JPEG at quality 95. On failure,
 * the row is deleted and the IOException is rethrown; the stream is closed on every path.
 */
fun saveBitmap(context: Context, bitmap: Bitmap, displayName: String) {
    val relativeLocation = Environment.DIRECTORY_PICTURES

    val contentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
        put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
    }

    val resolver = context.contentResolver
    var stream: OutputStream? = null
    var uri: Uri? = null

    try {
        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri == null) {
            throw IOException("Failed to create new MediaStore record.")
        }
        stream = resolver.openOutputStream(uri)
        if (stream == null) {
            throw IOException("Failed to get output stream.")
        }
        // A false result from compress becomes an IOException so that the catch below removes the
        // row.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)) {
            throw IOException("Failed to save bitmap.")
        }
    } catch (e: IOException) {
        uri?.let { orphanUri ->
            // Don't leave an orphan entry in the MediaStore
            resolver.delete(orphanUri, null, null)
        }
        throw e
    } finally {
        stream?.close()
    }
}

/**
 * The file must decode as a bitmap. Images already within the bound are re-encoded at their own
 * size, at quality 100.
 */
fun File.compressImageFile(maxImageSize: Float): ByteArrayOutputStream {
    val bm = BitmapFactory.decodeFile(path)

    // Scale factor that keeps both sides within maxImageSize
    val ratio = (maxImageSize / bm.width).coerceAtMost(maxImageSize / bm.height)

    val byteArrayOutputStream = ByteArrayOutputStream()
    // For 2048x1024 with a bound of 1024, the ratio is min(0.5, 1.0) = 0.5, giving 1024x512; for
    // 800x600 it is 1.28, so no scaling happens.
    if (ratio >= 1) {
        bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    } else {
        Bitmap.createScaledBitmap(
            bm,
            (ratio * bm.width).roundToInt(),
            (ratio * bm.height).roundToInt(),
            true
        ).compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    }

    return byteArrayOutputStream
}
