/*
 * Hosts the manager dashboard: it swaps the base dashboard's fragment container for the manager
 * layout, shows the daily stats fragment, asks ManagerViewModel for departments and builds a tab
 * bar of three tabs. tabMap links each tab to a fragment. onTabSelected looks up that fragment and
 * either puts it in the container or, for the reporting tab, opens ManagerReportsActivity instead.
 * Each resume selects the middle, daily stats tab.
 */
package com.landano.clock2go2020.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.landano.clock2go2020.R
import com.landano.clock2go2020.dashboard.BaseDashboardActivity
import com.landano.clock2go2020.manager.dailyStats.DailyStatsFragment
import com.landano.clock2go2020.manager.di.ManagerInjection
import com.landano.clock2go2020.manager.employee.EmployeeFragment
import com.landano.clock2go2020.reports.manager.ManagerReportsActivity
import com.landano.clock2go2020.reports.manager.reports.ManagerReportsFragment
import com.landano.clock2go2020.view.main.MainToolbarView

import timber.log.Timber

class ManagerActivity : BaseDashboardActivity(), TabLayout.OnTabSelectedListener {

    private lateinit var managerViewModel: ManagerViewModel

    /**
     * Insertion-ordered map from tab to its fragment; each fragment is created once in initTabMenu
     * and reused on later selections.
     */
    private val tabMap: MutableMap<TabLayout.Tab, Fragment> = linkedMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory supplies the service from ManagerInjection. Scoping to this activity keeps
        // the same view model across configuration changes.
        this.managerViewModel = ViewModelProvider(this,
                ManagerViewModel.ManagerViewModelFactory(ManagerInjection.provideManagerService()))
                .get(ManagerViewModel::class.java)

        // Заменяем фрагмент на наш макет
        val container = findViewById<View>(R.id.fragmentContainer)
        // The placeholder is swapped in place: removing it and adding the inflated layout at the
        // same index keeps its position among siblings. attachToRoot is false so the view can be
        // inserted at that index.
        val parentContainer = container.parent as ViewGroup
        val index = parentContainer.indexOfChild(container)
        parentContainer.removeView(container)
        val view = layoutInflater.inflate(R.layout.activity_manager_container, parentContainer, false)
        parentContainer.addView(view, index)
        launchFragmentIfAbsent(DailyStatsFragment.newInstance(), false)

        findViewById<MainToolbarView>(R.id.main_toolbar).showUserIcon(false)

        managerViewModel.getDepartments()
        // Создаем вкладки
        initTabMenu()
    }

    private fun initTabMenu() {
        Timber.d("tab_layout = ${findViewById<TabLayout>(R.id.tab_layout)}, find view = ${findViewById<TabLayout>(com.landano.ok2go.R.id.tab_layout)}")
        // Вводим сотрудника
        val employeeTab = findViewById<TabLayout>(R.id.tab_layout).newTab()
        employeeTab.text = getString(R.string.employee_category)
        employeeTab.setIcon(R.drawable.ic_employee)
        findViewById<TabLayout>(R.id.tab_layout).addTab(employeeTab)
        tabMap[employeeTab] = EmployeeFragment.newInstance()
        // Выбор даты для статистики
        val tabBottomFilterBinding = layoutInflater.inflate(R.layout.view_item_tab_layout, null)
        val dayTab = findViewById<TabLayout>(R.id.tab_layout).newTab()
        tabBottomFilterBinding.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_manager_filter)
        // убираем название дня
        val tvText = tabBottomFilterBinding.findViewById<TextView>(R.id.text_view)
        tvText.visibility = View.GONE
        // Сам МЕНЮ
        dayTab.customView = tabBottomFilterBinding
        findViewById<TabLayout>(R.id.tab_layout).addTab(dayTab)
        // A separate DailyStatsFragment instance from the one launched in onCreate.
        tabMap[dayTab] = DailyStatsFragment.newInstance()
        // Отчеты
        val reportingTab = findViewById<TabLayout>(R.id.tab_layout).newTab()
        reportingTab.text = getString(R.string.reporting)
        reportingTab.setIcon(R.drawable.ic_reporting)
        findViewById<TabLayout>(R.id.tab_layout).addTab(reportingTab)
        // This fragment is never shown; it only marks the tab so onTabSelected can recognise it
        // and open the reports activity.
        tabMap[reportingTab] = ManagerReportsFragment.newInstance()

        // Registered after all tabs are added, so adding them sends no callback to this listener.
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(this)
    }

    /**
     * Selecting index 1 on every resume brings the daily stats tab back after returning from the
     * reports activity, which the reporting tab opened.
     */
    override fun onResume() {
        super.onResume()
        // Переключаем на вторую вкладку
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)?.select()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        Timber.d("onTabSelected")
        val fragment = tabMap[tab]
        if (fragment != null) {
            Timber.d("fragment = $fragment")
            // The reporting tab opens a separate activity, so the container keeps its current
            // fragment.
            if (fragment is ManagerReportsFragment) { // Открываем отчетную Activity
                startActivity(ManagerReportsActivity.newIntent(this))
            } else { // Просто переключаем фрагменты
                val transaction = supportFragmentManager.beginTransaction()
                // Swaps out whatever the container holds; no back stack entry is added.
                transaction.replace(R.id.fragmentContainer, fragment)
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                transaction.commit()
            }
        }
    }

    /**
     * Back presses are swallowed, so the back key never closes this screen.
     */
    override fun onBackPressed() {}

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    companion object {

        /**
         * Plain intent for this activity, with no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ManagerActivity::class.java)
        }
    }
}
