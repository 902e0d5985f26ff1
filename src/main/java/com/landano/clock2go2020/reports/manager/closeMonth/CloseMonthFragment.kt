/*
 * Drives a manager screen that lists per-employee month summaries and lets the manager close,
 * reopen, approve or unapprove one employee's month, or approve the whole month. Spinner picks and
 * adapter toggles call into CloseMonthViewModel, and its LiveData observers fill the spinners and
 * the adapter. Each toggle or the approve-all button opens a YesNoDialog with a request code. The
 * answer comes back through onActivityResult, which calls setMonthStatus or approveAll. A
 * monthStatusChanged emission then reloads the summary. The fields selectedMonth and
 * selectedEmployee carry state between these steps, so the month spinner must have fired before
 * any action uses the month.
 */
package com.landano.clock2go2020.reports.manager.closeMonth

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.main.bottomDialog.ConfirmationDialog
import com.landano.clock2go2020.main.bottomDialog.YesNoDialog
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.manager.di.ManagerInjection
import com.landano.clock2go2020.reports.adapter.SpinnerAdapter
import com.landano.clock2go2020.reports.manager.reports.ManagerEmpReportsFragment
import com.landano.clock2go2020.utils.DateHelper
import com.landano.core.models.MonthSummary
import timber.log.Timber
import java.util.Locale

class CloseMonthFragment : BaseFragment<CloseMonthViewModel>(R.layout.fragment_manager_close_month) {

    /**
     * Set by both toggle lambdas and read by onActivityResult; it keeps the last toggled row, and
     * while it is null the per-employee results are ignored.
     */
    private var selectedEmployee : MonthSummary? = null
    /**
     * Raw entry from monthList, set only by onMonthSelected; every service call passes it through
     * DateHelper.getFormattedMonth, and it is empty until the month spinner reports a selection.
     */
    private var selectedMonth : String = ""
    private var viewBy: ViewBy = ViewBy.SHOW_ALL
    companion object {
        /**
         * Request codes handed to showDialog and matched in onActivityResult: 1 and 2 come from
         * the close toggle, 3 and 4 from the approve toggle, and 5 from the approve-all button.
         */
        const val CLOSE_MONTH_REQUEST_KEY = 1
        const val OPEN_MONTH_REQUEST_KEY = 2
        const val APPROVE_MONTH_REQUEST_KEY = 3
        const val REMOVE_APPROVE_MONTH_REQUEST_KEY = 4
        const val APPROVE_ALL_REQUEST_KEY = 5

        private const val SELECTED_MONTH_BUNDLE_KEY = "selected_month_bundle_key"
        /**
         * The month string stored here is parsed with toIntOrNull in initMonthSpinner to preselect
         * that month.
         */
        fun newInstance(selectedMonth: String): CloseMonthFragment {
            return CloseMonthFragment().apply {
                arguments = bundleOf(
                    SELECTED_MONTH_BUNDLE_KEY to selectedMonth
                )
            }
        }
    }

    /**
     * Created in onViewCreated; onActivityResult also touches it, so it must not run before the
     * view exists.
     */
    private lateinit var adapter: MonthSummaryAdapter

    /**
     * A placeholder label is inserted at index 0, so spinner positions are one ahead of
     * viewByList; for example, spinner position 2 maps to viewByList[1].
     */
    private fun initViewBySpinner(list: List<ViewBy>) {
        val listWithFakeFirstItem = list.map {viewBy -> viewBy.toString(requireContext())}
            .toMutableList()
            .apply {  add(0, resources.getString(R.string.view_by))}
        Timber.d("listWithFakeFirstItem = $listWithFakeFirstItem")
        context?.let { context ->
            val spinnerAdapter = SpinnerAdapter(context, R.layout.view_spinner_view_by_item_selected, R.drawable.ic_funnel, listWithFakeFirstItem)
            requireView().findViewById<Spinner>(R.id.spinner_view_by).apply {
                adapter = spinnerAdapter
            }
            // Shares one listener with the month spinner; the listener tells them apart by parent
            // id.
            requireView().findViewById<Spinner>(R.id.spinner_view_by).onItemSelectedListener = onItemSelectedListener
        }
    }

