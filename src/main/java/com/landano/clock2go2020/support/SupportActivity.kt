/*
 * Shows a support screen with two sentences, each ending in a tappable "here" link. One link opens
 * the tutorial screen. The other opens a VIEW intent for a URI stored in string resources. Each
 * sentence is built as a spannable string whose clickable span covers only the appended word. The
 * activity's context is wrapped by LanguageManager, so every string is read in the app's chosen
 * locale.
 */
package com.landano.clock2go2020.support

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.landano.clock2go2020.R
import com.landano.clock2go2020.tutorial.TutorialActivity
import com.landano.clock2go2020.utils.LanguageManager

class SupportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_watch_user_guide).apply {
            setText(getTutorialSpannableString(), TextView.BufferType.SPANNABLE)
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the word
            // would render but ignore touches.
            movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight keeps the tapped word from flashing a selection colour.
            setHighlightColor(Color.TRANSPARENT)
        }

        findViewById<TextView>(R.id.tv_contact_us).apply {
            setText(getContactSpannableString(), TextView.BufferType.SPANNABLE)
            movementMethod = LinkMovementMethod.getInstance()
            setHighlightColor(Color.TRANSPARENT)
        }
    }

    /**
     * The span is set on the word alone before appending, so it covers only that word. For
     * example, with a 10-character prefix, the word starts at index 11, after the inserted space.
     */
    private fun getTutorialSpannableString(): SpannableStringBuilder {
        val startString = getString(R.string.to_watch_user_guide_click)
        val builder = SpannableStringBuilder(startString)
        val clickableString = SpannableString(getString(R.string.here))
        clickableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(TutorialActivity.newIntent(this@SupportActivity))
            }
        }, 0, clickableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.append(" ")
        builder.append(clickableString)
        return builder
    }

    /**
     * The result is built the same way as the tutorial text, but the click launches an ACTION_VIEW
     * intent with the parsed link resource, leaving the handling app to the system.
     */
    private fun getContactSpannableString(): SpannableStringBuilder {
        val startString = getString(R.string.to_contact_us_click)
        val builder = SpannableStringBuilder(startString)
        val clickableString = SpannableString(getString(R.string.here))
        clickableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(resources.getString(R.string.link_whatsapp))
                startActivity(intent)
            }
        }, 0, clickableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.append(" ")
        builder.append(clickableString)
        return builder
    }

    /**
     * Wrapping the base context here means getString calls in onCreate already resolve in the
     * selected language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.setLocale(newBase))
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, SupportActivity::class.java)
        }
    }
}
