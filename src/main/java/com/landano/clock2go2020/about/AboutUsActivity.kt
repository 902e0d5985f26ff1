package com.landano.clock2go2020.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.LanguageManager
import com.landano.clock2go2020.utils.getAppVersion

/**
 * The about screen opened from the drawer: the app's name and version, and a back button.
 */
class AboutUsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_version_name).text = getString(R.string.app_version_placeholder, getAppVersion())
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.setLocale(newBase))
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AboutUsActivity::class.java)
    }
}
