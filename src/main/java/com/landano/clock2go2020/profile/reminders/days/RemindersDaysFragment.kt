/*
 * Lets the user choose the weekdays that reminders fire on, using checkboxes inside ll_days: the
 * all-days box sits at child 0 and the single days follow it. The save button is enabled only
 * while a single day is checked. The view model's stored day list is shown once the listeners are
 * in place. On save, the chosen days are read back from the boxes and passed to the view model,
 * which stores them and rebuilds the reminders, and then the screen closes. Child index i of
 * ll_days is read as the ReminderDay with ordinal i in both directions, so the layout order and
 * the enum order must match.
 */
package com.landano.clock2go2020.profile.reminders.days

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.profile.reminders.data.ReminderDay
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.UserImageView

class RemindersDaysFragment: BaseFragment<RemindersDaysViewModel>(R.layout.fragment_reminders_days) {

    /**
     * Scoped to this fragment, so the view model and its loaded day list survive configuration
     * changes, while a new fragment instance gets a fresh one that reads PrefManager again.
     */
    override fun initViewModel(savedInstanceState: Bundle?): RemindersDaysViewModel {
        return ViewModelProvider(this).get(RemindersDaysViewModel::class.java)
    }

    companion object {
        fun newInstance() = RemindersDaysFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            activity?.onBackPressed()
        }

        // The user name and icon come from shared SessionManager LiveData; observing with
        // viewLifecycleOwner stops the updates once this view is destroyed.
        SessionManager.company.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<UserImageView>(R.id.ivUser).findViewById<TextView>(R.id.tvUserName).text = it.employeeName
        })

        SessionManager.userIconPath.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<UserImageView>(R.id.ivUser).setUserIconFilePath(it)
        })

        // Checking the all-days box checks every box, and unchecking it clears them all, which
        // then disables saving.
        requireView().findViewById<CheckBox>(R.id.checkbox_all_the_days).setOnCheckedChangeListener { _, checked -> checkAllDays(checked) }
        // Each single-day box recomputes the save button on any change, including changes made by
        // checkAllDays and showSelectedDays.
        requireView().findViewById<CheckBox>(R.id.checkbox_sundays).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<Button>(R.id.btn_save).isEnabledWithAlpha(
                isAtLeastOneDayChecked()
            )
        }
        requireView().findViewById<CheckBox>(R.id.checkbox_mondays).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<Button>(R.id.btn_save).isEnabledWithAlpha(
                isAtLeastOneDayChecked()
            )
        }
        requireView().findViewById<CheckBox>(R.id.checkbox_tuesdays).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<Button>(R.id.btn_save).isEnabledWithAlpha(
                isAtLeastOneDayChecked()
            )
        }
        requireView().findViewById<CheckBox>(R.id.checkbox_wednesdays).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<Button>(R.id.btn_save).isEnabledWithAlpha(
                isAtLeastOneDayChecked()
            )
        }
        requireView().findViewById<CheckBox>(R.id.checkbox_thursdays).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<Button>(R.id.btn_save).isEnabledWithAlpha(
                isAtLeastOneDayChecked()
            )
        }
        requireView().findViewById<CheckBox>(R.id.checkbox_fridays).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<Button>(R.id.btn_save).isEnabledWithAlpha(
                isAtLeastOneDayChecked()
            )
        }
        requireView().findViewById<CheckBox>(R.id.checkbox_saturdays).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<Button>(R.id.btn_save).isEnabledWithAlpha(
                isAtLeastOneDayChecked()
            )
        }

        // The day list is read from the boxes twice, once to store it and once to rebuild
        // reminders; nothing changes between the two reads, so both see the same selection.
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            viewModel.saveSelectedDays(getSelectedDays())
            viewModel.updateReminders(getSelectedDays())
            activity?.onBackPressed()
        }

        // Registered after the listeners, so restoring the stored days fires them and the save
        // button reflects the restored state.
        viewModel.selectedDays.observe(viewLifecycleOwner, Observer {
            showSelectedDays(it)
        })
    }

    /**
     * Setting the all-days box to the value it already holds fires no further change, so calling
     * this from that box's own listener does not loop. Each single-day assignment fires its own
     * listener. The last line updates the button again for the case where no box changed.
     */
    private fun checkAllDays(checked: Boolean) {
        requireView().findViewById<CheckBox>(R.id.checkbox_all_the_days).isChecked = checked
        requireView().findViewById<CheckBox>(R.id.checkbox_sundays).isChecked = checked
        requireView().findViewById<CheckBox>(R.id.checkbox_mondays).isChecked = checked
        requireView().findViewById<CheckBox>(R.id.checkbox_tuesdays).isChecked = checked
        requireView().findViewById<CheckBox>(R.id.checkbox_wednesdays).isChecked = checked
        requireView().findViewById<CheckBox>(R.id.checkbox_thursdays).isChecked = checked
        requireView().findViewById<CheckBox>(R.id.checkbox_fridays).isChecked = checked
        requireView().findViewById<CheckBox>(R.id.checkbox_saturdays).isChecked = checked
        requireView().findViewById<Button>(R.id.btn_save).isEnabledWithAlpha(isAtLeastOneDayChecked())
    }

    /**
     * Child 0 is skipped, so only the single days decide whether saving is enabled.
     */
    private fun isAtLeastOneDayChecked(): Boolean {
        // Every child from index 1 on must be an AppCompatCheckBox, or the cast throws.
        for (i in 1 until requireView().findViewById<LinearLayout>(R.id.ll_days).childCount) {
            val checkBox = requireView().findViewById<LinearLayout>(R.id.ll_days).getChildAt(i) as AppCompatCheckBox
            if (checkBox.isChecked) {
                return true
            }
        }
        return false
    }

    private fun showSelectedDays(selectedDays: List<ReminderDay>) {
        // Only ever checks boxes and never clears them, so the stored days are added to whatever
        // is already checked; a stored day with ordinal 3 checks child 3 of ll_days.
        if (selectedDays.contains(ReminderDay.EVERY_DAY)) {
            checkAllDays(true)
        } else {
            selectedDays.forEach {
                (requireView().findViewById<LinearLayout>(R.id.ll_days).getChildAt(it.ordinal) as AppCompatCheckBox).isChecked =
                    true
            }
        }
    }

    /**
     * If every single day is checked, the result is just [EVERY_DAY] rather than each single day.
     * Otherwise the loop starts at 1 to skip the all-days box, which stays checked when a single
     * day is unchecked after it. With nothing checked, the list is empty.
     */
    private fun getSelectedDays(): List<ReminderDay> {
        val selectedDays = ArrayList<ReminderDay>()
        val llDays = requireView().findViewById<LinearLayout>(R.id.ll_days)

        // For example, with children 1 to 7 where only 2 and 5 are checked, this test fails, and
        // the loop below returns values()[2] and values()[5].
        if ((1 until llDays.childCount).all { (llDays.getChildAt(it) as AppCompatCheckBox).isChecked }) {
            selectedDays.add(ReminderDay.EVERY_DAY)
        } else {
            for (i in 1 until requireView().findViewById<LinearLayout>(R.id.ll_days).childCount) {
                val checkBox = requireView().findViewById<LinearLayout>(R.id.ll_days).getChildAt(i) as AppCompatCheckBox
                if (checkBox.isChecked) {
                    selectedDays.add(ReminderDay.values()[i])
                }
            }
        }

        return selectedDays
    }
}