    /**
     * Moves the filter spinner back to the placeholder and the stored filter back to SHOW_ALL.
     */
    private fun resetViewByFilter() {
        requireView().findViewById<Spinner>(R.id.spinner_view_by).apply {
            setSelection(0)
        }
        (view as TextView?)?.let { tv ->
            tv.text = resources.getString(R.string.view_by)
        }
        viewBy =  ViewBy.SHOW_ALL
    }

    /**
     * Expects a position that is already shifted back by one. When viewByList holds no value, it
     * falls back to SHOW_ALL.
     */
    fun onViewBySelected(viewByPosition: Int) {
        viewBy = viewModel.viewByList.value?.get(viewByPosition)?: ViewBy.SHOW_ALL
        viewModel.filterBy(viewBy)
    }

    /**
     * Does nothing while monthList is null or empty; otherwise the monthSummaryList observer
     * refills the adapter once the summary arrives.
     */
    fun onMonthSelected(selectedMonthPosition: Int) {
        Timber.d("onMonthSelected")
        val monthList = viewModel.monthList.value
        Timber.d("monthList = $monthList")
        if (monthList.isNullOrEmpty()) {
            return
        }
        selectedMonth = monthList[selectedMonthPosition]
        viewModel.getMonthSummary(DateHelper.getFormattedMonth(selectedMonth))
    }

    /**
     * Checked maps to the close question with code 1 and unchecked to the open question with code
     * 2; the row is remembered so that onActivityResult knows which employee to update.
     */
    private val onCloseMonthChecked = { item: MonthSummary, isChecked: Boolean ->
        val title = if (isChecked) R.string.question_close_month_for_employee else R.string.question_open_month_for_employee
        val requestKey = if (isChecked) CLOSE_MONTH_REQUEST_KEY else OPEN_MONTH_REQUEST_KEY
        val dialog = YesNoDialog.newInstance(
            "",
            getString(title),
            getString(R.string.confirmation),
            getString(R.string.cancel)
        )
        showDialog(dialog, "", requestKey)
        selectedEmployee = item
     }

    /**
     * Same pattern for the approval toggle: checked maps to code 3 and unchecked to code 4.
     */
    private val onApproveMonthChecked = { item: MonthSummary, isChecked: Boolean ->
        val title = if (isChecked) R.string.question_approve_month_for_employee else R.string.question_remove_approve_month_for_employee
        val requestKey = if (isChecked) APPROVE_MONTH_REQUEST_KEY else REMOVE_APPROVE_MONTH_REQUEST_KEY
        val dialog = YesNoDialog.newInstance(
            "",
            getString(title),
            getString(R.string.confirmation),
            getString(R.string.cancel)
        )
        showDialog(dialog, "", requestKey)
        selectedEmployee = item
    }

