package com.landano.clock2go2020.splash

import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.network.InternetConnectionStatus
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartupTest : AppTestBase() {

    private fun startedFrom(splash: SplashActivity): String? = shadowOf(splash).peekNextStartedActivity()?.component?.className

    @Test
    fun newUserIsSentToLogin() {
        assertEquals(InternetConnectionStatus.CONNECTED, Ok2GoApplication.connectionStatusSubject.value)
        val splash = startApp()

        assertEquals(LoginActivity::class.java.name, startedFrom(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun loggedInUserGetsCompaniesAndTheMainScreen() {
        logIn("0501000002")
        val splash = startApp()

        assertEquals("Avi Worker", SessionManager.company.value?.employeeName)
        assertEquals("Avi Worker", PrefManager.lastCompany?.employeeName)
        assertEquals(MainActivity::class.java.name, startedFrom(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun offlineUserGoesStraightToTheMainScreen() {
        logIn("0501000003")
        setOnline(false)
        val splash = startApp()

        assertEquals(null, SessionManager.company.value)
        assertEquals(MainActivity::class.java.name, startedFrom(splash))
        assertTrue(splash.isFinishing)
        // with no company loaded or saved, the main screen still opens
        assertFalse(follow<MainActivity>(splash).isFinishing)
    }
}
