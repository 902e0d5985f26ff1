/*
 * Centered dialog listing the companies the user may switch to. It reads SessionManager's current
 * company list and shows each entry through CompanyViewHolder. Picking a different company saves
 * it, clears the manager token and notifies the target fragment. Any tap closes the dialog.
 */
package com.landano.clock2go2020.profile.company

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.DividerItemDecorator
import com.landano.clock2go2020.view.adapter.DefaultGeneralAdapter
import com.landano.clock2go2020.view.baseDialog.CenterDialog
import com.landano.core.models.Company

class SelectCompanyDialogFragment : CenterDialog() {

    override fun getShowCloseButton(): Boolean = false

    override fun getDialogContentLayoutId(): Int = R.layout.view_dialog_select_company

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Drops companies whose appPermission is 0; when the session has no company list yet,
        // nothing below runs and the dialog shows an empty list.
        val companies = SessionManager.companies.value?.filter { it.appPermission != 0 }?.toMutableList()
        if (companies != null) {
            // Init companies available
            view.findViewById<RecyclerView>(R.id.rv_companies).apply {
                // On tap, a company with a different clientId is saved, the manager app token is
                // set to an empty string and the target gets RESULT_OK with targetRequestCode. The
                // dialog is then dismissed either way.
                adapter = DefaultGeneralAdapter(
                    items = companies,
                    viewHolderProvider = { p, pos ->
                        CompanyViewHolder(layoutInflater, p!!, onViewHolderClickListener = { _, company ->
                            if (isDifferentCompanySelected(company)) {
                                saveSelectedCompany(company)
                                // Reset manager session token
                                PrefManager.managerAppToken = ""
                                // Notify the target fragment that the company was changed
                                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                            }
                            dismiss()
                        })
                    }
                )
            }

            // Init divider
            view.findViewById<RecyclerView>(R.id.rv_companies).apply {
                // The divider drawable is required; the non-null assertion throws if it cannot be
                // loaded.
                addItemDecoration(
                    DividerItemDecorator(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.list_divider
                        )!!
                    )
                )
            }
        }

    }

    /**
     * Compares against the stored selection, for example re-tapping the current company returns
     * false and only closes the dialog.
     */
    private fun isDifferentCompanySelected(company: Company) = company.clientId != PrefManager.selectedCompanyId

    private fun saveSelectedCompany(company: Company) {
        // SessionManager performs the actual switch, so observers such as the profile screen's
        // company texts update from there.
        SessionManager.changeCompany(company)
    }

    companion object {
        fun newInstance() = SelectCompanyDialogFragment()
    }
}
