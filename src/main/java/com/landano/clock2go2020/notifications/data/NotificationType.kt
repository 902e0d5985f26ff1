/*
 * Each constant names one kind of notification and carries the string resource used as its title,
 * and rows store a constant by its position in this list.
 */
package com.landano.clock2go2020.notifications.data

import androidx.annotation.StringRes
import com.landano.clock2go2020.R

/**
 * Titles need not be unique: the four labour-law alerts share one string, and REPORTS_ISSUE,
 * SYSTEM_ISSUE and SERVICE_MESSAGE share another.
 */
enum class NotificationType(
    @StringRes val titleStringId: Int
) {
    /**
     * Stored rows hold the ordinal, so reordering, removing or inserting before existing constants
     * changes what saved rows mean; append new constants at the end.
     */
    ENTRY_ALERT(R.string.lack_of_entry),
    EXIT_ALERT(R.string.lack_of_exit),
    ABSENCE_ALERT(R.string.absence),
    ENTRY_REMINDER(R.string.duty_entry_reminder),
    EXIT_REMINDER(R.string.duty_exit_reminder),
    PERSONAL_REMINDER(R.string.personal_reminder),
    MISSES_ALERT_EMP(R.string.misses_for_employee),
    MISSES_ALERT_MANAGER(R.string.misses_for_manager),
    PRESENCE_REPORT(R.string.attendance_report_confirmation),
    STANDARD_HOURS_ALERT(R.string.alert_by_behavior),
    ADDITIONAL_HOURS_ALERT(R.string.overtime),
    POLYGON_ENTRY_ALERT(R.string.exception_from_polygon),
    POLYGON_EXIT_ALERT(R.string.different_polygon),
    THREE_DAYS_ALERT(R.string.did_not_report_for_3_days),
    TWELVE_HOURS_ALERT(R.string.labor_laws),
    SEVEN_DAYS_ALERT(R.string.labor_laws),
    FIFTEEN_HOURS_ALERT(R.string.labor_laws),
    FOUR_SATURDAYS_ALERT(R.string.labor_laws),
    INITIATED_MESSAGE(R.string.proactive_message),
    REPORTS_ISSUE(R.string.system_notifications),
    SYSTEM_ISSUE(R.string.system_notifications),
    SERVICE_MESSAGE(R.string.system_notifications)
}
