/*
 * Profile overview screen. It shows the current company and user from SessionManager's observable
 * state and routes card taps to other screens. The personal info and reminder cards call back into
 * the hosting activity, which is captured in onAttach and cleared in onDetach. The company card
 * opens a selection dialog that reports back through onActivityResult, which then asks the view
 * model to refresh the companies.
 */
package com.landano.clock2go2020.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.profile.company.SelectCompanyDialogFragment
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.UserImageView

class ProfileFragment :
    BaseFragment<ProfileViewModel>(R.layout.fragment_profile) {

    /**
     * Both callbacks are null while detached, so the card taps after onDetach do nothing.
     */
    private var onOpenPersonalInfo: OnOpenPersonalInfo? = null
    private var onOpenReminders: OnOpenReminders? = null

    override fun initViewModel(savedInstanceState: Bundle?): ProfileViewModel =
        ViewModelProvider(this, ProfileViewModel.ProfileViewModelFactory())[ProfileViewModel::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Delegates to the activity's back handling, popping the fragment or finishing the
        // activity.
        requireView().findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<CardView>(R.id.card_company_name).setOnClickListener {
            showSelectCompanyDialog()
        }

        // Safe-call: a tap arriving when no host is attached is ignored.
        requireView().findViewById<CardView>(R.id.card_personal_info).setOnClickListener {
            onOpenPersonalInfo?.openPersonalInfo()
        }

        requireView().findViewById<CardView>(R.id.card_reminder).setOnClickListener {
            onOpenReminders?.openReminders()
        }

        // Observe company
        SessionManager.company.observe(viewLifecycleOwner, Observer { company ->
            // clientName = Company Name, employeeName = User Name
            requireView().findViewById<UserImageView>(R.id.ivUser).apply {
                // The user name text view lives inside the UserImageView, so it is looked up from
                // that view; a null company blanks both texts.
                findViewById<TextView>(R.id.tvUserName).text = company?.employeeName
            }
            requireView().findViewById<TextView>(R.id.tv_company_name).text = company?.clientName
        })

        // Observe user icon
        SessionManager.userIconPath.observe(viewLifecycleOwner, Observer { iconPath ->
            requireView().findViewById<UserImageView>(R.id.ivUser).setUserIconFilePath(iconPath)

        })

    }

    // Company
    private fun showSelectCompanyDialog() {
        // Without a fragment manager, when the fragment is not attached, the dialog is silently
        // not shown.
        fragmentManager?.let { fragmentManager ->
            SelectCompanyDialogFragment.newInstance().apply {
                // Makes this fragment the dialog's target so the dialog can call onActivityResult
                // here directly with this request code.
                setTargetFragment(this@ProfileFragment, CHANGE_COMPANY_REQUEST_CODE)
            }.show(fragmentManager, "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed change (RESULT_OK with code 100) triggers a refresh; dismissing without
        // choosing a new company does nothing.
        if (resultCode == Activity.RESULT_OK
            && requestCode == CHANGE_COMPANY_REQUEST_CODE) {
            viewModel.updateCompanies()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement both interfaces, otherwise these casts throw
        // ClassCastException on attach.
        onOpenPersonalInfo = context as OnOpenPersonalInfo
        onOpenReminders = context as OnOpenReminders
    }

    override fun onDetach() {
        super.onDetach()
        onOpenPersonalInfo = null
        onOpenReminders = null
    }

    companion object {
        /**
         * Identifies results coming from the company selection dialog.
         */
        private const val CHANGE_COMPANY_REQUEST_CODE = 100

        fun newInstance() = ProfileFragment()
    }
}
