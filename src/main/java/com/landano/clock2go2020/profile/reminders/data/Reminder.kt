/*
 * Describes one reminder by day, hour, minute and type; reminderId may be null, and cancelReminder
 * then recomputes the time.
 */
package com.landano.clock2go2020.profile.reminders.data

class Reminder(
    var reminderId: Long?,
    val dayOfWeek: ReminderDay,
    val hour: Int,
    val minute: Int,
    val type: ReminderType
) {
    override fun toString(): String {
        return "Id: $reminderId, day of week: ${dayOfWeek.name}, time: $hour:$minute, type: ${type.name}"
    }
}