    override fun initViewModel(savedInstanceState: Bundle?): CloseMonthViewModel {
        // The provider is scoped to this fragment, so the same view model instance is returned
        // while the fragment lives; the factory receives the manager and main services.
        return ViewModelProvider(
            this,
            CloseMonthViewModel.CloseMonthViewModelFactory(ManagerInjection.provideManagerService(), MainInjection.provideMainService())
        ).get(CloseMonthViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts empty; the three lambdas route toggles and row taps back into this fragment.
        adapter = MonthSummaryAdapter(requireContext(), arrayListOf(), onCloseMonthChecked, onApproveMonthChecked, onEmployeeClicked)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        viewModel.viewByList.observe(viewLifecycleOwner, Observer { list ->
            Timber.d("list = $list")
            initViewBySpinner(list)
        })

        // This observer and the filteredList one both replace the adapter items with a mutable
        // copy, so whichever emits last decides the rows shown; null emissions are skipped.
        viewModel.monthSummaryList.observe(viewLifecycleOwner, Observer { list ->
            list?.let {
                adapter.items = list.toMutableList()
            }
        })
        viewModel.filteredList.observe(viewLifecycleOwner, Observer { list ->
            list?.let {
                adapter.items = list.toMutableList()
            }
        })
        // The employer approval callback is attached only here, so rows have no such handler until
        // isShlomit first emits.
        viewModel.isShlomit.observe(viewLifecycleOwner, Observer { isShlomit ->
            Timber.d("isShlomit = $isShlomit")
            adapter.setShlomit(isShlomit)
            adapter.onEmployerApprovalClicked = onEmployerApprovalClicked
        })
        viewModel.monthList.observe(viewLifecycleOwner, Observer { list ->
            initMonthSpinner(list)
        })
        // Only the first file is shown; a null or empty list, or null content, shows nothing.
        viewModel.filesList.observe(viewLifecycleOwner, Observer { files ->
            if (files.isNullOrEmpty()) {
                return@Observer
            }
            // Everything after the first comma is taken as Base64. With no comma, indexOf gives
            // -1, and -1 + 1 = 0 decodes the whole string.
            val content = files[0].content
            if (content != null) {
                 Timber.d("content = $content")
                // Skip the prefix up to the first comma before decoding the base64 image
                val realContent = content.substring(content.indexOf(",") + 1)
                val bytes = Base64.decode(realContent, Base64.DEFAULT)
                // decodeByteArray returns null when the bytes are not a decodable image.
                val bmpImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                val dialog = Dialog(requireActivity())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.dialog_image)
                val imageView = dialog.findViewById<ImageView>(com.landano.ok2go.R.id.imageView)
                dialog.setCanceledOnTouchOutside(true)
                imageView.setImageBitmap(bmpImage)
                dialog.show()
            }
        })
        // Any emission reloads the summary for the current month, so the rows reflect the new
        // statuses after a change.
        viewModel.monthStatusChanged.observe(viewLifecycleOwner, Observer {
            viewModel.getMonthSummary(DateHelper.getFormattedMonth(selectedMonth))
        })

        requireView().findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            // With no fragmentManager attached, the tap does nothing.
            fragmentManager?.popBackStackImmediate()
        }
        // Approve-all needs no selected row; its result is handled before the selectedEmployee
        // check.
        requireView().findViewById<TextView>(R.id.btn_approve).setOnClickListener {
            val dialog = YesNoDialog.newInstance(
                "",
                getString(R.string.question_approve_month_for_all),
                getString(R.string.confirmation),
                getString(R.string.cancel)
            )
            showDialog(dialog, "", APPROVE_ALL_REQUEST_KEY)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled dialog changes no data, so rebinding redraws each row from its unchanged
        // item, including a checkbox the user had just toggled.
        if (resultCode != Activity.RESULT_OK) {
            adapter.notifyDataSetChanged()
            return
        }
        if (requestCode == APPROVE_ALL_REQUEST_KEY) {
            viewModel.approveAll(DateHelper.getFormattedMonth(selectedMonth))
            return
        }
        // Argument pairs passed to setMonthStatus: close sends (false, true), open and
        // remove-approval send (false, false), and approve sends (true, false). Any other code
        // does nothing.
        selectedEmployee?.let {
            when (requestCode) {
                CLOSE_MONTH_REQUEST_KEY -> viewModel.setMonthStatus(
                    it.empId,
                    DateHelper.getFormattedMonth(selectedMonth),
                    false,
                    true
                )
                OPEN_MONTH_REQUEST_KEY, REMOVE_APPROVE_MONTH_REQUEST_KEY -> viewModel.setMonthStatus(
                    it.empId,
                    DateHelper.getFormattedMonth(selectedMonth),
                    false,
                    false
                )
                APPROVE_MONTH_REQUEST_KEY -> viewModel.setMonthStatus(
                    it.empId,
                    DateHelper.getFormattedMonth(selectedMonth),
                    true,
                    false
                )
            }
        }
    }

    /**
     * Passes the raw selectedMonth, not the formatted one. The tag adds the empId so each
     * employee's report gets its own tag.
     */
    private val onEmployeeClicked: (Long, String) -> Unit = { empId: Long, empName: String ->
        val monthForActionBar = DateHelper.getFormattedMonth(selectedMonth)
        val fragment = ManagerEmpReportsFragment.newInstance(empId, selectedMonth, empName)
        (activity as? BaseActivity)?.launchFragment(fragment, fragmentTag = fragment.javaClass.simpleName + '-' + empId)
    }

