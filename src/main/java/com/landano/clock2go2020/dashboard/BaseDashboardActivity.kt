/*
 * Base activity for dashboard screens that share an end-side navigation drawer, a main toolbar and
 * a progress layout. onCreate inflates the layout and decides once whether it is running as the
 * manager screen. It then wires the drawer and observes view model LiveData for connection status,
 * user icon, company, company changes and unread notification count. The current company decides
 * which drawer items show and where the reporting and app-switch items lead, while a company
 * change cancels saved reminders and empties the notifications database. Subclasses reach the
 * toolbar through getToolbar and switch the progress layout through showProgress.
 */
package com.landano.clock2go2020.dashboard

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.about.AboutUsActivity
import com.landano.clock2go2020.base.BaseViewModelActivity
import com.landano.clock2go2020.common.SpecialClients
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.login.language.LanguageDialog
import com.landano.clock2go2020.login.language.LanguageDialogCloseListener
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.manager.ManagerActivity
import com.landano.clock2go2020.notifications.NotificationsActivity
import com.landano.clock2go2020.notifications.di.NotificationsInjection
import com.landano.clock2go2020.profile.ProfileActivity
import com.landano.clock2go2020.profile.reminders.data.RemindersManager
import com.landano.clock2go2020.reports.ReportsActivity
import com.landano.clock2go2020.reports.manager.ManagerReportsActivity
import com.landano.clock2go2020.schedule.WeeklyScheduleActivity
import com.landano.clock2go2020.support.SupportActivity
import com.landano.clock2go2020.terms.TermsOfUseActivity
import com.landano.clock2go2020.utils.LanguageManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.setUserIcon
import com.landano.clock2go2020.utils.setVisibility
import com.landano.clock2go2020.view.drawer.CustomDrawerToggle
import com.landano.clock2go2020.view.drawer.NavDrawerItemView
import com.landano.clock2go2020.view.main.MainToolbarView
import com.landano.core.models.Company
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_base_dashboard.*
import timber.log.Timber

