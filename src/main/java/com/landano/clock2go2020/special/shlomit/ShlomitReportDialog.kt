/*
 * A bottom dialog that collects a date range and attached files, then hands them back to its
 * target fragment through onActivityResult. The date buttons open pickers whose callbacks update
 * fromDate and toDate and move the other bound when the two cross. The add-file button opens
 * ChooseFileDialog with this dialog as its target. Each file that comes back is added to
 * filesAdapter, and onFilesListChanged then refreshes the background view, the start button and
 * the add button. The start button packs the button texts and file paths into an Intent, sends
 * RESULT_OK to the target fragment and dismisses.
 */
package com.landano.clock2go2020.special.shlomit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.bottomDialog.dayOff.ChooseFileDialog
import com.landano.clock2go2020.main.bottomDialog.dayOff.FileViewHolder
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.baseDialog.BottomDialog
import com.landano.core.utils.getPathFromUri
import com.landano.core.utils.loadFileFromUri
import java.util.Calendar
import java.util.Date

class ShlomitReportDialog : BottomDialog() {

    companion object {
        /**
         * Once itemCount reaches this value, onFilesListChanged disables the add button. With 5
         * files it is disabled, and removing one re-enables it.
         */
        const val MAX_ATTACHED_FILES_COUNT = 5

        /**
         * These are the keys under which the start button's result Intent carries the from text,
         * the to text and the file path list.
         */
        const val DATE_FROM_EXTRA_KEY = "date_from_extra_key"
        const val DATE_TO_EXTRA_KEY = "date_to_extra_key"
        const val FILES_EXTRA_KEY = "files_extra_key"

        fun newInstance() = ShlomitReportDialog()
    }

    override fun getDialogContentLayoutId(): Int = R.layout.view_dialog_shlomit_report
    override fun getTopDrawableId(): Int = R.drawable.shape_day_off_icon

    /**
     * One instance is reused for every add-file click.
     */
    private val chooseFileDialog = ChooseFileDialog()

    private lateinit var filesAdapter: DefaultGeneralAdapter<String>

    /**
     * Both fields start at the moment the dialog is built. They are read only by the
     * date-selection callbacks to detect a crossed range.
     */
    private var fromDate: Date = Calendar.getInstance().time
    private var toDate: Date = Calendar.getInstance().time

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list starts empty. Each row's remove callback deletes by adapter position and then
        // refreshes the dependent controls.
        filesAdapter = DefaultGeneralAdapter(ArrayList<String>(), { parent, _ ->
            FileViewHolder(layoutInflater, parent!!) { pos, _ ->
                filesAdapter.remove(pos)
                onFilesListChanged()
            }
        })

        view.findViewById<MeasuredRecyclerView>(R.id.rv_files)
            .adapter = filesAdapter

        view.findViewById<Button>(R.id.btn_date_from)
            .text = DateHelper.formatUiDate(Calendar.getInstance().time)
        view.findViewById<Button>(R.id.btn_date_from).setOnClickListener {
            showDateFromPicker()
        }
        view.findViewById<Button>(R.id.btn_date_to)
            .text = DateHelper.formatUiDate(Calendar.getInstance().time)
        view.findViewById<Button>(R.id.btn_date_to).setOnClickListener {
            showDateToPicker()
        }

        view.findViewById<Button>(R.id.btn_add_file).setOnClickListener {
            activity?.let {
                with(chooseFileDialog) {
                    // The request code 1 sent here is the value matched by the branch in
                    // onActivityResult.
                    setTargetFragment(
                        this@ShlomitReportDialog /* fragment */
                        , 1 /* request code */
                    )
                    show(it.supportFragmentManager, "")
                }
            }
        }

