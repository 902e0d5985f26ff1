/*
 * Gives typed access to the tutorial screen's header, back button and a YouTubePlayerView from the
 * android-youtube-player library. inflate builds the layout and hands its root to bind, which
 * looks up the three children once and returns a holder for them, or throws naming the first one
 * absent.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityTutorialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ImageButton ibBack;

    /**
     * Held as a plain field; this class only finds the player view and does nothing about its
     * lifecycle or playback.
     */
    @NonNull
    public final YouTubePlayerView playerView;

    private ActivityTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clHeader, @NonNull ImageButton ibBack,
            @NonNull YouTubePlayerView playerView) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.ibBack = ibBack;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; attaching is done separately so the returned view
        // is the inflated root, and a non-null parent is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTutorialBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each assignment to id precedes its lookup so the value is ready for the error below; the
        // order is header, back button, player, so with several missing the header is reported
        // first.
        missingId: {
            id = R.id.cl_header;
            ConstraintLayout clHeader = rootView.findViewById(R.id.cl_header);
            if (clHeader == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.ib_back;
            ImageButton ibBack = rootView.findViewById(com.landano.ok2go.R.id.ib_back);
            if (ibBack == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.player_view;
            YouTubePlayerView playerView = rootView.findViewById(com.landano.ok2go.R.id.player_view);
            if (playerView == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only when all three views were found.
            return new ActivityTutorialBinding((ConstraintLayout) rootView, clHeader, ibBack,
                    playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