open class BaseDashboardActivity  : BaseViewModelActivity<BaseDashboardViewModel>(),
    OnGetToolbarListener, OnProgressListener, LanguageDialogCloseListener {

    /**
     * True only when the running class is exactly ManagerActivity. It is set in onCreate before
     * initNavigationDrawer reads it, so the drawer labels and click targets depend on it.
     */
    private var managerApp: Boolean = false

    /**
     * Builds the view model through its factory, which receives the action that supplies unread
     * notification LiveData. ViewModelProvider hands back the same instance across configuration
     * changes.
     */
    override fun initViewModel(savedInstanceState: Bundle?): BaseDashboardViewModel {
        return ViewModelProvider(
            this,
            BaseDashboardViewModel.BaseDashboardViewModelFactory(
                NotificationsInjection
                    .provideGetUnreadNotificationLiveDataAction(
                        this
                    )
            )
        ).get(BaseDashboardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_dashboard)


        // Compares full class names, so a subclass of ManagerActivity gets false here. This must
        // run before initNavigationDrawer, which reads the flag.
        managerApp = javaClass.name == ManagerActivity::class.java.name

        initNavigationDrawer()

        // Acts only while no company is loaded. When online it asks for the companies, and in both
        // cases the session is seeded from the last saved company and company list.
        viewModel.onInternetConnectionStatusConnected.observe(this,
            Observer { isConnectedToNetwork ->

                if(viewModel.company.value == null) {
                    if (isConnectedToNetwork) {
                        viewModel.loadCompanies()
                    } else {
                        Timber.d("sendEchoRequest::")
                    }
                    SessionManager.updateCompany(PrefManager.lastCompany)
                    SessionManager.updateCompanies(PrefManager.companies)
                }
            })

        // Keeps the toolbar avatar and the drawer header avatar on the same icon path.
        viewModel.userIconPath.observe(
            this,
            Observer { iconPath ->

                main_toolbar.setUserIcon(iconPath)

                nav_view.findViewById<ImageView>(R.id.iv_user_icon).apply {
                    this@BaseDashboardActivity.setUserIcon(iconPath, this)
                }
            })

        viewModel.company.observe(
            this,
            Observer { company ->

                if(startActivityNullCompany(company)) {
                    return@Observer
                }

                setManagerAppItem(company)

                setWeekScheduleItem(company)
            })

        // Any company change is treated as a logout of local data. A change made before this
        // screen was created has been handled already, so its replay to this observer is skipped.
        var changeHandled = viewModel.onCompanyChanged.value != null
        viewModel.onCompanyChanged.observe(
            this,
            Observer {
                // The flag is true at most for the first delivery, so a value replayed on
                // subscription is dropped and every later change triggers logout.
                if (changeHandled) {
                    changeHandled = false
                    return@Observer
                }
                logout()
            }
        )

        viewModel.unreadNotificationsCount.observe(
            this,
            Observer {

                // The count is converted with toInt, and the same number goes to the toolbar badge
                // and to the drawer notifications item.
                main_toolbar.setMessageNumber(it.toInt())
                nav_view.findViewById<NavDrawerItemView>(R.id.item_notifications).apply {
                    setCount(it.toInt())
                }
            }
        )

        tv_version_name.text =
            getString(R.string.app_version_placeholder, "1.1.3")
    }

    /**
     * For a null company the session is refilled from preferences. The saved company is applied
     * only if one exists, while the saved company list is always pushed.
     */
    private fun startActivityNullCompany(company: Company?): Boolean {

        Timber.d("startActivityNullCompany")

        if (company == null) {

            // Setting null again from inside this observer would call it again, without end.
            PrefManager.lastCompany?.let { SessionManager.updateCompany(it) }
            SessionManager.updateCompanies(PrefManager.companies)
        }
        return false
    }

    private fun setManagerAppItem(company: Company?) {

        // While the company or its settings are null nothing changes here, so both items keep
        // their current state.
        company?.settings?.apply {

            item_reporting.apply {
                // Reporting stays tappable only when the settings value is exactly 1; any other
                // value disables it.
                isEnabled = showReports == 1
            }

            // Inside apply the settings receiver is searched first, so this managerApp is the
            // settings value compared with 1, not the Boolean field of this class. It decides
            // whether the app-switch item is shown.
            if (managerApp == 1) {
                item_app.apply {
                    visibility = View.VISIBLE
                }
            } else {
                item_app.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun setWeekScheduleItem(company: Company?) {

        // A null company makes this false, so the week schedule item is hidden. The divider inside
        // the notifications item is shown or hidden together with it.
        if (company?.workSchedule == 1) {
            item_week_schedule.apply {
                visibility = View.VISIBLE
            }
            item_notifications.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        } else {
            item_week_schedule.apply {
                visibility = View.GONE
            }
            item_notifications.findViewById<View>(R.id.divider).visibility = View.GONE
        }
    }

    /**
     * Cancels each reminder saved in preferences, then empties every notifications table on a
     * separate thread, keeping that database work off the UI thread.
     */
    private fun logout() {

        PrefManager.reminders.forEach {
            RemindersManager.cancelReminder(it)
        }

        thread {
            NotificationsInjection.provideNotificationsDatabase(
                this
            ).clearAllTables()
        }
    }

    private fun initNavigationDrawer() {

        // The toolbar toggle listens to the drawer, so its state follows opening and closing. The
        // toggle inside the drawer also calls changeState on the toolbar toggle, so both buttons
        // act through that one toggle.
        drawer_layout.addDrawerListener(main_toolbar.findViewById<CustomDrawerToggle>(R.id.btn_drawer_toolbar))
        main_toolbar.findViewById<CustomDrawerToggle>(R.id.btn_drawer_toolbar).setDrawerLayout(drawer_layout)
        main_toolbar.findViewById<CustomDrawerToggle>(R.id.btn_drawer_toolbar).setOnClickListener {

            main_toolbar.findViewById<CustomDrawerToggle>(R.id.btn_drawer_toolbar).changeState()
        }
        nav_view.findViewById<CustomDrawerToggle>(R.id.btn_drawer).apply {
            setDrawerLayout(drawer_layout)
            setOnClickListener {
                main_toolbar.findViewById<CustomDrawerToggle>(R.id.btn_drawer_toolbar).changeState()
            }
        }
        // This is read once at creation. If the company is still null at that point the drawer
        // stays unlocked, and a later company update does not lock it.
        if(viewModel.company.value?.appPermission == 0) {
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        Timber.d("class = ${javaClass.simpleName}")
        nav_view.apply {

            // The label names the other app: the personal app on the manager screen, and the
            // manager app on every other screen.
            val stringId = if (managerApp) R.string.personal_app else R.string.manager_app

            val text = getString(stringId)

            Timber.d("item text = $text")

            item_app.setText(text)

            item_app.setOnClickListener {
                drawer_layout.closeDrawer(GravityCompat.END)

                if (managerApp) {//переходим в личное приложение

                    startActivity(MainActivity.newIntent(
                        this@BaseDashboardActivity)
                    )
                } else if (!managerApp
                    && PrefManager.managerAppToken.isEmpty()
                ) {//переходим в приложение менеджера с логином

                    // Passes the employee id of the session's current company, or null when no
                    // company is loaded.
                    startActivity(
                        LoginActivity.newIntentManagerLogin(this@BaseDashboardActivity,
                            SessionManager.company.value?.employeeId
                        )
                    )
                } else {//переходим в приложение менеджера

                    val intent = ManagerActivity.newIntent(this@BaseDashboardActivity)
                    startActivity(intent)
                }
            }

            item_my_profile.setOnClickListener {

                Timber.d("managerApp = $managerApp")

                // On the manager screen this screen is finished and the personal main screen
                // opened. finish does not stop the listener, so the profile screen is then started
                // on top of the main screen.
                if (managerApp) {
                    finish()
                    startActivity(MainActivity.newIntent(this@BaseDashboardActivity))
                }
                drawer_layout.closeDrawer(GravityCompat.END)
                startActivity(
                    ProfileActivity.newIntent(this@BaseDashboardActivity)
                )
            }
            item_reporting.setOnClickListener {
                drawer_layout.closeDrawer(GravityCompat.END)
                if (managerApp) {
                    val intent = ManagerReportsActivity.newIntent(this@BaseDashboardActivity)
                    startActivity(intent)
                } else {
                    // With no company loaded, a tap only closes the drawer.
                    viewModel.company.value?.apply {
                        val isRevacha = clientGrpId == SpecialClients.REVACHA_CLIENT.value
                        // Doctor rules take precedence. For either doctor rule value the intent is
                        // built with isDoctor and the client group result is ignored. For example,
                        // a company in the revacha client group that also has a doctor rule still
                        // opens the doctor report.
                        val doctorGroup = when (specialRules)  {
                            SpecialRules.MINISTRY_OF_HEALTH_DOCTORS.value,
                            SpecialRules.RESEARCH_FUNDS_DOCTORS.value -> true
                            else -> false
                        }
                        val intent = if (doctorGroup) {
                            ReportsActivity.newIntent(this@BaseDashboardActivity, null, isDoctor = true)
                        } else {
                            ReportsActivity.newIntent(this@BaseDashboardActivity, null, isRevachaClient = isRevacha)
                        }
                        startActivityForResult(intent, MainActivity.REQUEST_REPORTS_ACTIVITY)
                    }
                }
            }
            item_week_schedule.setOnClickListener {
                drawer_layout.closeDrawer(GravityCompat.END)
                startActivity(WeeklyScheduleActivity.newIntent(this@BaseDashboardActivity))
            }
            // These two items only close the drawer and open nothing.
            item_my_forms.setOnClickListener { drawer_layout.closeDrawer(GravityCompat.END) }
            item_my_rides.setOnClickListener { drawer_layout.closeDrawer(GravityCompat.END) }
            item_notifications.setOnClickListener {
                drawer_layout.closeDrawer(GravityCompat.END)
                startActivity(NotificationsActivity.newIntent(this@BaseDashboardActivity))
            }

            item_choose_language.setOnClickListener {
                drawer_layout.closeDrawer(GravityCompat.END)
                showLanguageDialog()
            }

            item_legal_information.setOnClickListener {
                drawer_layout.closeDrawer(GravityCompat.END)
                startActivity(
                    TermsOfUseActivity.newIntent(
                        this@BaseDashboardActivity,
                        TermsOfUseActivity.AgreementType.LEGAL_INFO
                    )
                )
            }
            item_about.setOnClickListener {
                drawer_layout.closeDrawer(GravityCompat.END)
                startActivity(AboutUsActivity.newIntent(this@BaseDashboardActivity))
            }
            item_support.setOnClickListener {
                drawer_layout.closeDrawer(GravityCompat.END)
                startActivity(SupportActivity.newIntent(this@BaseDashboardActivity))
            }
        }
    }

    private fun showLanguageDialog() {
        // Shows the language list centred with a close button. This activity is a
        // LanguageDialogCloseListener, and its handleLanguageDialogClose applies the choice.
        LanguageDialog.newInstance(
            items = LanguageManager.listOfItems(
                c = this
            ).toList(),
            gravity = Gravity.CENTER,
            showCloseButton = true
        ).show(supportFragmentManager, "")
    }

    /**
     * A null or empty key, or the language already stored, changes nothing. Otherwise the new key
     * is saved before reloadActivity runs.
     */
    override fun handleLanguageDialogClose(languageKey: String?) {
        languageKey?.apply {

            if (languageKey.isNotEmpty() && PrefManager.language != languageKey) {

                PrefManager.language = languageKey
                reloadActivity()
            }
        }
    }

    override fun showProgress(isVisible: Boolean) {
        view_activity_progress_layout.setVisibility(isVisible)
    }

    /**
     * Back first closes an open end-side drawer and only leaves the screen when the drawer is
     * already closed.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            drawer_layout.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    override fun getToolbar(): MainToolbarView = main_toolbar
}
