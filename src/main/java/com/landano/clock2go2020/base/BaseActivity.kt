/*
 * Gives subclass activities shared fragment navigation into a container (R.id.fragmentContainer by
 * default). Each transaction uses a slide-up enter animation, a tag that defaults to the fragment
 * class's simple name, and a back stack entry under that same tag if one is requested. The locale
 * is applied by wrapping the base context, and back presses pop fragments until one entry remains,
 * then finish the activity.
 */
package com.landano.clock2go2020.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.LanguageManager

abstract class BaseActivity : AppCompatActivity() {

    open fun launchFragmentIfAbsent(
        fragment: Fragment,
        addToBackStack: Boolean = true,
        containerId: Int = R.id.fragmentContainer
    ) {
        // Skips the transaction when the activity is finishing, since it is going away.
        if (isFinishing) return

        val fragmentTag = fragment.javaClass.simpleName
        // If a fragment with this tag already exists, nothing happens. A second launch of the same
        // class is ignored even if it carries different arguments.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_up, 0)
                replace(containerId, fragment, fragmentTag)
                if (addToBackStack) addToBackStack(fragmentTag)
                // Does not throw if state has already been saved, but the transaction may be lost
                // if the activity is restored.
                commitAllowingStateLoss()
            }
        }
    }

    open fun launchFragment(
        fragment: Fragment,
        addToBackStack: Boolean = true,
        containerId: Int = R.id.fragmentContainer,
        fragmentTag: String? = null
    ) {
        if (isFinishing) return

        // Unlike launchFragmentIfAbsent, this takes an optional tag, so two instances of one class
        // can coexist under distinct tags.
        val tag = fragmentTag ?: fragment.javaClass.simpleName
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_up, 0)
                replace(containerId, fragment, tag)
                if (addToBackStack) addToBackStack(tag)
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Adds on top of the current content instead of replacing it. There is no finishing or
     * duplicate check, and commit() throws if state was already saved.
     */
    open fun addFragment(
        fragment: Fragment,
        addToBackStack: Boolean = true,
        containerId: Int = R.id.fragmentContainer
    ) {
        val tag = fragment.javaClass.simpleName
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_up, 0)
            add(containerId, fragment, tag)
            if (addToBackStack) addToBackStack(tag)
            commit()
        }
    }

    open fun clearBackStack() {
        //clear back stack
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Popping inclusively from the first entry empties the whole stack.
            // executePendingTransactions makes that happen now, so a launch right after sees an
            // empty stack.
            val entry = supportFragmentManager.getBackStackEntryAt(0)
            supportFragmentManager.popBackStack(
                entry.id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            supportFragmentManager.executePendingTransactions()
        }
    }

    fun reloadActivity() {
        // Recreates the screen from the same intent, so attachBaseContext runs again on the new
        // instance.
        finish()
        startActivity(intent)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LanguageManager.setLocale(newBase)
        )
    }

    override fun onBackPressed() {
        when {
            // With stack [A, B], B is popped back to A. With [A] alone, the activity finishes
            // rather than leave an empty container.
            supportFragmentManager.backStackEntryCount > 1 ->
                supportFragmentManager.popBackStack()
            else -> finish()
        }
    }
}
