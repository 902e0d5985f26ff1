/*
 * Screen where the user enters the verification code sent to the phone number passed in through
 * newInstance. The Continue button sends the code to PasswordViewModel.verifyCode, and a verified
 * code makes LoginActivity show WelcomeFragment. The view model's timer drives the resend link:
 * startTimer runs on view creation, and a true on onTimerEnd shows the link. A false, posted after
 * a successful re-registration, hides the link and starts the timer again. Resend re-registers the
 * number with the current OneSignal user ID, and errors replace the title text and turn it and the
 * password field's stroke tomato-coloured.
 */
package com.landano.clock2go2020.login.password

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.R
import com.landano.clock2go2020.login.CoreLoginFragment
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.login.di.LoginInjection
import com.landano.clock2go2020.login.welcome.WelcomeFragment
import com.landano.clock2go2020.view.UnderlinedTextView
import com.onesignal.OneSignal

import timber.log.Timber

/**
 * Uses the shared core layout and supplies fragment_login_password through fragmentResource as
 * this screen's own content.
 */
class PasswordFragment : CoreLoginFragment<PasswordViewModel>(R.layout.fragment_login_core), View.OnClickListener {

    override val fragmentResource: Int = R.layout.fragment_login_password

    override val titleResource: Int = R.string.verify_details

    override fun initViewModel(savedInstanceState: Bundle?): PasswordViewModel =
        ViewModelProvider(
            this, PasswordViewModel.PasswordViewModelFactory(
                LoginInjection.provideLoginService()
            )
        ).get(PasswordViewModel::class.java)

    companion object {
        const val PHONE_TAG = "phoneNumber"

        // The number travels in the arguments bundle under PHONE_TAG and is read back in onCreate.
        fun newInstance(phoneNumber: String): PasswordFragment {
            val fragment = PasswordFragment()
            fragment.arguments = bundleOf(PHONE_TAG to phoneNumber)
            return fragment
        }
    }

    lateinit var phoneNumber: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key yield an empty string, so the lateinit field is
        // always set before onViewCreated or onClick uses it.
        phoneNumber = arguments?.getString(PHONE_TAG).orEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener(this)
        requireView().findViewById<UnderlinedTextView>(R.id.tv_resend).setOnClickListener(this)

        val background = requireView().findViewById<EditText>(R.id.et_password).background
        changeStrokeColor(background, R.color.colorPrimary)

        // Observing with viewLifecycleOwner stops delivery once this view is destroyed, so a
        // recreated view does not pile up observers.
        viewModel.onCodeVerified.observe(viewLifecycleOwner, Observer {
            onCodeVerified()
        })

        viewModel.onTimerEnd.observe(viewLifecycleOwner, Observer { onTimerEnd ->

            Timber.d("onTimerEnd = $onTimerEnd")
            changeResendVisibility(onTimerEnd)

            // False arrives after a successful resend; restarting the timer keeps the link hidden
            // for another full countdown.
            if (!onTimerEnd) {
                viewModel.startTimer()
            }
        })

        // Runs on every view creation; startTimer cancels any countdown already pending.
        viewModel.startTimer()
    }

    /**
     * The title and closable flag are dropped; only the subtitle is shown, inline in the title
     * view rather than in a dialog.
     */
    override fun showErrorDialog(
        title: String,
        subtitle: String,
        closable: Boolean
    ) {
        onError(subtitle)
    }

    private fun performRegister() {
        val permissionSubscriptionState = OneSignal.getPermissionSubscriptionState()
        // The OneSignal user ID is read fresh on each resend tap rather than cached.
        val userId = permissionSubscriptionState.subscriptionStatus.userId
        Timber.d("Notification ID: $userId")

        viewModel.performRegister(phoneNumber, userId)
    }

    private fun changeResendVisibility(isVisible: Boolean) {
        val resendTextView = requireView().findViewById<UnderlinedTextView>(R.id.tv_resend)
        resendTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_continue -> {
                viewModel.verifyCode(phoneNumber, requireView().findViewById<EditText>(R.id.et_password).text.toString())
            }
            R.id.tv_resend -> {
                performRegister()
            }
        }
    }

    private fun onCodeVerified() {
        (activity as LoginActivity).launchFragmentIfAbsent(WelcomeFragment())
    }

    private fun onError(errorMsg: String = resources.getString(R.string.entered_password_is_invalid)) {
        requireView().findViewById<TextView>(R.id.tv_title).text = errorMsg

        context?.let {
            requireView().findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(it, R.color.tomato))
            val background = requireView().findViewById<EditText>(R.id.et_password).background
            changeStrokeColor(background, R.color.tomato)
        }
    }
}
