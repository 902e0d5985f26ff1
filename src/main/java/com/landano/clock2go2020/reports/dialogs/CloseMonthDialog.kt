/*
 * Collects an email (or, in the revacha layout, a comma-separated list of emails), an optional
 * phone number and a required confirmation checkbox before a month is closed, and hands them back
 * to the caller as a result Intent. The two companion factories pack the month, its stats, an
 * optional email and the revacha flag into the fragment arguments. onCreate reads the month, and
 * onViewCreated picks the constraint layout, fills in the stats and month name, and wires up the
 * buttons. Send runs isValid and closes with RESULT_OK and getResultIntent only when every check
 * passes; close returns RESULT_CANCELED with an empty Intent.
 */
package com.landano.clock2go2020.reports.dialogs

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.landano.clock2go2020.R
import com.landano.clock2go2020.reports.dialogs.core.CoreReportBottomDialog
import com.landano.core.models.Company
import com.landano.core.models.MonthlyStats

import java.util.Locale

import timber.log.Timber

class CloseMonthDialog: CoreReportBottomDialog(), View.OnClickListener {

    companion object {
        const val MONTH_BUNDLE_KEY = "month_bundle_key"
        const val CELL_BUNDLE_KEY = "cell_bundle_key"
        const val EMAIL_BUNDLE_KEY = "email_bundle_key"
        /**
         * Holds either a Company.MonthStats or a MonthlyStats, and IS_MANAGER_CLOSE_MONTH tells
         * onViewCreated which type to cast it back to.
         */
        private const val MONTH_STATS_BUNDLE_KEY = "month_stats_bundle_key"
        private const val IS_MANAGER_CLOSE_MONTH = "is_manager_close_month"
        const val IS_REVACHA_BUNDLE_KEY = "is_revacha_bundle_key"
        /**
         * Request code given to SignatureDialog as its target code, and matched again in
         * onActivityResult.
         */
        const val REQUEST_SIGNATURE = 1

        // For company view
        fun newInstance(
            month: String,
            monthStats: Company.MonthStats?,
            email: String? = null,
            isRevacha: Boolean? = null
        ): CloseMonthDialog {
            // The company overload accepts null stats and stores IS_MANAGER_CLOSE_MONTH as false.
            // A null isRevacha is stored as null, and getBoolean later reads a null entry as
            // false.
            val fragment = CloseMonthDialog()

            val args = bundleOf(
                MONTH_BUNDLE_KEY to month,
                MONTH_STATS_BUNDLE_KEY to monthStats,
                EMAIL_BUNDLE_KEY to email,
                IS_MANAGER_CLOSE_MONTH to false,
                IS_REVACHA_BUNDLE_KEY to isRevacha
            )

            fragment.arguments = args
            return fragment
        }

        // For manager view
        fun newInstance(
            month: String,
            monthStats: MonthlyStats,
            email: String? = null,
            isRevacha: Boolean? = null
        ): CloseMonthDialog {
            // Differs from the company overload only in the stats type and in storing
            // IS_MANAGER_CLOSE_MONTH as true.
            val fragment = CloseMonthDialog()

            val args = bundleOf(
                MONTH_BUNDLE_KEY to month,
                MONTH_STATS_BUNDLE_KEY to monthStats,
                EMAIL_BUNDLE_KEY to email,
                IS_MANAGER_CLOSE_MONTH to true,
                IS_REVACHA_BUNDLE_KEY to isRevacha
            )

            fragment.arguments = args
            return fragment
        }
    }

