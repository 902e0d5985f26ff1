/*
 * A bottom dialog for reporting an absence. The user picks a date range, an absence type,
 * optionally another employee, and attaches up to five files. Company settings from the view
 * model's company value decide whether the add-file button, the employee spinner and the error
 * message are shown, and which absence types are offered. Chosen files come back through
 * onActivityResult and go into the view model; an observer on its files then refreshes the list,
 * the start button and the add-file button. Start opens a confirmation dialog built from the
 * current selections and dismisses this one.
 */
package com.landano.clock2go2020.main.bottomDialog.dayOff

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.utils.setVisibility
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.baseDialog.BottomDialog
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import com.landano.core.utils.getPathFromUri
import com.landano.core.utils.loadFileFromUri
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Acts as the click listener for the add-file, start and close buttons, which are all routed
 * through onClick.
 */
class AbsenceDialog : BottomDialog(), View.OnClickListener {
    companion object {
        /**
         * The files observer enables the add-file button only while the list is below this limit:
         * with 4 files it stays enabled, and at 5 it is disabled.
         */
        const val MAX_ATTACHED_FILES_COUNT = 5

        fun newInstance() = AbsenceDialog()
    }

    /**
     * Both dates start at the current time, matching the initial button texts. The date handlers
     * keep fromDate no later than toDate.
     */
    private var fromDate: Date = Calendar.getInstance().time
    private var toDate: Date = Calendar.getInstance().time
    /**
     * Filled once by initAbsenceList. Spinner positions index straight into it, so its order must
     * match the spinner items.
     */
    private val listOfAbsence: MutableList<ActionType> = mutableListOf()
    private val listOfFiles: MutableList<String> = mutableListOf()
    /**
     * A single instance is reused for every add-file click. Its result arrives in onActivityResult
     * under request code 1.
     */
    private val chooseFileDialog = ChooseFileDialog()
    /**
     * Set in onAttach and cleared in onDetach. It supplies the fragment manager, and while it is
     * null both dialogs are skipped.
     */
    private var activity: AppCompatActivity? = null

    private lateinit var viewModel: AbsenceViewModel
    private lateinit var filesAdapter: DefaultGeneralAdapter<String>

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_absence

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so the viewModel exists before onViewCreated reads its company settings.
        viewModel = ViewModelProvider(this, AbsenceViewModel
                .AbsenceViewModelFactory()).get(AbsenceViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btn_date_from).text = DateHelper
                .formatUiDate(Calendar.getInstance().time)
        requireView().findViewById<Button>(R.id.btn_date_from)
                .setOnClickListener { showDateFromPicker() }

        requireView().findViewById<Button>(R.id.btn_date_to).text = DateHelper
                .formatUiDate(Calendar.getInstance().time)
        requireView().findViewById<Button>(R.id.btn_date_to)
                .setOnClickListener { showDateToPicker() }

