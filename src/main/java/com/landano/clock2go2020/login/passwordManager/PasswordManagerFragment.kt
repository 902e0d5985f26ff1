/*
 * Lets a user enter a manager password and, when the login succeeds, opens the manager screen in
 * place of the login flow. The auth id arrives in the arguments set by newInstance and is read in
 * onCreate. The continue button passes that id and the typed password to the view model. The
 * fragment then waits for one of two view model events: success starts ManagerActivity and
 * finishes the host activity, and failure turns the title and the password field red.
 */
package com.landano.clock2go2020.login.passwordManager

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
import com.landano.clock2go2020.login.di.LoginInjection
import com.landano.clock2go2020.manager.ManagerActivity

class PasswordManagerFragment : CoreLoginFragment<PasswordManagerViewModel>(R.layout.fragment_login_core),
        View.OnClickListener {

    /**
     * Stays null when the fragment was created without an arguments bundle, and the view model
     * then reports an error without sending a request.
     */
    private var authId: Long? = null
    lateinit var phoneNumber: String

    override fun initViewModel(savedInstanceState: Bundle?): PasswordManagerViewModel {
        // The factory always builds the view model with the login service from LoginInjection, and
        // ViewModelProvider keeps the same instance across re-creation of this fragment.
        return ViewModelProvider(this, PasswordManagerViewModel.PasswordManagerViewModelFactory(
                LoginInjection.provideLoginService()
        )).get(PasswordManagerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authId = arguments?.getLong(AUTH_TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener(this)
        val etPassword: EditText = requireView().findViewById(R.id.et_password)
        changeStrokeColor(etPassword.background, R.color.colorPrimary)

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not stacked again when it is re-created.
        viewModel.onCodeVerified.observe(viewLifecycleOwner, Observer { onCodeVerified() })
        viewModel.onError.observe(viewLifecycleOwner, Observer { onError() })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.btn_continue -> {
                // The password is sent exactly as typed, with no trimming, and it may be empty.
                viewModel.managerAppLogin(authId, requireView().findViewById<EditText>(R.id.et_password).text.toString())
            }
        }
    }

    override val fragmentResource: Int = R.layout.fragment_login_manager_password

    override val titleResource: Int = R.string.welcome

    private fun onCodeVerified() {
        context?.let {
            startActivity(ManagerActivity.newIntent(it))
        }
        // Finishing the host activity removes the login screens from the back stack, so Back from
        // the manager screen does not return here.
        activity?.finish()
    }

    private fun onError() {
        // Reuses the title view for the error message, and the same view and field stay red until
        // the screen is rebuilt.
        requireView().findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.entered_password_is_invalid)
        context?.let {
            requireView().findViewById<TextView>(R.id.tv_title).setTextColor(
                    ContextCompat.getColor(
                            it,
                            R.color.tomato
                    )
            )
            val etPassword: EditText = requireView().findViewById(R.id.et_password)
            changeStrokeColor(etPassword.background, R.color.tomato)
        }
    }

    companion object {

        const val AUTH_TAG = "authId"

        /**
         * Use this factory method so that authId is in the arguments before onCreate reads it.
         */
        fun newInstance(authId: Long): PasswordManagerFragment {
            return PasswordManagerFragment().apply {
                arguments = bundleOf(AUTH_TAG to authId)
            }
        }
    }
}
