package com.landano.clock2go2020.main

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.OnMapReadyCallback
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.SpecialClients
import com.landano.clock2go2020.healthDsclaimer.CoronaDialog
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.notifications.data.NotificationType
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.main.LoginButtonView
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import timber.log.Timber

class MainFragment : BaseFragment<MainViewModel>(), ReportListView.MapStateListener,
	OnMapReadyCallback,
	OnMonthInfoClickListener, View.OnClickListener {

	private var coronaAccepted: Boolean? = null
	private var eventType: Int = 0

	private var isTaskFromQr: Boolean = false
	private var revachaConfirmed: Boolean = false

	private var choseTask: Company.Task? = null

	private fun executeNotificationRequest(data: Intent?) {
		val type = data?.getIntExtra("notification_type_extra", -1) ?: -1
		if (type == -1) return
		// The extra holds a NotificationType ordinal; -1 means the intent carries no notification.
		// An index past the last entry throws.
		when (NotificationType.values()[type]) {
			NotificationType.ENTRY_ALERT, NotificationType.ENTRY_REMINDER -> view!!.findViewById<LoginButtonView>(R.id.btn_login)
				.callOnClick()
			NotificationType.EXIT_ALERT, NotificationType.EXIT_REMINDER -> view!!.findViewById<LoginButtonView>(R.id.btn_logout)
				.callOnClick()
			NotificationType.ABSENCE_ALERT -> view!!.findViewById<TextView>(R.id.tv_absence_left).callOnClick()
			NotificationType.MISSES_ALERT_EMP -> openReportScreen()
			NotificationType.MISSES_ALERT_MANAGER -> openReportScreen()
			NotificationType.STANDARD_HOURS_ALERT -> openReportScreen()
			else -> {}
		}
	}


	private fun executeRequestLogin(resultCode: Int, data: Intent?) {
		if (resultCode == AppCompatActivity.RESULT_OK) {
			val task = data?.getSerializableExtra("tag_task") as Company.Task?
			val remark = data?.getStringExtra("remark_extra_key")
			val files = data?.getStringArrayExtra("files_tag")?.toMutableList()
			eventType = 0
			login(task, remark, files = files)
		} else {
			onLoginCanceled()
		}
	}

	private fun executeConfirmationRequest(data: Intent?) {
		// Nothing is reported until company settings are loaded and the airplane-mode check
		// passes.
		if (viewModel.company.value?.settings == null || !ConnectionManager.checkAirplaneModeSettings(
				requireActivity()
			)
		) {
			return
		}
		// Position checks apply only when reportWithoutPosition is 0. A missing permission or GPS
		// setting ends this call without reporting, so the action must be triggered again.
		if (viewModel.company.value?.settings?.reportWithoutPosition == 0) {
			if (!LocationManager.isLocationPermissionGranted()) {
				LocationManager.requestLocationPermission(requireActivity())
				return
			}
			if (!LocationManager.checkGPSSettings(requireActivity())) {
				return
			}
		}
		val remark = data?.getStringExtra("remark_extra_key")
		// A non-numeric action string throws here. A missing one skips the report.
		val actionBundle = data?.getStringExtra("action_bundle_key")?.toInt()
		if (actionBundle != null) {
			if (viewModel.company.value?.settings?.mustReportPosition == 1) {
				viewModel.getCurrentLocation { location -> viewModel.writeReport(actionBundle, remark, location) }
			} else {
				viewModel.writeReport(actionBundle, remark)
			}
		}
	}

	private fun executeRequestHealthDisclaimer(data: Intent?) {
		coronaAccepted = data?.getBooleanExtra("is_accepted_bundle_key", false) ?: false
		val loginRequestCode =
			data?.getIntExtra("login_request_code_bundle_key", 3) ?: 3
		var resultCode = 7
		if (coronaAccepted == true) {
			// Translate the request that opened the disclaimer into the code sent on acceptance
			resultCode = when (loginRequestCode) {
				3 -> 114
				7 -> 7
				108 -> 113
				else -> 7
			}
			viewModel.acceptHealthDisclaimer(resultCode)
		} else if (viewModel.company.value?.appPermission != 0) {
			if (viewModel.company.value?.settings?.mustHealthDisclaimer == 0) {
				// Declining still logs in with the chosen task when the disclaimer is optional.
				// The third argument is true only when request 108 opened the disclaimer.
				login(choseTask, null, loginRequestCode == 108)
			} else {
				showDialog(CoronaDialog.newInstance(getString(R.string.health_disclaimer_reject), ""), "")
			}
		}
	}

	private fun executeRequestLogout(resultCode: Int, data: Intent?) {
		if (resultCode != AppCompatActivity.RESULT_OK) {
			onLogoutCanceled()
			return
		}
		val task = data?.getSerializableExtra("tag_task") as Company.Task?
		val startNewTask = data?.getBooleanExtra("tag_start_new_task", false) ?: false
		val remark = data?.getStringExtra("remark_extra_key")
		val files = data?.getStringArrayExtra("files_tag")?.toMutableList()
		// Starting a new task skips the picture and remark requirements. A missing requirement
		// reopens the logout dialog instead of logging out.
		if (!startNewTask) {
			if (viewModel.company.value?.settings?.mustPictureOnExit == 1 && files.isNullOrEmpty()) {
				showLogoutDialog(isDistanceMeasurementEnabled(), true)
				return
			}
			if (viewModel.company.value?.settings?.appApplyCommentListOnExit == 1 && remark.isNullOrEmpty()) {
				showLogoutDialog(isDistanceMeasurementEnabled(), true)
				return
			}
		}
		eventType = 0
		logout(task, startNewTask, remark = remark, files = files)
		// The QR flag is cleared only after a completed logout, not when validation reopens the
		// dialog.
		isTaskFromQr = false
	}

	private fun executeLogoutDistanceRequest(resultCode: Int, data: Intent?) {
		if (resultCode != AppCompatActivity.RESULT_OK) {
			onLogoutCanceled()
			return
		}
		val task = data?.getSerializableExtra("tag_task") as Company.Task?
		val startNewTask = data?.getBooleanExtra("tag_start_new_task", false) ?: false
		val remark = data?.getStringExtra("remark_extra_key")
		val files = data?.getStringArrayExtra("files_tag")?.toMutableList()
		// Unlike the plain logout path, only the picture requirement is checked here. The remark
		// may stay empty.
		if (!startNewTask) {
			if (viewModel.company.value?.settings?.mustPictureOnExit == 1 && files.isNullOrEmpty()) {
				showLogoutDialog(isDistanceMeasurementEnabled(), true)
				return
			}
		}
		logout(task, startNewTask, remark, true, files)
	}

	private fun executeRequestAbsence(data: Intent?) {
		val dayOff = data?.getBooleanExtra("tag_day_off", false)
		val dateFrom = data?.getStringExtra("tag_date_from")
		val dateTo = data?.getStringExtra("tag_date_to")
		val actionType = data?.getSerializableExtra("tag_action") as? ActionType
		// The files extra must be present, or this throws.
		val files = data?.getStringArrayExtra("tag_files")!!.toMutableList()
		val employee = data?.getSerializableExtra("tag_employee") as? Company.Employee
		val remark = data?.getStringExtra("tag_remark")
		startDayOff(actionType, dateFrom, dateTo, files, employee?.empId, remark)
	}

	private fun qrUnknownAlert(qr: String) {
		val builder = AlertDialog.Builder(context)
		builder.setTitle(R.string.qr_warning)
		builder.setMessage(R.string.qr_warning_description)
		builder.setCancelable(true)
		builder.setPositiveButton(R.string.positive) { _, _ -> setUnknownTask(qr) }
		builder.setNegativeButton(R.string.negative, null)
		builder.show()
	}

	private fun setUnknownTask(qr: String) {
		view!!.findViewById<CustomSpinner>(R.id.spinner_tasks).text = getString(R.string.qr_unkown_task)
		// The placeholder copies the first company task and renames it with the scanned code. With
		// no company or tasks the chosen task becomes null, and an empty task list throws.
		val taskOrNull = SessionManager.company.value?.tasks?.first()?.copy(
			tagName = qr,
			taskName = getString(R.string.qr_unkown_task)
		)
		this.choseTask = taskOrNull
	}

	private fun sampleReportAlert(sampleReport: Pair<String, String>) {
		val builder = AlertDialog.Builder(context)
		builder.setTitle(sampleReport.second)
		builder.setMessage(sampleReport.first)
		builder.setCancelable(true)
		builder.setPositiveButton(R.string.ok, null)
		builder.show()
	}

	private fun onCompanyPropertiesChanged(company: Company?) {
		Timber.d("onCompanyPropertiesChanged:")
		if (company != null) {
			isTaskFromQr = false
			// The special layout is used only when the client group matches the special client
			// value exactly.
			revachaConfirmed =
				company.clientGrpId != null && company.clientGrpId == SpecialClients.REVACHA_CLIENT.value
			val isBarcodeAvailable =
				(SessionManager.company.value?.settings?.barcodeReports ?: 0) > 0
			if (revachaConfirmed) {
				toRevachaLayout(isBarcodeAvailable)
			} else {
				toDefaultLayout(isBarcodeAvailable)
			}
			initToolbar()
			initMonthInfo(company.monthlyStats)
			updateReportList(company.lastReports)
			updateStandardTime(company.standards)
			handleCompanySettings(company)
			handleSpecialCustomerProperties(company.specialRules)
			handleAddonButtons(company.addonButtons, company.specialRules)
			initDailySchedule(company.dailyWorkSchedule)
			viewModel.checkUserState(company)
			// Without app permission, showHealthDisclaimer 1 opens the disclaimer with code 7, 0
			// shows the no-access dialog, and any other value shows nothing.
			if (company.appPermission == 0) {
				when (company.settings?.showHealthDisclaimer) {
					1 -> viewModel.showHealthDisclaimer(7)
					0 -> showNoAppDialog()
				}
			}
		}
	}

	private fun showNoAppDialog() {
		showErrorDialog(
			resources.getString(R.string.contact_manager_to_get_app_access),
			"",
			false
		)
	}

}
