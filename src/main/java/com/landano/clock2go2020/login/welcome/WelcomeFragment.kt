/*
 * Shows the welcome screen once companies are loaded, with the employee's name in the title. From
 * here the user skips straight to the main screen or watches the tutorial first. The title is
 * hidden until the view model publishes a company, which is also stored as the last company. The
 * main screen opens after the tutorial only if the tutorial returns RESULT_OK.
 */
package com.landano.clock2go2020.login.welcome

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.login.CoreLoginFragment
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.tutorial.TutorialActivity
import com.landano.clock2go2020.utils.PrefManager

class WelcomeFragment : CoreLoginFragment<WelcomeViewModel>(R.layout.fragment_login_core),
        View.OnClickListener {

    override fun initViewModel(savedInstanceState: Bundle?): WelcomeViewModel {
        return ViewModelProvider(this, WelcomeViewModel.WelcomeViewModelFactory())
                .get(WelcomeViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the view exists, because the method finds the background through the
        // fragment's view, which is still null in onCreateView.
        changeBackgroundCorner()

        requireView().findViewById<TextView>(R.id.tv_skip).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_watch_guide).setOnClickListener(this)

        // Hidden rather than gone, so the layout keeps its space and does not shift when the title
        // appears.
        requireView().findViewById<TextView>(R.id.tv_fragment_title).visibility = View.INVISIBLE

        // A null company still shows the title, but PrefManager.lastCompany keeps its previous
        // value.
        viewModel.onCompaniesLoaded.observe(viewLifecycleOwner, Observer { company ->
            company?.let { PrefManager.lastCompany = it }

            requireView().findViewById<TextView>(R.id.tv_fragment_title).typeface = Typeface.DEFAULT
            // The title string is a format pattern with one argument for the employee name. The
            // result is parsed as HTML, so markup in the string resource is rendered as styled
            // text.
            requireView().findViewById<TextView>(R.id.tv_fragment_title).text = HtmlCompat.fromHtml(
                    String.format(
                            getString(titleResource),
                            company?.employeeName
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            requireView().findViewById<TextView>(R.id.tv_fragment_title).visibility = View.VISIBLE
        })
    }

    // Rounds only the top corners of the background
    private fun changeBackgroundCorner() {
        // getDimension returns pixels, so the radius is already scaled for the screen density.
        val cornerRadiusDp = resources.getDimension(R.dimen.gap_xlarge)
        (view?.findViewById<View>(com.landano.ok2go.R.id.v_background)?.background as GradientDrawable?)?.cornerRadii = floatArrayOf(
                cornerRadiusDp,
                cornerRadiusDp,
                cornerRadiusDp,
                cornerRadiusDp,
                0f,
                0f,
                0f,
                0f
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.tv_skip -> launchMainActivity()
            com.landano.ok2go.R.id.btn_watch_guide -> launchTutorialActivity()
        }
    }

    override val fragmentResource: Int = R.layout.fragment_login_welcome

    override val titleResource: Int = R.string.welcome_fragment_title

    private fun launchMainActivity() {
        startActivity(Intent(context, MainActivity::class.java))
        // Finishing the host activity keeps Back from the main screen from returning to the
        // welcome screen.
        activity?.finish()
    }

    private fun launchTutorialActivity() {
        context?.let {
            startActivityForResult(TutorialActivity.newIntent(it), WATCH_TUTORIAL_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the tutorial is cancelled, the user stays on the welcome screen and can choose again.
        if (resultCode == Activity.RESULT_OK && requestCode == WATCH_TUTORIAL_REQUEST_CODE) {
            launchMainActivity()
        }
    }

    companion object {
        /**
         * The request code links the tutorial result to this fragment in onActivityResult. Any
         * other request code is ignored.
         */
        private const val WATCH_TUTORIAL_REQUEST_CODE = 100
    }
}
