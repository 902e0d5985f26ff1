package com.landano.clock2go2020.main.bottomDialog.dayOff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.bottomDialog.REQUEST_CAMERA
import com.landano.clock2go2020.main.bottomDialog.openCamera
import com.landano.clock2go2020.view.baseDialog.BottomDialog

/**
 * Lets the user attach a picture, either a new photo or an image picked from the device. The
 * target fragment receives RESULT_OK with tag_camera_capture and TAG_FILE_PATH for a photo, or
 * tag_gallery_image and tag_file_uri for a picked image.
 */
class ChooseFileDialog : BottomDialog() {

    companion object {
        const val TAG_FILE_PATH = "tag_file_path"
        private const val REQUEST_GALLERY = 5557
    }

    private var photoPath: String? = null

    override fun getDialogContentLayoutId(): Int = R.layout.view_dialog_choose_file

    override fun getTopDrawableId(): Int = R.drawable.shape_day_off_icon

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnMakePhoto).setOnClickListener { photoPath = openCamera(this, activity) }
        view.findViewById<Button>(R.id.btnChooseFile).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CAMERA -> photoPath?.let {
                closeDialog(Activity.RESULT_OK, Intent()
                        .putExtra("tag_camera_capture", true)
                        .putExtra(TAG_FILE_PATH, it))
            }
            REQUEST_GALLERY -> data?.data?.let {
                closeDialog(Activity.RESULT_OK, Intent()
                        .putExtra("tag_gallery_image", true)
                        .putExtra("tag_file_uri", it.toString()))
            }
        }
    }
}
