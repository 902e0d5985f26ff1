/*
 * Lets the user pick the app language during login and then moves on to the phone number step. On
 * view creation it swaps the language layout into the shared core container, shows the stored
 * language in the spinner, and makes this fragment the click listener for the spinner and the
 * continue button. Tapping the spinner opens a LanguageDialog aimed back at this fragment, and its
 * result arrives in onActivityResult. There the fragment updates selectedItem, and if the key
 * differs from PrefManager.language it stores the key and asks LoginActivity to reload. Continue
 * saves the choice, or LanguageManager's default, and launches NumberFragment.
 */
package com.landano.clock2go2020.login.language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.landano.clock2go2020.R
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.login.number.NumberFragment
import com.landano.clock2go2020.utils.LanguageManager
import com.landano.clock2go2020.utils.PrefManager

import kotlinx.android.synthetic.main.fragment_login_core.*
import kotlinx.android.synthetic.main.fragment_login_language.*

import timber.log.Timber

class LanguageFragment : Fragment(R.layout.fragment_login_core), View.OnClickListener {

    /**
     * Holds the current choice, first loaded from LanguageManager and then replaced by the dialog
     * result; when it is null, continue falls back to LanguageManager.getLanguage().
     */
    private var selectedItem: LanguageHolder.LanguageItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflated with attachToRoot false so it can be added by hand after the container is
        // cleared, which leaves exactly one child in the container.
        layoutInflater.inflate(R.layout.fragment_login_language, fl_container, false).run {
            fl_container.removeAllViews()
            fl_container.addView(this)
        }

        tv_fragment_title.text = getText(R.string.language)

        // Must run after the inflate above, because it writes into spinner_language, which lives
        // in the inflated layout.
        initListOfItems()

        spinner_language.setOnClickListener(this)
        btn_continue.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_LANGUAGE -> {
                    // The nullable cast turns missing data or a missing extra into null instead of
                    // throwing, and that null also clears selectedItem.
                    val selectedLanguage = data?.getSerializableExtra("items") as LanguageHolder.LanguageItem?
                    selectedItem = selectedLanguage
                    selectedLanguage?.let {
                        Timber.d("selected item language ${it.language}")
                        spinner_language.setText(selectedLanguage.language)
                    }

                    // A changed language requires the activity to be recreated
                    if (selectedLanguage?.languageKey != null && PrefManager.language != selectedLanguage.languageKey) {
                        // Written before the reload so the recreated activity and initListOfItems
                        // read the new key; picking the same language again skips the reload.
                        PrefManager.language = selectedLanguage.languageKey

                        updateLanguage()
                    }
                }
                else -> {}
            }
        }
    }

    private fun updateLanguage() {
        // With the safe cast, any other host activity is not reloaded, although the preference has
        // already been saved.
        val activity: LoginActivity? = activity as? LoginActivity
        activity?.reloadActivity()
    }

    private fun initListOfItems() {
        context?.let {
            // The whole block is skipped while the fragment has no context, which leaves
            // selectedItem unchanged.
            selectedItem = LanguageManager.getSelectedLanguage(it)
            Timber.d("selectedItem = $selectedItem")
            selectedItem?.let { selected ->
                spinner_language?.updateSpinnerView(selected.language, selected.drawableId)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_continue -> {
                // Saved even when nothing changed; for example, a null selectedItem stores
                // LanguageManager.getLanguage().
                PrefManager.language = selectedItem?.languageKey ?: LanguageManager.getLanguage()

                Timber.d("btn_continue, language = ${PrefManager.language}")

                (activity as? LoginActivity)?.launchFragmentIfAbsent(NumberFragment())
            }
            R.id.spinner_language -> {
                activity?.let { activity ->
                    val dialog = LanguageDialog.newInstance(spinner_language.width, btn_continue.height,
                            LanguageManager.listOfItems(activity).toList())
                    // Routes the dialog's result to this fragment's onActivityResult under
                    // REQUEST_LANGUAGE.
                    dialog.setTargetFragment(this@LanguageFragment, REQUEST_LANGUAGE)
                    dialog.show(activity.supportFragmentManager, tag)
                }
            }
        }
    }

    companion object {
        const val REQUEST_LANGUAGE = 1
    }
}
