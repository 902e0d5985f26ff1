/*
 * Wraps the view_navigation_drawer layout, a ConstraintLayout root holding a drawer toggle, a user
 * icon in a frame, a scroll view, eleven NavDrawerItemView entries and three TextViews. Both
 * inflate overloads inflate the layout and pass its root to bind. bind searches for the eighteen
 * children in field order, which is alphabetical by field name. It either builds a binding with
 * every field set or throws a NullPointerException naming the first child it could not find. The
 * two drawer view types must match the classes declared in the layout, or the typed lookups fail.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.drawer.CustomDrawerToggle;
import com.landano.clock2go2020.view.drawer.NavDrawerItemView;

public final class ViewNavigationDrawerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as CustomDrawerToggle, so the view under btn_drawer must be that class or a subclass
     * for the assignment in bind to succeed.
     */
    @NonNull
    public final CustomDrawerToggle btnDrawer;

    @NonNull
    public final FrameLayout flUserIconContainer;

    @NonNull
    public final NavDrawerItemView itemAbout;

    @NonNull
    public final NavDrawerItemView itemApp;

    @NonNull
    public final NavDrawerItemView itemChooseLanguage;

    @NonNull
    public final NavDrawerItemView itemLegalInformation;

    @NonNull
    public final NavDrawerItemView itemMyForms;

    @NonNull
    public final NavDrawerItemView itemMyProfile;

    @NonNull
    public final NavDrawerItemView itemMyRides;

    @NonNull
    public final NavDrawerItemView itemNotifications;

    @NonNull
    public final NavDrawerItemView itemReporting;

    @NonNull
    public final NavDrawerItemView itemSupport;

    @NonNull
    public final NavDrawerItemView itemWeekSchedule;

    /**
     * Found directly by its own id, not through flUserIconContainer.
     */
    @NonNull
    public final ImageView ivUserIcon;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvActionsTitle;

    @NonNull
    public final TextView tvSettingsTitle;

    @NonNull
    public final TextView tvVersionName;

    /**
     * Receives all eighteen children positionally. Eleven share the NavDrawerItemView type and
     * three are TextViews, so the argument order in bind must track this parameter list, or
     * entries bind to the wrong fields without a compile error.
     */
    private ViewNavigationDrawerBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomDrawerToggle btnDrawer, @NonNull FrameLayout flUserIconContainer,
            @NonNull NavDrawerItemView itemAbout, @NonNull NavDrawerItemView itemApp,
            @NonNull NavDrawerItemView itemChooseLanguage,
            @NonNull NavDrawerItemView itemLegalInformation,
            @NonNull NavDrawerItemView itemMyForms, @NonNull NavDrawerItemView itemMyProfile,
            @NonNull NavDrawerItemView itemMyRides, @NonNull NavDrawerItemView itemNotifications,
            @NonNull NavDrawerItemView itemReporting, @NonNull NavDrawerItemView itemSupport,
            @NonNull NavDrawerItemView itemWeekSchedule, @NonNull ImageView ivUserIcon,
            @NonNull ScrollView scrollView, @NonNull TextView tvActionsTitle,
            @NonNull TextView tvSettingsTitle, @NonNull TextView tvVersionName) {
        this.rootView = rootView;
        this.btnDrawer = btnDrawer;
        this.flUserIconContainer = flUserIconContainer;
        this.itemAbout = itemAbout;
        this.itemApp = itemApp;
        this.itemChooseLanguage = itemChooseLanguage;
        this.itemLegalInformation = itemLegalInformation;
        this.itemMyForms = itemMyForms;
        this.itemMyProfile = itemMyProfile;
        this.itemMyRides = itemMyRides;
        this.itemNotifications = itemNotifications;
        this.itemReporting = itemReporting;
        this.itemSupport = itemSupport;
        this.itemWeekSchedule = itemWeekSchedule;
        this.ivUserIcon = ivUserIcon;
        this.scrollView = scrollView;
        this.tvActionsTitle = tvActionsTitle;
        this.tvSettingsTitle = tvSettingsTitle;
        this.tvVersionName = tvVersionName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's root, not the parent, and bind
        // gets the tree it expects; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.view_navigation_drawer, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNavigationDrawerBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The toggle is checked first; if it is missing, id already holds btn_drawer and no
            // other child is searched.
            id = com.landano.ok2go.R.id.btn_drawer;
            // The generic findViewById casts to CustomDrawerToggle on assignment, so a different
            // view class under this id throws ClassCastException rather than reaching the null
            // check.
            CustomDrawerToggle btnDrawer = rootView.findViewById(com.landano.ok2go.R.id.btn_drawer);
            if (btnDrawer == null) {
                break missingId;
            }

            // This module's R supplies fl_user_icon_container, scroll_view and the two title ids;
            // the rest come from com.landano.ok2go.R. The constant stored in id must be the one
            // searched, or the message names the wrong view.
            id = R.id.fl_user_icon_container;
            FrameLayout flUserIconContainer = rootView.findViewById(R.id.fl_user_icon_container);
            if (flUserIconContainer == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_about;
            // A view found under item_about that is not a NavDrawerItemView throws
            // ClassCastException here. Only an absent view leads to the named
            // NullPointerException, and the same holds for each item below.
            NavDrawerItemView itemAbout = rootView.findViewById(com.landano.ok2go.R.id.item_about);
            if (itemAbout == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_app;
            NavDrawerItemView itemApp = rootView.findViewById(com.landano.ok2go.R.id.item_app);
            if (itemApp == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_choose_language;
            NavDrawerItemView itemChooseLanguage = rootView.findViewById(com.landano.ok2go.R.id.item_choose_language);
            if (itemChooseLanguage == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_legal_information;
            NavDrawerItemView itemLegalInformation = rootView.findViewById(com.landano.ok2go.R.id.item_legal_information);
            if (itemLegalInformation == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_my_forms;
            NavDrawerItemView itemMyForms = rootView.findViewById(com.landano.ok2go.R.id.item_my_forms);
            if (itemMyForms == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_my_profile;
            NavDrawerItemView itemMyProfile = rootView.findViewById(com.landano.ok2go.R.id.item_my_profile);
            if (itemMyProfile == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_my_rides;
            NavDrawerItemView itemMyRides = rootView.findViewById(com.landano.ok2go.R.id.item_my_rides);
            if (itemMyRides == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_notifications;
            NavDrawerItemView itemNotifications = rootView.findViewById(com.landano.ok2go.R.id.item_notifications);
            if (itemNotifications == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_reporting;
            NavDrawerItemView itemReporting = rootView.findViewById(com.landano.ok2go.R.id.item_reporting);
            if (itemReporting == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_support;
            NavDrawerItemView itemSupport = rootView.findViewById(com.landano.ok2go.R.id.item_support);
            if (itemSupport == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.item_week_schedule;
            NavDrawerItemView itemWeekSchedule = rootView.findViewById(com.landano.ok2go.R.id.item_week_schedule);
            if (itemWeekSchedule == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.iv_user_icon;
            // Searched from rootView, so the icon is found whether or not it sits inside
            // flUserIconContainer.
            ImageView ivUserIcon = rootView.findViewById(com.landano.ok2go.R.id.iv_user_icon);
            if (ivUserIcon == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_actions_title;
            TextView tvActionsTitle = rootView.findViewById(R.id.tv_actions_title);
            if (tvActionsTitle == null) {
                break missingId;
            }

            id = R.id.tv_settings_title;
            TextView tvSettingsTitle = rootView.findViewById(R.id.tv_settings_title);
            if (tvSettingsTitle == null) {
                break missingId;
            }

            id = com.landano.ok2go.R.id.tv_version_name;
            // tv_version_name is the last lookup, so reaching the return means all eighteen
            // children were found.
            TextView tvVersionName = rootView.findViewById(com.landano.ok2go.R.id.tv_version_name);
            if (tvVersionName == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, and the arguments follow the
            // constructor's parameter order one for one.
            return new ViewNavigationDrawerBinding((ConstraintLayout) rootView, btnDrawer, flUserIconContainer,
                    itemAbout, itemApp, itemChooseLanguage, itemLegalInformation, itemMyForms, itemMyProfile,
                    itemMyRides, itemNotifications, itemReporting, itemSupport, itemWeekSchedule, ivUserIcon,
                    scrollView, tvActionsTitle, tvSettingsTitle, tvVersionName);
        }
        // Reached only by a break, with id naming the failing lookup. For example, if btn_drawer
        // and fl_user_icon_container are found but item_about is not, the message names
        // item_about, and the ten other items are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child surfaces as a NullPointerException with the resource name appended to a
        // fixed prefix, never as a null field in a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