        view.findViewById<Button>(R.id.btn_start).setOnClickListener {
            targetFragment?.let {
                val resultIntent = Intent().apply {
                    // The dates are sent as the formatted button text, not as the fromDate and
                    // toDate fields.
                    putExtra(DATE_FROM_EXTRA_KEY, view.findViewById<Button>(R.id.btn_date_from).text.toString())
                    putExtra(DATE_TO_EXTRA_KEY, view.findViewById<Button>(R.id.btn_date_to).text.toString())
                    putStringArrayListExtra(FILES_EXTRA_KEY, ArrayList<String>(filesAdapter.items))
                }
                // If there is no target fragment, nothing is delivered, but the dialog is still
                // dismissed below.
                it.onActivityResult(targetRequestCode, Activity.RESULT_OK, resultIntent)
            }
            dialog?.dismiss()
        }
        // The button starts disabled. Only onFilesListChanged enables it, once at least one file
        // is attached.
        view.findViewById<Button>(R.id.btn_start).isEnabledWithAlpha(false)
        view.findViewById<Button>(R.id.btn_close).setOnClickListener { dialog?.dismiss() }
    }

    private fun showDateFromPicker() {
        context?.let { c ->
            DateHelper.showDatePickerDialog(
                c
                , Calendar.getInstance().time
                , null
            ) { selectedDateCal ->
                onDateFromSelected(selectedDateCal)
            }
        }
    }

    private fun onDateFromSelected(time: Calendar) {
        fromDate = time.time
        requireView().findViewById<Button>(R.id.btn_date_from).text = DateHelper.formatUiDate(time.time)
        // For example, if to is the 10th and the user picks the 12th as from, to becomes the 12th
        // and both buttons show the same date.
        if (fromDate.after(toDate)) {
            // This copies the millisecond value into the existing toDate object instead of
            // assigning fromDate's reference.
            toDate = toDate.apply { this.time = fromDate.time }
            requireView().findViewById<Button>(R.id.btn_date_to).text = DateHelper.formatUiDate(time.time)
        }
    }

    private fun showDateToPicker() {
        context?.let { c ->
            DateHelper.showDatePickerDialog(
                c
                , Calendar.getInstance().time
                , null
            ) { selectedDateCal ->
                onDateToSelected(selectedDateCal)
            }
        }
    }

    private fun onDateToSelected(time: Calendar) {
        toDate = time.time
        requireView().findViewById<Button>(R.id.btn_date_to).text = DateHelper.formatUiDate(time.time)
        // This mirrors onDateFromSelected. Picking a to date earlier than from pulls from back to
        // the same instant.
        if (toDate.before(fromDate)) {
            fromDate = toDate
            requireView().findViewById<Button>(R.id.btn_date_from).text = DateHelper.formatUiDate(time.time)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            // choose file request code
            1 -> {
                // A camera capture returns a finished path under TAG_FILE_PATH. A null path adds
                // nothing.
                val isCameraCapture = data!!.getBooleanExtra("tag_camera_capture", false)

                if (isCameraCapture) {
                    val filePath = data.getStringExtra(ChooseFileDialog.TAG_FILE_PATH)
                    filePath?.let {
                        filesAdapter.add(it)
                        onFilesListChanged()
                    }
                } else {
                    // A gallery pick returns a URI string. If it cannot be resolved to a path,
                    // return@let skips adding. Otherwise the absolute path of the file from
                    // loadFileFromUri is stored.
                    val isGalleryImage = data.getBooleanExtra("tag_gallery_image", false)

                    if (isGalleryImage) {
                        context?.let { c ->
                            val uri = Uri.parse(data.getStringExtra("tag_file_uri"))
                            val filePath = getPathFromUri(uri, c) ?: return@let
                            val fileLoadedPath =
                                loadFileFromUri(c, uri, filePath)!!.absolutePath
                            filesAdapter.add(fileLoadedPath)
                            onFilesListChanged()
                        }
                    }
                }
            }

        }
    }

    /**
     * Runs after every add or remove. The background and the start button follow whether the list
     * is non-empty, and the add button follows the MAX_ATTACHED_FILES_COUNT limit.
     */
    private fun onFilesListChanged() {
        requireView().findViewById<View>(R.id.v_rv_background)?.visibility =
            if (filesAdapter.items.isNotEmpty()) View.VISIBLE else View.GONE

        requireView().findViewById<Button>(R.id.btn_start)
            .isEnabledWithAlpha(filesAdapter.items.isNotEmpty())

        requireView().findViewById<Button>(R.id.btn_add_file)
            .isEnabledWithAlpha(filesAdapter.itemCount < MAX_ATTACHED_FILES_COUNT)
    }

}
