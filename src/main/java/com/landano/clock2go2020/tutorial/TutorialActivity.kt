package com.landano.clock2go2020.tutorial

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

import com.landano.clock2go2020.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class TutorialActivity : AppCompatActivity() {


    companion object {
        fun newIntent(context: Context) = Intent(context, TutorialActivity::class.java)
    }

    private val youTubePlayerListener = object : AbstractYouTubePlayerListener() {
        override fun onStateChange(
            youTubePlayer: YouTubePlayer,
            state: PlayerConstants.PlayerState
        ) {
            // Reaching the end of the video counts as finishing the tutorial, so the screen closes
            // with RESULT_OK.
            if (state == PlayerConstants.PlayerState.ENDED) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            super.onStateChange(youTubePlayer, state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            // The listener is removed before finishing, so a later ENDED state cannot run the
            // finish path a second time.
            findViewById<YouTubePlayerView>(R.id.player_view).removeYouTubePlayerListener(youTubePlayerListener)
            // Leaving with the back button also returns RESULT_OK. The caller gets the same result
            // whether the video was watched or skipped.
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<YouTubePlayerView>(R.id.player_view).addYouTubePlayerListener(youTubePlayerListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released when the activity is destroyed.
        findViewById<YouTubePlayerView>(R.id.player_view).release()
    }
}