        view.findViewById<Button>(R.id.btn_add_file)?.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_start)?.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_close)?.setOnClickListener(this)

        // Visibility is decided once, from the company value at view creation. Later changes to
        // that value are not observed here.
        view.findViewById<Button>(R.id.btn_add_file).visibility = if (isAbsencePictureAllowed())
        {
            View.VISIBLE
        } else View.GONE

        val errorMsgView = view.findViewById<TextView>(R.id.tv_error_msg)
        // The mandatory-picture message is shown up front and is hidden once an absence type is
        // chosen.
        errorMsgView.setVisibility(isAbsencePictureMandatory())

        // These must run before the observer is registered, because it uses the lateinit
        // filesAdapter and reads both spinners.
        initEmployeesSpinner()
        initAbsenceTypeSpinner()
        initFilesRecyclerView()

        // Rebuilds the adapter contents from each emitted list, then toggles the list background
        // and recomputes the button states.
        viewModel.files.observe(viewLifecycleOwner, { list ->
            filesAdapter.cleanItems()
            filesAdapter.add(list)
            filesAdapter.notifyDataSetChanged()
            view.findViewById<View?>(R.id.v_rv_background)?.visibility =
                    if (list.isNotEmpty()) View.VISIBLE else View.GONE

            handleStartButtonState()

            requireView().findViewById<Button>(R.id.btn_add_file)
                    .isEnabledWithAlpha(list.size < MAX_ATTACHED_FILES_COUNT)
        })
    }

    private fun showDateFromPicker() {
        context?.let {
            // The picker always opens on today with no minimum date, whatever date was chosen
            // before.
            DateHelper.showDatePickerDialog(context = it,
                    startDate = Calendar.getInstance().time,
                    minDate = null,
                    onDateSelected = this::onDateFromSelected)
        }
    }

    private fun onDateFromSelected(calendar: Calendar) {
        fromDate = calendar.time
        requireView().findViewById<Button>(R.id.btn_date_from).text = DateHelper
                .formatUiDate(calendar.time)
        // Pushes the end date forward to stay in range. With toDate on the 5th, choosing the 10th
        // as start sets both dates and both buttons to the 10th.
        if (fromDate.after(toDate)) {
            toDate = fromDate
            requireView().findViewById<Button>(R.id.btn_date_to).text = DateHelper
                    .formatUiDate(calendar.time)
        }
    }

    private fun showDateToPicker() {
        context?.let {
            DateHelper.showDatePickerDialog(context = it,
                    startDate = Calendar.getInstance().time,
                    minDate = null,
                    onDateSelected = this::onDateToSelected)
        }
    }

    private fun onDateToSelected(calendar: Calendar) {
        toDate = calendar.time
        requireView().findViewById<Button>(R.id.btn_date_to).text = DateHelper
                .formatUiDate(calendar.time)
        // The mirror of onDateFromSelected: an end date before the start pulls the start date back
        // to the same day.
        if (toDate.before(fromDate)) {
            fromDate = toDate
            requireView().findViewById<Button>(R.id.btn_date_from).text = DateHelper
                    .formatUiDate(calendar.time)
        }
    }

    /**
     * Only the value 1 allows pictures. A missing company, missing settings or any other value
     * hides the add-file button.
     */
    private fun isAbsencePictureAllowed(): Boolean {
        return viewModel
                .company
                .value
                ?.settings
                ?.absencePicture == 1
    }

    /**
     * CustomSpinner reports a null position until the user picks an item.
     */
    private fun isAbsenceReasonSelected(): Boolean {
        val selectedItemPosition: Int? = requireView().findViewById<CustomSpinner>(R.id.spinner_absence_type)
                .selectedPosition
        return selectedItemPosition != null
    }

    // Whether the company requires a picture to be attached to the absence
    private fun isAbsencePictureMandatory(): Boolean = viewModel
            .company
            .value
            ?.settings
            ?.absenceNeedPicture == 1

    /**
     * Whether the company settings allow reporting an absence for other employees.
     */
    private fun canReportForOtherEmployees(): Boolean {
        return viewModel
                .company
                .value
                ?.settings
                ?.reportOthersEmps == 1
    }

    private fun isEmployeeSelected(): Boolean {
        val selectedItemPosition: Int? = requireView().findViewById<CustomSpinner>(R.id.spinner_employee)
                .selectedPosition
        return selectedItemPosition != null
    }

    private fun initAbsenceTypeSpinner() {
        initAbsenceList()
        val absence = requireView().findViewById<CustomSpinner>(R.id.spinner_absence_type)
        absence.setText(getString(R.string.absence_type))
        absence.setDialogResourced(android.R.layout.simple_spinner_item)
        absence.setSpinnerTitle(getString(R.string.select_the_type_of_absence))
        absence.setSpinnerItems(listOfAbsence.map { it.toString(requireContext()) })
        absence.onItemSelected = { _: Int, _: String ->
            handleStartButtonState()

            val errorMsgView = requireView().findViewById<TextView>(R.id.tv_error_msg)
            errorMsgView.visibility = View.GONE
        }
    }

    private fun initAbsenceList() {
        // Keeps the entries of ActionType.listOfAbsence whose type appears in the company's
        // absenceTypes, in the settings' order. Settings types with no match are skipped. For
        // example, settings [3, 7] where only 3 matches yields one entry.
        val tempList = ActionType.listOfAbsence
        viewModel
                .company
                .value
                ?.settings
                ?.absenceTypes
                ?.forEach { actionType ->
                    tempList.firstOrNull { it.type == actionType }?.let {
                        listOfAbsence.add(it)
                    }
                }

        // Falls back to every known absence type when there are no settings or no type matched, so
        // the spinner is never empty.
        if (listOfAbsence.isEmpty()) {
            listOfAbsence.addAll(tempList)
        }
    }

    /**
     * Shows the employee spinner when reporting for other employees is allowed, otherwise hides it.
     */
    private fun initEmployeesSpinner() {
        val employeeSpinnerVisibility = if (canReportForOtherEmployees()) View.VISIBLE else View.GONE

        // Initialize list of employees to pick for absence report if flag enabled
        if (!canReportForOtherEmployees()) {
            requireView().findViewById<CustomSpinner>(R.id.spinner_employee).visibility = employeeSpinnerVisibility
            return
        }

        requireView().findViewById<CustomSpinner>(R.id.spinner_employee).visibility = employeeSpinnerVisibility
        initEmployeesList()
        val employeeSpinner = requireView().findViewById<CustomSpinner>(R.id.spinner_employee)
        employeeSpinner.setText(getString(R.string.select_an_employee))
        employeeSpinner.setDialogResourced(android.R.layout.simple_spinner_item)
        employeeSpinner.setSpinnerTitle(getString(R.string.select_an_employee))
        // Employees without a name show as empty text. getSelectedEmployee rebuilds this same list
        // and indexes it by spinner position, so both calls must produce the same order.
        employeeSpinner.setSpinnerItems(initEmployeesList().map { it.empName ?: "" })
        employeeSpinner.onItemSelected = { _: Int, _: String ->
            handleStartButtonState()
        }
    }

    // Collects the unique employees of all departments
    private fun initEmployeesList(): List<Company.Employee> {
        val employees = viewModel
                .company
                .value
                ?.empsByDepartment ?: listOf()

        // Folding into a mutableSetOf (a LinkedHashSet) merges employees that are equal across
        // departments and keeps the order of first occurrence. For example, departments {x, y} and
        // {y, z} give [x, y, z].
        val result: MutableSet<Company.Employee> = employees
                .fold(initial = mutableSetOf(),
                        operation = { acc, department ->
                            acc.apply {
                                addAll(department.employees ?: setOf())
                            }
                        })

        return result.toList()
    }

    private fun initFilesRecyclerView() {
        // The remove callback only tells the viewModel. The visible list changes when the files
        // observer runs again.
        filesAdapter = DefaultGeneralAdapter(listOfFiles) { parent: ViewGroup?, viewType: Int ->
            FileViewHolder(layoutInflater, parent!!) { _: Int, item: String ->
                viewModel.remove(path = item)
            }
        }

        // The list background stays hidden until the observer receives a non-empty list.
        requireView().findViewById<View>(R.id.v_rv_background).visibility = View.GONE
        requireView().findViewById<MeasuredRecyclerView>(R.id.rv_files).layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<MeasuredRecyclerView>(R.id.rv_files).adapter = filesAdapter
    }

    /**
     * An absence type is always required. When pictures are mandatory, at least one file is also
     * needed, plus an employee if reporting for others is allowed. For example, with mandatory
     * pictures, reporting for others allowed, a type chosen and one file but no employee, the
     * button stays disabled.
     */
    private fun handleStartButtonState() {
        val isActionTypeSelected = isAbsenceReasonSelected()

        // Files and employee requirements are only checked when a picture is mandatory
        val buttonEnabled = isActionTypeSelected &&
                (!isAbsencePictureMandatory() ||
                        (isAbsencePictureMandatory() &&
                                viewModel.files.value!!.isNotEmpty() &&
                                ((canReportForOtherEmployees() && isEmployeeSelected()) || !canReportForOtherEmployees())))

        requireView().findViewById<Button>(R.id.btn_start).isEnabledWithAlpha(buttonEnabled)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.btn_add_file -> {
                activity?.let {
                    // Request code 1 is the one onActivityResult handles for the chosen file.
                    chooseFileDialog.setTargetFragment(this, 1)
                    chooseFileDialog.show(it.supportFragmentManager, "")
                }
            }
            com.landano.ok2go.R.id.btn_start -> {
                // The confirmation is shown before this dialog is dismissed, using the activity
                // reference while it is still attached.
                showConfirmationDialog()
                dialog?.dismiss()
            }
            com.landano.ok2go.R.id.btn_close -> dialog?.dismiss()
        }
    }

    private fun showConfirmationDialog() {
        // The dates are passed as the formatted button texts, not as the Date fields.
        val fromDate = requireView().findViewById<Button>(R.id.btn_date_from).text.toString()
        val toDate = requireView().findViewById<Button>(R.id.btn_date_to).text.toString()
        val absence = getAbsenceActionType()
        val files = viewModel.files.value!!.toTypedArray()
        val dialog = DayOfConfirmationDialog.newInstance(
                dateFrom = fromDate,
                dateTo = toDate,
                actionType = absence,
                files = files,
                employee = getSelectedEmployee()
        )

        activity?.let {
            // Passes on this dialog's own target fragment and request code, so the confirmation
            // reports its result to whoever opened AbsenceDialog.
            dialog.setTargetFragment(targetFragment, targetRequestCode)
            dialog.show(it.supportFragmentManager, "")
        }
    }

    /**
     * Returns the selected absence type, or the first one if none is selected.
     */
    private fun getAbsenceActionType(): ActionType {
        // Falls back to position 0 when nothing is selected, which is the first entry of
        // listOfAbsence.
        val selectedItemPosition = requireView()
            .findViewById<CustomSpinner>(R.id.spinner_absence_type)
            .selectedPosition ?: 0

        return listOfAbsence[selectedItemPosition]
    }

    /**
     * Returns the selected employee, or null if none is selected.
     */
    private fun getSelectedEmployee(): Company.Employee? {
        val selectedItemPosition = requireView().findViewById<CustomSpinner>(R.id.spinner_employee)
                .selectedPosition
        // Without a selection the result is null, which is also the case whenever the employee
        // spinner is hidden.
        selectedItemPosition?.let {
            val employees = initEmployeesList()
            return employees[it]
        }

        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // A camera capture supplies a file path directly. A gallery pick supplies a URI
                // string, which is resolved to a path and loaded into a file whose absolute path
                // is added instead.
                if (data?.getBooleanExtra("tag_camera_capture", false)!!) {
                    val filePath = data.getStringExtra("tag_file_path")
                    filePath?.let {
                        viewModel.add(path = it)
                    }
                } else if (data.getBooleanExtra("tag_gallery_image", false)) {
                    context?.let {
                        val fileUri = Uri.parse(data.getStringExtra("tag_file_uri"))
                        // If either the path lookup or the file load yields null, the method
                        // returns without adding anything.
                        val filePath = getPathFromUri(fileUri, context = requireContext()) ?: return
                        val file: File = loadFileFromUri(context = it,
                                imageUri = fileUri,
                                fileName = filePath) ?: return
                        viewModel.add(file.absolutePath)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host context to be an AppCompatActivity, because the fragment
        // manager is taken from it.
        this.activity = context as AppCompatActivity
    }

    override fun onDetach() {
        this.activity = null
        super.onDetach()
    }

    /**
     * Supplies the icon drawable shown at the top of the bottom dialog.
     */
    override fun getTopDrawableId(): Int = R.drawable.shape_day_off_icon

}
