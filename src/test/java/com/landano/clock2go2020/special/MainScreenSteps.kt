package com.landano.clock2go2020.special

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.main.MainActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the dialogs lay out and the delayed work run. */
fun AppTestBase.frames() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); settle() }

inline fun <reified T : Fragment> MainActivity.shown(): T = supportFragmentManager.fragments.filterIsInstance<T>().last { it.isAdded }

/** Clicks the row or button of [root] that shows the text. */
fun AppTestBase.clickText(root: View, text: String) {
    fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
    var view = find(root)!!
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    frames()
}
