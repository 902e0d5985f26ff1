/*
 * Handles the phone number step of login: it collects a number, requires the terms checkbox, and
 * passes the number to the view model for registration. Continue is enabled only when the checkbox
 * is checked and the field is not empty; handleCheckboxState recomputes this after text edits,
 * checkbox taps, notification ID updates and terms acceptance. Registration also needs the
 * notification ID that the view model loads, and when onNumberCorrect emits, PasswordFragment is
 * launched with the number. Errors reported through showErrorDialog turn the title and field
 * stroke red. The terms link opens TermsOfUseActivity, and returning RESULT_OK ticks the checkbox.
 */
package com.landano.clock2go2020.login.number

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.R
import com.landano.clock2go2020.login.CoreLoginFragment
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.login.di.LoginInjection
import com.landano.clock2go2020.login.password.PasswordFragment
import com.landano.clock2go2020.terms.TermsOfUseActivity

import kotlinx.android.synthetic.main.fragment_login_core.*
import kotlinx.android.synthetic.main.fragment_login_number.*

class NumberFragment : CoreLoginFragment<NumberViewModel>(R.layout.fragment_login_core), View.OnClickListener {

    // The factory injects the login service; ViewModelProvider scoped to this fragment returns the
    // same instance across configuration changes.
    override fun initViewModel(savedInstanceState: Bundle?): NumberViewModel {
        return ViewModelProvider(this, NumberViewModel.NumberViewModelFactory(LoginInjection.provideLoginService()))
                .get(NumberViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as LoginActivity).findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.bg_login_number)

        btn_continue.setOnClickListener(this)
        checkbox.setOnClickListener(this)
        handleCheckboxState()

        changeStrokeColor(et_number.background, R.color.colorPrimary)

        tv_terms_of_use.text = getTermsOfUseSpannableStringBuilder()
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the tap background.
        tv_terms_of_use.movementMethod = LinkMovementMethod.getInstance()
        tv_terms_of_use.highlightColor = Color.TRANSPARENT

        et_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { handleCheckboxState() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Forced off after the earlier check; it is recomputed when notificationId delivers a
        // value or when the user edits the field or taps the checkbox.
        btn_continue.isEnabled = false
        viewModel.run {
            onNumberCorrect.observe(viewLifecycleOwner, Observer { phoneNumber ->
                (activity as LoginActivity).launchFragmentIfAbsent(PasswordFragment.newInstance(phoneNumber))
            })

            notificationId.observe(viewLifecycleOwner, Observer {
                handleCheckboxState()
            })

            // Starts the load whose result reaches the notificationId observer above.
            loadNotificationId()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_continue -> {
                performRegister(et_number.text.toString())
            }
            R.id.checkbox -> {
                handleCheckboxState()
            }
        }
    }

    private fun performRegister(phoneNumber: String) {
        // Without a notification ID the tap does nothing: no registration and no error shown.
        viewModel.notificationId.value?.let { notification ->
            viewModel.performRegister(phoneNumber, notification)
        }
    }

    override fun showErrorDialog(title: String, subtitle: String, closable: Boolean) {
        // Title and closable are ignored; every error is shown inline on this screen.
        onError(subtitle)
    }

    private fun getTermsOfUseSpannableStringBuilder(): SpannableStringBuilder {
        val terms = getString(R.string.i_confirm_that_i_have_read_and_understood)
        // The trailing space separates the sentence from the keyword, so the keyword starts at
        // termsToKeyword.length.
        val termsToKeyword = "$terms "
        val keyword = getString(R.string.terms_of_use)

        val text = termsToKeyword + keyword

        // Only the trailing keyword is clickable and colored
        return SpannableStringBuilder(text).apply {

            // The range runs from termsToKeyword.lastIndex + 1, which is its length, to
            // text.length. For example, with a 7-character sentence the prefix is 8 characters,
            // and a 5-character keyword gets the range 8 to 13.
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        context?.let {
                            startActivityForResult(
                                TermsOfUseActivity.newIntent(
                                    it,
                                    TermsOfUseActivity.AgreementType.REGISTRATION_AGREEMENT
                                ),
                                CONFIRM_AGREEMENT_REQUEST_CODE
                            )
                        }
                    }
                },
                termsToKeyword.lastIndex + 1, text.lastIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The color is applied only while attached; the clickable span is set in every case.
            context?.let { setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.colorText)), termsToKeyword.lastIndex + 1,
                text.lastIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) }
        }
    }

    private fun handleCheckboxState() {
        // Only emptiness is checked, so a single space enables continue.
        btn_continue.isEnabled = checkbox.isChecked && et_number.text.toString().isNotEmpty()
    }

    private fun onError(errorMsg: String) {
        tv_title.text = errorMsg
        // Puts the error icon at the right-hand end, as the third of the left, top, right and
        // bottom slots.
        et_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_phone_error, 0)
        // Without a context the message and icon still change, but the colors do not.
        context?.let {
            tv_title.setTextColor(ContextCompat.getColor(it, R.color.tomato))
            changeStrokeColor(et_number.background, R.color.tomato)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CONFIRM_AGREEMENT_REQUEST_CODE -> {
                    // Setting isChecked in code does not fire the click listener, so the button
                    // state is recomputed explicitly.
                    checkbox.isChecked = true
                    handleCheckboxState()
                }
            }
        }
    }

    companion object {
        private const val CONFIRM_AGREEMENT_REQUEST_CODE = 100
    }

    // These overrides name this step's layout and welcome title for CoreLoginFragment.
    override val fragmentResource: Int
        get() = R.layout.fragment_login_number

    override val titleResource: Int
        get() = R.string.welcome
}
