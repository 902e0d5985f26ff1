package com.landano.clock2go2020.login

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.os.Looper
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.terms.TermsOfUseActivity
import com.landano.clock2go2020.tutorial.TutorialActivity
import com.landano.clock2go2020.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LoginTest : AppTestBase() {

    private fun LoginActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Language, then the phone number; the terms are accepted on their screen or by the checkbox. */
    private fun reachCodeScreen(phone: String, readTerms: Boolean): LoginActivity {
        val login = follow<LoginActivity>(startApp())
        login.click(R.id.btn_continue)
        login.type(R.id.et_number, phone)
        assertFalse(login.findViewById<Button>(R.id.btn_continue).isEnabled)
        if (readTerms) {
            val termsText = login.findViewById<TextView>(R.id.tv_terms_of_use)
            (termsText.text as Spanned).getSpans(0, termsText.length(), ClickableSpan::class.java)[0].onClick(termsText)
            val termsIntent = shadowOf(login).peekNextStartedActivityForResult().intent
            val terms = follow<TermsOfUseActivity>(login)
            terms.findViewById<Button>(R.id.btn_confirm).performClick()
            assertTrue(terms.isFinishing)
            shadowOf(login).receiveResult(termsIntent, shadowOf(terms).resultCode, shadowOf(terms).resultIntent)
            assertTrue(login.findViewById<CheckBox>(R.id.checkbox).isChecked)
        } else {
            login.click(R.id.checkbox)
        }
        login.click(R.id.btn_continue)
        return login
    }

    @Test
    fun newUserRegistersVerifiesAndSkipsToTheMainScreen() {
        val login = reachCodeScreen("0501000002", readTerms = true)
        login.type(R.id.et_password, server.lastCode("0501000002"))
        login.click(R.id.btn_continue)

        assertTrue(PrefManager.udid.isNotEmpty())
        assertEquals("0501000002", PrefManager.phoneNumber)
        assertTrue(login.findViewById<TextView>(R.id.tv_fragment_title).text.contains("Avi Worker"))
        login.click(R.id.tv_skip)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun theWelcomeTitleIsShownAgainOnARecreatedScreen() {
        val login = reachCodeScreen("0501000002", readTerms = false)
        login.type(R.id.et_password, server.lastCode("0501000002"))
        login.click(R.id.btn_continue)

        val title = recreate(login).findViewById<TextView>(R.id.tv_fragment_title)
        assertEquals(View.VISIBLE, title.visibility)
        assertTrue(title.text.contains("Avi Worker"))
    }

    @Test
    fun wrongCodeShowsItsErrorAndANewCodeCanBeSent() {
        val login = reachCodeScreen("0501000003", readTerms = false)
        login.type(R.id.et_password, "000000".takeIf { it != server.lastCode("0501000003") } ?: "111111")
        login.click(R.id.btn_continue)

        assertEquals(login.getString(R.string.error_412_msg), login.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("", PrefManager.udid)
        val smsCount = server.smsOutbox().size
        val resend = login.findViewById<View>(R.id.tv_resend)
        assertEquals(View.GONE, resend.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(View.VISIBLE, resend.visibility)
        login.click(R.id.tv_resend)
        assertEquals(smsCount + 1, server.smsOutbox().size)
        assertEquals(View.GONE, resend.visibility)

        login.type(R.id.et_password, server.lastCode("0501000003"))
        login.click(R.id.btn_continue)
        login.click(R.id.btn_watch_guide)
        val tutorialIntent = shadowOf(login).peekNextStartedActivityForResult().intent
        val tutorial = follow<TutorialActivity>(login)
        tutorial.findViewById<ImageButton>(R.id.ib_back).performClick()
        shadowOf(login).receiveResult(tutorialIntent, shadowOf(tutorial).resultCode, shadowOf(tutorial).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).resultCode)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    @Test
    fun anUnknownNumberErrorIsNotShownAgainBackFromTheCodeScreen() {
        // an unknown number stays on the number screen with its error in the title
        val login = reachCodeScreen("0509999999", readTerms = false)
        assertEquals(login.getString(R.string.error_410_msg), login.findViewById<TextView>(R.id.tv_title).text.toString())
        login.type(R.id.et_number, "0501000003")
        login.click(R.id.btn_continue)
        assertTrue(login.findViewById<View>(R.id.et_password) != null)

        login.onBackPressed()
        settle()
        assertTrue(login.findViewById<View>(R.id.et_number) != null)
        assertEquals("", login.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun managerPasswordOpensTheManagerScreenAndAWrongOneShowsItsError() {
        logIn("0501000001")
        startApp()
        val login = launch(LoginActivity::class.java, LoginActivity.newIntentManagerLogin(context, 1001L))
        login.type(R.id.et_password, "4321")
        login.click(R.id.btn_continue)

        val dialog = login.supportFragmentManager.fragments.filterIsInstance<com.landano.clock2go2020.main.bottomDialog.ResultDialog>().single()
        assertEquals(login.getString(R.string.error_401_msg), dialog.requireView().findViewById<TextView>(R.id.tv_subtitle).text.toString())
        assertEquals("", PrefManager.managerAppToken)

        dialog.requireView().findViewById<Button>(R.id.btn_submit).performClick()
        settle()
        login.type(R.id.et_password, "1234")
        login.click(R.id.btn_continue)
        assertTrue(PrefManager.managerAppToken.isNotEmpty())
        assertEquals("com.landano.clock2go2020.manager.ManagerActivity", shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(login.isFinishing)
    }
}
