/*
 * Shows one of three agreement texts, picked by an enum ordinal passed in the launch intent, and
 * reports acceptance to the caller through the activity result. Registration terms are confirmed
 * locally. Legal info is read-only. Tracking terms must first be accepted by TermsOfUseViewModel,
 * which drives a progress overlay, an error toast and the final RESULT_OK. The system back press
 * is swallowed, so the screen closes only through the back button (hidden for tracking) or
 * confirmation.
 */
package com.landano.clock2go2020.terms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.EventObserver
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.utils.LanguageManager
import com.landano.clock2go2020.utils.setVisibility

class TermsOfUseActivity : AppCompatActivity() {

    private lateinit var viewModel: TermsOfUseViewModel

    /**
     * The intent carries ordinals, so reordering these constants changes which screen an existing
     * caller opens.
     */
    enum class AgreementType {
        REGISTRATION_AGREEMENT,
        LEGAL_INFO,
        TRACKING_AGREEMENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_of_use)

        val factory = TermsOfUseViewModel.TermsOfUseViewModelFactory(MainInjection.provideMainService())
        viewModel = ViewModelProvider(this, factory).get(TermsOfUseViewModel::class.java)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }

        // A missing extra yields -1 and returns early, before the type-specific setup and before
        // any observer is registered.
        val typeNumber = intent.getIntExtra(AGREEMENT_TYPE_EXTRA_KEY, -1)
        if (typeNumber == -1) return
        // The ordinal maps back by position, e.g. newIntent(ctx, LEGAL_INFO) stores 1, and
        // values()[1] is LEGAL_INFO.
        val type = AgreementType.values()[typeNumber]
        when (type) {
            AgreementType.REGISTRATION_AGREEMENT -> {
                findViewById<TextView>(R.id.tv_title).text = getString(R.string.terms_of_use)
                findViewById<TextView>(R.id.tv_content).text = getText(R.string.terms_of_use_content)
                findViewById<Button>(R.id.btn_confirm).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            // Legal info reuses the terms-of-use body under a different title and offers no
            // confirm button.
            AgreementType.LEGAL_INFO -> {
                findViewById<TextView>(R.id.tv_title).text = getString(R.string.legal_information)
                findViewById<TextView>(R.id.tv_content).text = getText(R.string.terms_of_use_content)
                findViewById<Button>(R.id.btn_confirm).visibility = View.GONE
            }
            // Hiding the back button, together with the disabled back press, leaves confirmation
            // as the only visible exit.
            AgreementType.TRACKING_AGREEMENT -> {
                findViewById<ImageButton>(R.id.ib_back).setVisibility(false)
                findViewById<TextView>(R.id.tv_title).text = getString(R.string.terms_for_tracking)
                findViewById<TextView>(R.id.tv_content).text = getText(R.string.terms_for_tracking_content)
                findViewById<Button>(R.id.btn_confirm).visibility = View.VISIBLE
                // This confirm does not finish; the result is set only once the view model reports
                // acceptance below.
                findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                    viewModel.acceptTrackDisclaimer()
                }
            }
        }

        // Only the tracking flow triggers this event, because only its confirm calls
        // acceptTrackDisclaimer.
        viewModel.trackDisclaimerAccepted.observe(this, EventObserver {
            setResult(Activity.RESULT_OK)
            finish()
        })

        viewModel.inProgress.observe(this, Observer { inProgress ->
            findViewById<View>(R.id.progress_layout).setVisibility(inProgress)
        })

        viewModel.showError.observe(this, EventObserver { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        })
    }

    /**
     * An empty override keeps the system back press from closing the screen in every agreement
     * mode.
     */
    override fun onBackPressed() {
        // Disable back button
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.setLocale(newBase))
    }

    companion object {
        private const val AGREEMENT_TYPE_EXTRA_KEY = "agreement_type_extra_key"

        /**
         * The enum is stored as its ordinal int, which onCreate converts back with values().
         */
        fun newIntent(context: Context, agreementType: AgreementType): Intent {
            val intent = Intent(context, TermsOfUseActivity::class.java)
            intent.putExtra(AGREEMENT_TYPE_EXTRA_KEY, agreementType.ordinal)
            return intent
        }
    }
}