    private var isRevacha: Boolean = false
    /**
     * Set to the opposite of isRevacha in onViewCreated, so isValid takes the email-list branch
     * exactly when the revacha layout was applied.
     */
    private var isCurrentViewDefault: Boolean = true
    /**
     * Captured from the checkbox in onViewCreated so that isValid can restore its original colour
     * after painting it tomato on a failed attempt.
     */
    private var checkboxTextColors: ColorStateList? = null
    /**
     * Month number as a string. onViewCreated parses it with toInt and it is put into every result
     * Intent, so it must hold digits.
     */
    lateinit var month: String

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_close_month

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.LandscapeWideDialog)
        // onCreate runs before onViewCreated, so month is already set when the view parses it and
        // when getResultIntent reads it.
        month = arguments?.getString(MONTH_BUNDLE_KEY) ?: ""
        Timber.d("month = $month")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key or a stored null both read as false here.
        isRevacha = arguments?.getBoolean(IS_REVACHA_BUNDLE_KEY) ?: false

        // updateConstraints needs the inflated view and its cl_container, which is why the layout
        // is chosen here and not in onCreate.
        if (isRevacha) {
            toRevacha()
        } else {
            toDefault()
        }

        isCurrentViewDefault = !isRevacha

        val totalHoursText: String
        val missesText: String
        val vacationsText: String

        if (arguments?.getBoolean(IS_MANAGER_CLOSE_MONTH) == true) {
            // The manager path falls back to 0 for any missing stat, while the company path
            // formats its possibly-null fields as they are.
            val monthStats = arguments?.getSerializable(MONTH_STATS_BUNDLE_KEY) as MonthlyStats?

            totalHoursText = getString(R.string.reports_stats_total_hours_string).format(monthStats?.monthlyWorkedHours?.toFloat() ?: 0.0F)
            missesText = getString(R.string.reports_stats_missing).format(monthStats?.monthlyLacks ?: 0)
            vacationsText = getString(R.string.reports_stats_absence).format(monthStats?.monthlyAbsences ?: 0)
        } else {
            val monthStats = arguments?.getSerializable(MONTH_STATS_BUNDLE_KEY) as Company.MonthStats?

            totalHoursText = getString(R.string.reports_stats_total_hours_string).format(monthStats?.workingHours)
            missesText = getString(R.string.reports_stats_missing).format(monthStats?.misses)
            vacationsText = getString(R.string.reports_stats_absence).format(monthStats?.vacations)
        }

        requireView().findViewById<TextView>(R.id.tv_total_hour).text = totalHoursText
        requireView().findViewById<TextView>(R.id.tv_misses).text = missesText
        requireView().findViewById<TextView>(R.id.tv_vacations).text = vacationsText
        // For example, month "3" becomes 3 and is looked up as the string resource month_03.
        requireView().findViewById<TextView>(R.id.tv_month).text = getMonthName(requireContext(), month.toInt())

        //  Prefill email if exists
        arguments?.getString(EMAIL_BUNDLE_KEY)?.let { requireView().findViewById<EditText>(R.id.et_email).setText(it) }

        requireView().findViewById<Button>(R.id.btn_send).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_close).setOnClickListener(this)
        // Read after the view exists so the default colour state list can be reapplied by isValid.
        checkboxTextColors = requireView().findViewById<CheckBox>(R.id.checkbox).textColors
    }

    /**
     * Builds the resource name month_NN by zero-padding numbers up to 9: 3 gives month_03 and 12
     * gives month_12. Locale.US keeps the digits ASCII. If no such resource exists, getIdentifier
     * returns 0 and getString throws Resources.NotFoundException.
     */
    private fun getMonthName(context: Context, monthNumber: Int): String {
        val resources = context.resources

        val monthNumberStr = when {
            monthNumber > 9 -> {
                monthNumber.toString()
            }
            else -> {
                String.format(Locale.US, "%02d", monthNumber)
            }
        }

        return resources.getString(
            resources.getIdentifier(
                "month_$monthNumberStr",
                "string",
                context.packageName
            )
        )
    }

    /**
     * A failed isValid leaves the dialog open with its error views showing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_send -> {
                if (isValid()) {
                    closeDialog(RESULT_OK, getResultIntent())
                }
            }
            R.id.btn_close -> closeDialog(RESULT_CANCELED, Intent())
        }
    }

    /**
     * The cell extra is added only when the field is non-empty. The email extra is always added
     * and, in the revacha layout, may be a raw comma-separated list.
     */
    override fun getResultIntent() = Intent().apply {
        if (!requireView().findViewById<EditText>(R.id.et_cell).text.isNullOrEmpty())
            putExtra(CELL_BUNDLE_KEY, requireView().findViewById<EditText>(R.id.et_cell).text.toString())

        putExtra(MONTH_BUNDLE_KEY, month)
        putExtra(EMAIL_BUNDLE_KEY, requireView().findViewById<EditText>(R.id.et_email).text.toString())
    }

    @Deprecated(message = "Will be needed later")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // When the signature step returns OK, the normal result is sent along with the returned
        // signature extra.
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK) {
            val resultIntent = getResultIntent()
            Timber.d("et_signature = ${data?.getStringExtra("signature_bundle_key")}")
            resultIntent.putExtra("signature_bundle_key", data?.getStringExtra("signature_bundle_key"))
            closeDialog(RESULT_OK, resultIntent)
        }
    }

    @Deprecated(message = "Will be needed later")
    private fun showDigitalSignatureDialog() {
        activity?.let {
            // Get email from the close month dialog. The email should be validated before
            val email = requireView().findViewById<EditText>(R.id.et_email).text.toString()

            // Show dialog with directly arguments
            val fragment = SignatureDialog.newInstance(month, email)
            // Registers this fragment as the target with REQUEST_SIGNATURE, the code
            // onActivityResult checks for.
            fragment.setTargetFragment(this, REQUEST_SIGNATURE)
            fragment.show(it.supportFragmentManager, "")
        }
    }

    /**
     * Every error view is hidden and the checkbox colour restored first, so errors from an earlier
     * attempt do not linger. Each check then runs even after an earlier one has failed, so all
     * problems are shown at once.
     */
    override fun isValid(): Boolean {
        requireView().findViewById<TextView>(R.id.tv_email_error).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_emails_error).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_emails_error_title).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_cell_error).visibility = View.GONE
        checkboxTextColors?.let { requireView().findViewById<CheckBox>(R.id.checkbox).setTextColor(it) }

        // In the revacha layout, a non-empty field is split into addresses and any bad entries are
        // listed, while an empty field shows the single-email error. In the default layout, the
        // whole text must match EMAIL_ADDRESS.
        var valid = if (isRevacha && !isCurrentViewDefault) {
            when {
                requireView().findViewById<EditText>(R.id.et_email).text.isNotEmpty() -> {
                    val incorrectEmails = checkIncorrectRevachaEmails(requireView().findViewById<EditText>(R.id.et_email).text.toString())
                    if (!incorrectEmails.isNullOrEmpty()) {
                        // Show red error message
                        requireView().findViewById<TextView>(R.id.tv_emails_error).apply {
                            text = "\t" + buildErrorEmailsMessage(incorrectEmails)
                            visibility = View.VISIBLE
                        }
                        requireView().findViewById<TextView>(R.id.tv_emails_error_title).apply {
                            visibility = View.VISIBLE
                        }
                        false
                    } else true
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tv_email_error).visibility = View.VISIBLE
                    false
                }
            }
        } else {
            if (!isValidEmail(requireView().findViewById<EditText>(R.id.et_email).text.toString())) {
                requireView().findViewById<TextView>(R.id.tv_email_error).visibility = View.VISIBLE
                false
            } else true
        }

        // An unchecked checkbox turns its text tomato and fails validation.
        if (!requireView().findViewById<CheckBox>(R.id.checkbox).isChecked) {
            context?.let {
                requireView().findViewById<CheckBox>(R.id.checkbox).setTextColor(ContextCompat.getColor(it, R.color.tomato))
                valid = false
            }
        }

        // The phone number is optional and is checked against Patterns.PHONE only when something
        // was typed.
        if (!requireView().findViewById<EditText>(R.id.et_cell).text.isNullOrEmpty()) {
            // Show red error message
            if (!isValidCell(requireView().findViewById<EditText>(R.id.et_cell).text.toString())) {
                valid = false
                requireView().findViewById<TextView>(R.id.tv_cell_error).visibility = View.VISIBLE
            }
        }

        return valid
    }

    /**
     * Joins entries with a comma, newline and tab; together with the leading tab added by isValid,
     * this indents each line. With 4 invalid emails only the first 2 are shown, while with 3 all 3
     * are shown.
     */
    private fun buildErrorEmailsMessage(incorrectEmails: List<String>): String {
        // Shows only the first 2 incorrect emails when there are more than 3
       return TextUtils.join(",\n\t", if (incorrectEmails.size > 3) incorrectEmails.subList(0, 2) else incorrectEmails)
    }

    private fun isValidEmail(email: String?): Boolean {
        // A null or empty email is not valid
        return !email.isNullOrEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun checkIncorrectRevachaEmails(emails: String?): List<String>? {
        if (emails.isNullOrEmpty())
            return null

        val emails = emails
            .replace(" ", "")
            .split(",", ignoreCase = false, limit = 100)

        return emails.run {
            val emailsResult: MutableList<String> = mutableListOf()
            forEach {
                if (!isValidEmail(it)) {
                    emailsResult.add(it)
                    Timber.d("DEBUG invalid email: $it")
                }
            }
            emailsResult.toList()
        }
    }

    private fun isValidCell(cell: String?): Boolean {
        // A null or empty cell is not valid
        return !cell.isNullOrEmpty() && android.util.Patterns.PHONE.matcher(cell).matches()
    }

    private fun toDefault() {
        Timber.d("DEBUG toDefault()")
        updateConstraints(R.layout.view_dialog_close_month)
    }

    private fun toRevacha() {
        Timber.d("DEBUG toRevacha()")
        updateConstraints(R.layout.view_dialog_close_month_revacha)
    }

    /**
     * Clones only the constraints from the given layout resource and applies them to cl_container,
     * so the existing views are repositioned rather than a new layout being inflated.
     */
    private fun updateConstraints(@LayoutRes layoutRes: Int) {
        ConstraintSet().apply {
            clone(requireContext(), layoutRes)
            applyTo(requireView().findViewById(R.id.cl_container))
        }
        TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.cl_container))
    }

    /**
     * Icon drawable supplied to the base dialog.
     */
    override fun getTopDrawableId(): Int = R.drawable.shape_close_month_icon
}
