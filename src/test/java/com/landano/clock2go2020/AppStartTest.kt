package com.landano.clock2go2020

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.login.language.LanguageFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would (Ok2GoApplication, then the launcher SplashActivity) against the
 * replacement backend, and writes a PNG of each screen it shows:
 * `mvn -B test -Dtest=AppStartTest [-Dscreenshot.dir=DIR]`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class AppStartTest : AppTestBase() {

    private val screenshotDir = File(System.getProperty("screenshot.dir", "target/screenshots"))

    @Test
    fun newUserFirstStartShowsTheLanguageScreen() {
        println("Backend listening at ${server.baseUrl()}")
        val splash = startApp()
        screenshot(splash)

        val login = follow<LoginActivity>(splash)
        screenshot(login)
        assertTrue(login.supportFragmentManager.fragments.single() is LanguageFragment)
        println("Screenshots written to ${screenshotDir.absolutePath}")
    }

    private fun screenshot(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2193, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1233, 2193)
        val bitmap = Bitmap.createBitmap(1233, 2193, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        screenshotDir.mkdirs()
        File(screenshotDir, "${activity.javaClass.simpleName}.png").outputStream().use {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it))
        }
    }
}
