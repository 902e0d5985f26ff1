/*
 * Drives the health disclaimer screen: once its view exists, it observes the view model and asks
 * it to load the disclaimer. If the server says to show it, HealthDisclaimerDialog opens with a
 * request code. onActivityResult reads the answer and either sends acceptance to the server or
 * shows CoronaDialog with the rejection text. A confirmed acceptance then shows a success dialog.
 */
package com.landano.clock2go2020.healthDsclaimer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.main.MainFragment
import com.landano.clock2go2020.main.bottomDialog.HealthDisclaimerDialog
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.view.main.AbsenceView

class HealthDisclaimerFragment : BaseFragment<HealthDisclaimerViewModel>(R.layout.fragment_corona) {

    companion object {

        fun newInstance(): HealthDisclaimerFragment = HealthDisclaimerFragment()
    }

    override fun initViewModel(savedInstanceState: Bundle?): HealthDisclaimerViewModel =
        ViewModelProvider(
            this,
            HealthDisclaimerViewModel.HealthDisclaimerViewModelFactory(
                MainInjection.provideMainService()
            )
        )
            .get(HealthDisclaimerViewModel::class.java)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AbsenceView>(R.id.view_absence).handleView(false)

        // The toolbar refreshes only when the icon path changes; the company is read at that
        // moment, so a company change on its own does not update the toolbar.
        viewModel.userIconPath.observe(viewLifecycleOwner, Observer {
            (activity as? HealthDisclaimerActivity)?.setToolbarInfo(it, viewModel.company.value)
        })

        viewModel.onShowHealthDisclaimer.observe(viewLifecycleOwner, Observer {
            if (it.show) {
                showHealthDisclaimerDialog(it.disclaimer)
            }
        })

        viewModel.onHealthDisclaimerResult.observe(viewLifecycleOwner, Observer {
            if (it) {
                showSuccessDialog(getString(R.string.health_disclaimer_accept), "")
            }
        })

        // Runs on every view creation, so a re-created view asks the server again.
        viewModel.showHealthDisclaimer()
    }

    private fun showHealthDisclaimerDialog(disclaimer: String?) {
        // The request code must match the check in onActivityResult, or the answer is ignored.
        showDialog(HealthDisclaimerDialog.newInstance(disclaimer.orEmpty()), "", MainFragment.REQUEST_HEALTH_DISCLAIMER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MainFragment.REQUEST_HEALTH_DISCLAIMER && resultCode == Activity.RESULT_OK) {
            // A missing intent or missing extra counts as a rejection; a dialog closed without
            // RESULT_OK does nothing at all.
            if (data?.getBooleanExtra("is_accepted_bundle_key", false) ?: false) {
                viewModel.acceptHealthDisclaimer()
            } else {
                showDialog(CoronaDialog.newInstance(getString(R.string.health_disclaimer_reject), ""), "")
            }
        }
    }
}
