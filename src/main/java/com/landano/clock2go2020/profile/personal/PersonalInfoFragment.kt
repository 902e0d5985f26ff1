package com.landano.clock2go2020.profile.personal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.databinding.FragmentPersonalInfoBinding
import com.landano.clock2go2020.main.bottomDialog.dayOff.ChooseFileDialog
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.setUserIcon
import com.landano.core.utils.getPathFromUri
import com.landano.core.utils.loadFileFromUri

/**
 * Shows the worker's name, e-mail and icon from the selected company and saves the changes.
 */
class PersonalInfoFragment : BaseFragment<PersonalInfoViewModel>(R.layout.fragment_personal_info) {

    private lateinit var binding: FragmentPersonalInfoBinding

    /**
     * The icon picked on this screen; null while none was picked.
     */
    private var userIconPath: String? = null

    override fun initViewModel(savedInstanceState: Bundle?): PersonalInfoViewModel =
        ViewModelProvider(
            this,
            PersonalInfoViewModel.PersonalInfoViewModelFactory(MainInjection.provideMainService())
        )[PersonalInfoViewModel::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // BaseFragment inflates the layout into fragment_container, after its child_fragment.
        binding = requireView().findViewById<FrameLayout>(R.id.fragment_container).let { container ->
            FragmentPersonalInfoBinding.bind(container.getChildAt(container.childCount - 1))
        }

        binding.ibBack.setOnClickListener { activity?.onBackPressed() }

        viewModel.company.value?.let { company ->
            binding.etWorkerName.setText(company.employeeName)
            binding.etEmail.setText(company.employeeEmail ?: PrefManager.email)
        }
        viewModel.company.observe(viewLifecycleOwner) { company ->
            binding.tvUserName.text = company?.employeeName
        }
        SessionManager.userIconPath.observe(viewLifecycleOwner) { iconPath ->
            setUserIcon(requireContext(), userIconPath ?: iconPath, binding.ivUserIcon)
        }

        binding.flAddUserIconContainer.setOnClickListener {
            activity?.let {
                ChooseFileDialog().apply {
                    setTargetFragment(this@PersonalInfoFragment, CHOOSE_USER_ICON_REQUEST_CODE)
                }.show(it.supportFragmentManager, "")
            }
        }

        binding.btnSave.setOnClickListener {
            val email = binding.etEmail.text.toString().trim()
            val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            binding.tvEmailError.visibility = if (isEmailValid) View.GONE else View.VISIBLE
            if (isEmailValid) {
                viewModel.saveUserInfo(binding.etWorkerName.text.toString().trim(), email, userIconPath)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != CHOOSE_USER_ICON_REQUEST_CODE || data == null) return
        // A camera capture returns a file path; a gallery pick returns a URI, copied to a file.
        val filePath = if (data.getBooleanExtra("tag_camera_capture", false)) {
            data.getStringExtra(ChooseFileDialog.TAG_FILE_PATH)
        } else if (data.getBooleanExtra("tag_gallery_image", false)) {
            val uri = Uri.parse(data.getStringExtra("tag_file_uri"))
            getPathFromUri(uri, requireContext())?.let { name ->
                loadFileFromUri(requireContext(), uri, name)?.absolutePath
            }
        } else null
        filePath?.let {
            userIconPath = it
            setUserIcon(requireContext(), it, binding.ivUserIcon)
        }
    }

    companion object {
        private const val CHOOSE_USER_ICON_REQUEST_CODE = 1

        fun newInstance() = PersonalInfoFragment()
    }
}
