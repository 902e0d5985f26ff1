/*
 * The two reminder kinds, each mapped to its own boolean extra by RemindersManager.
 */
package com.landano.clock2go2020.profile.reminders.data

enum class ReminderType {
    LOGIN_REMINDER,
    LOGOUT_REMINDER
}
