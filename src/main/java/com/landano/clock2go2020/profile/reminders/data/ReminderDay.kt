/*
 * Reminder days; the SUNDAY to SATURDAY ordinals 1–7 match Calendar's DAY_OF_WEEK values.
 */
package com.landano.clock2go2020.profile.reminders.data

enum class ReminderDay {
    EVERY_DAY,
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY
}