    /**
     * Value 1 requests the signed report, which comes back through the filesList observer as an
     * image dialog. Values 2 and 3 show the approval date instead, and any other value does
     * nothing.
     */
    private val onEmployerApprovalClicked = { monthSummary: MonthSummary ->
        Timber.d("onEmployerApprovalClicked, monthSummary.employerApproval=${monthSummary.employerApproval}")
        when (monthSummary.employerApproval) {
            1 -> viewModel.getAmutaSignedReport(monthSummary.empId, DateHelper.getFormattedMonth(selectedMonth))
            2, 3 -> {
                val dialog = ConfirmationDialog.newInstance("", getString(R.string.approved_in, monthSummary.employerApprovalDate))
                showDialog(dialog, "")
            }
        }
    }

    private val onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, tv: View?, pos: Int, id: Long) {
            // Both spinners are built with SpinnerAdapter, and its end drawable is reapplied to
            // the selected view below.
            val drawable = (parent.adapter as SpinnerAdapter).drawableEnd
            when (parent.id) {
                com.landano.ok2go.R.id.spinner_choose_month -> onMonthSelected(pos)
                com.landano.ok2go.R.id.spinner_view_by -> {
                    // Position 0 is the placeholder "view by" item
                    if (pos == 0) {
                        (tv as TextView?)?.let {
                            it.text = resources.getString(R.string.view_by)
                        }
                        // Returning here also skips the icon redraw at the end.
                        return
                    }

                    // The minus one undoes the placeholder offset; for example, position 1 selects
                    // viewByList[0].
                    onViewBySelected(pos-1)
                    // Choosing SHOW_ALL puts the placeholder text back instead of the filter name.
                    if (viewModel.viewByList.value?.get(pos-1) == ViewBy.SHOW_ALL) {
                        (tv as TextView?)?.let {
                            it.text = resources.getString(R.string.view_by)
                        }
                    }
                }
            }
            (tv as TextView?)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, drawable, 0)

        }
        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    /**
     * INVISIBLE hides the spinner but keeps its layout space.
     */
    private fun initMonthSpinner(list: List<String>?) {
        if (list.isNullOrEmpty()) {
            requireView().findViewById<Spinner>(R.id.spinner_choose_month).apply {
                visibility = View.INVISIBLE
            }
            return
        }

        // Each month entry must parse as an Int, because toInt throws on anything else.
        context?.let { context ->
            val spinnerAdapter = SpinnerAdapter(
                context,
                R.layout.view_spinner_month_item_selected,
                R.drawable.ic_calendar,
                list.map { month -> getMonthName(requireContext(), month.toInt())  }
            )
            requireView().findViewById<Spinner>(R.id.spinner_choose_month).apply {
                adapter = spinnerAdapter
            }
            requireView().findViewById<Spinner>(R.id.spinner_choose_month).onItemSelectedListener = onItemSelectedListener
            // Opens on the month the screen was started for
            val month = arguments?.getString(SELECTED_MONTH_BUNDLE_KEY)?.toIntOrNull()
            // indexOfFirst returns -1 when the argument is missing or not in the list, and
            // coerceAtLeast(0) then picks the first month. For example, with list ["11", "12"] and
            // argument "12", index 1 is selected. The shared listener then calls onMonthSelected
            // for that position.
            requireView().findViewById<Spinner>(R.id.spinner_choose_month).setSelection(list.indexOfFirst { it.toInt() == month }.coerceAtLeast(0))
        }
    }

    // Looks up the "month_NN" string resource by name
    private fun getMonthName(context: Context, monthNumber: Int): String {
        val resources = context.resources
        // Pads single digits, so 3 becomes "03" while 11 stays "11"; Locale.US keeps the digits
        // ASCII.
        val realMonthNumber = if (monthNumber > 9) monthNumber.toString() else String.format(Locale.US, "%02d", monthNumber)
        // getIdentifier returns 0 when no resource has that name, and getString then throws
        // Resources.NotFoundException.
        return resources.getString(
            resources.getIdentifier("month_$realMonthNumber", "string", context.packageName)
        )
    }

}
