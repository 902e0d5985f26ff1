/*
 * Shows one absence report in a bottom dialog with its absence type, date and any attached files,
 * plus buttons to delete it or close. newInstance packs the report and the optional file list into
 * the fragment arguments, onCreate reads them back, and onViewCreated binds them to the views and
 * builds the file list. Tapping a file saves its base64 content through
 * createAndSaveFileFromBase64Url if isWritePermissionGranted returns true, and otherwise asks the
 * host activity for storage permissions. Delete closes with RESULT_OK and the report plus a delete
 * flag, while close returns RESULT_CANCELED with an empty Intent.
 */
package com.landano.clock2go2020.reports.dialogs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.reports.adapter.FileViewHolder
import com.landano.clock2go2020.reports.dialogs.core.CoreReportBottomDialog
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.core.models.MonthReport
import com.landano.core.utils.createAndSaveFileFromBase64Url
import com.landano.core.utils.isWritePermissionGranted
import timber.log.Timber

class CompleteAbsenceReport : CoreReportBottomDialog(), View.OnClickListener {

    companion object {
        /**
         * This key is used both for the argument Bundle and for the result Intent, so the caller
         * reads the report back under the same key it passed it in.
         */
        const val SELECTED_REPORT_BUNDLE_KEY = "selected_report_bundle_key"
        const val FILE_LIST_BUNDLE_KEY = "file_list_bundle_key"
        const val DELETE_TASK_BUNDLE_KEY = "delete_task_bundle_key"

        /**
         * Request code sent with the storage permission request for a file download.
         */
        const val REQUEST_WRITE_PERMISSION_CODE = 1_234

        /**
         * A null listOfFiles is stored as is, and initRecyclerView then leaves the empty message
         * showing.
         */
        fun newInstance(
            report: MonthReport.Report,
            listOfFiles: List<MonthReport.AbsenceFile>?
        ): CompleteAbsenceReport {
            val absenceReport = CompleteAbsenceReport()
            val bundle = bundleOf(
                Pair(SELECTED_REPORT_BUNDLE_KEY, report),
                Pair(FILE_LIST_BUNDLE_KEY, listOfFiles)
            )
            absenceReport.arguments = bundle
            return absenceReport
        }
    }

    override fun getTopDrawableId(): Int {
        return R.drawable.shape_day_off_icon
    }

    override fun getDialogContentLayoutId(): Int? {
        return R.layout.view_dialog_complete_absence_report
    }

    /**
     * Set in onCreate, so reading it earlier throws.
     */
    private lateinit var report: MonthReport.Report
    private var actionType: ActionType? = null
    private var listOfFiles: List<MonthReport.AbsenceFile>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the argument is missing, so the dialog has to be created
        // through newInstance.
        report = arguments?.getSerializable(SELECTED_REPORT_BUNDLE_KEY) as MonthReport.Report
        listOfFiles =
            arguments?.getSerializable(FILE_LIST_BUNDLE_KEY) as List<MonthReport.AbsenceFile>?

        Timber.d("fileList = $listOfFiles")
        Timber.d("fileList SIZE= ${listOfFiles?.size}")
        // When actionTypeIn is null, the DISEASE type is used for the lookup.
        actionType = ActionType.getActionByType(report.actionTypeIn ?: ActionType.DISEASE.type)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If actionType is null, the safe call sets the text to null.
        requireView().findViewById<TextView>(R.id.tv_absence_type).text =
            actionType?.toString(requireContext())

        requireView().findViewById<TextView>(R.id.tv_date).text = report.date

        requireView().findViewById<Button>(R.id.btn_delete).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_close).setOnClickListener(this)

        initRecyclerView(view)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_delete -> {
                // getResultIntent already carries the report, and the extra flag tells the caller
                // that this RESULT_OK means delete.
                val data = getResultIntent().apply {
                    putExtra(DELETE_TASK_BUNDLE_KEY, true)
                }
                closeDialog(Activity.RESULT_OK, data)
            }
            R.id.btn_close -> closeDialog(Activity.RESULT_CANCELED, Intent())
        }
    }

    private fun initRecyclerView(view: View) {
        // A null or empty list returns before anything changes, so tv_empty_message stays visible
        // and rv_files gets no adapter.
        val absenceFiles = listOfFiles ?: return
        if (absenceFiles.isEmpty()) return
        view.findViewById<TextView>(R.id.tv_empty_message).visibility = View.GONE

        // The adapter gets a mutable copy of the list, and the holder factory ignores the view
        // type argument.
        val adapter = DefaultGeneralAdapter(absenceFiles.toMutableList()) { parent: ViewGroup?, _: Int ->
            FileViewHolder(
                layoutInflater,
                parent!!
            ) { _, item ->
                context?.let {
                    // Each tap checks permission again, so a file tapped after permission is
                    // granted is saved on that tap.
                    if (isWritePermissionGranted(it)) {
                        Timber.d("permission is granted")
                        // Null content is passed as an empty string, and a null activity is passed
                        // as null.
                        createAndSaveFileFromBase64Url(
                            item.content ?: "",
                            item.filename,
                            activity as AppCompatActivity?
                        )
                    } else {
                        // Write and read storage are requested together under one request code.
                        // Nothing is requested when the fragment has no activity.
                        activity?.let { hostActivity ->
                            ActivityCompat.requestPermissions(
                                hostActivity,
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                REQUEST_WRITE_PERMISSION_CODE
                            )
                        }
                    }
                }
            }
        }
        view.findViewById<MeasuredRecyclerView>(R.id.rv_files).adapter = adapter
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request can deliver empty grantResults, so size is checked before indexing.
        // Only the first permission's result is examined.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Timber.d("Permission: ${permissions[0]}was ${grantResults[0]}")
        }
    }

    /**
     * There is nothing to validate, because the dialog only shows data.
     */
    override fun isValid(): Boolean = true

    override fun getResultIntent(): Intent =
        Intent().apply { putExtra(SELECTED_REPORT_BUNDLE_KEY, report) }

}
