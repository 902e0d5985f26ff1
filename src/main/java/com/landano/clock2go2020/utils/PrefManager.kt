/*
 * Persists app settings and cached model objects in the application's default SharedPreferences,
 * with each property reading on get and writing on set. Plain values use the typed getters with a
 * fallback default. Lists, sets and model objects are stored as JSON text by Gson and parsed back
 * through TypeToken types so their generic element types are kept. Every write goes through
 * edit().apply(), which updates memory at once and saves to disk in the background. Several keys
 * are looked up from string resources through the application context, so that context must exist
 * before those properties are used.
 */
package com.landano.clock2go2020.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R
import com.landano.clock2go2020.profile.reminders.data.Reminder
import com.landano.clock2go2020.profile.reminders.data.ReminderDay
import com.landano.core.models.Company
import com.landano.core.models.TaskSearch
import java.util.Date
import timber.log.Timber

object PrefManager {
    /**
     * Read once, when PrefManager is first accessed, so Ok2GoApplication.defaultPreference must
     * already be set up by then.
     */
    private val preference = Ok2GoApplication.defaultPreference

    var requestingLocationUpdates: Boolean
        get() = preference.getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false)
        set(value) = preference.edit().putBoolean(KEY_REQUESTING_LOCATION_UPDATES, value).apply()

    /**
     * The default of "" is never null, so the cast to String holds and a missing key reads as an
     * empty string.
     */
    var language: String
        get() = preference.getString(Ok2GoApplication.context.resources.getString(R.string.language_preference_key), "") as String
        set(value) {
            // A value of "und" is dropped, so whatever language was stored before stays in place.
            if (value != "und")
                preference.edit().putString(Ok2GoApplication.context.resources.getString(R.string.language_preference_key), value).apply()
        }

    var udid: String
        get() = preference.getString(Ok2GoApplication.context.resources.getString(R.string.udid_preference_key), "") as String
        set(value) {
            preference.edit().putString(Ok2GoApplication.context.resources.getString(R.string.udid_preference_key), value).apply()
        }

    var phoneNumber: String
        get() = preference.getString(Ok2GoApplication.context.resources.getString(R.string.phone_preference_key), "") as String
        set(value) {
            preference.edit().putString(Ok2GoApplication.context.resources.getString(R.string.phone_preference_key), value).apply()
        }

    var email: String
        get() = preference.getString(Ok2GoApplication.context.resources.getString(R.string.email_preference_key), "") as String
        set(value) {
            preference.edit().putString(Ok2GoApplication.context.resources.getString(R.string.email_preference_key), value).apply()
        }

    /**
     * -1 is returned when no company id has been stored.
     */
    var selectedCompanyId: Int
        get() = preference.getInt(Ok2GoApplication.context.resources.getString(R.string.selected_company_id_preference_key), -1)
        set(value) {
            preference.edit().putInt(Ok2GoApplication.context.resources.getString(R.string.selected_company_id_preference_key), value).apply()
        }

    /**
     * Unlike the other string properties, a missing key reads as null; storing null through
     * putString removes the key.
     */
    var userIconPath: String?
        get() = preference.getString(Ok2GoApplication.context.resources.getString(R.string.user_icon_path_preference_key), null)
        set(value) {
            preference.edit().putString(Ok2GoApplication.context.resources.getString(R.string.user_icon_path_preference_key), value).apply()
        }

    var managerAppToken: String
        get() = preference.getString(Ok2GoApplication.context.resources.getString(R.string.manager_app_token_preference_key), "") as String
        set(value) {
            preference.edit().putString(Ok2GoApplication.context.resources.getString(R.string.manager_app_token_preference_key), value).apply()
        }

    var reminderDays: List<ReminderDay>
        get() {
            val json = preference.getString("reminder_days", "")

            // Both a missing key and an empty string fall back to five default days, SUNDAY
            // through THURSDAY, and those defaults are not written back.
            return if (!json.isNullOrEmpty()) {
                val listType = object : TypeToken<List<ReminderDay>>() {}.type
                Gson().fromJson(json, listType)
            } else {
                arrayListOf(ReminderDay.SUNDAY, ReminderDay.MONDAY, ReminderDay.TUESDAY, ReminderDay.WEDNESDAY, ReminderDay.THURSDAY)
            }
        }
        set(value) {
            val json = Gson().toJson(value)
            preference.edit().putString("reminder_days", json).apply()
        }

    var reminders: List<Reminder>
        get() {
            val json = preference.getString("reminders", "")

            // An empty list is returned when nothing has been saved, so callers never see null
            // here.
            return if (!json.isNullOrEmpty()) {
                val listType = object : TypeToken<List<Reminder>>() {}.type
                Gson().fromJson(json, listType)
            } else {
                ArrayList()
            }
        }
        set(value) {
            val json = Gson().toJson(value)
            preference.edit().putString("reminders", json).apply()
        }

    var lastCompaniesLoadDate: Date
        get() {
            val time = preference.getLong("last_companies_load_date", 0L)

            // A stored 0 means nothing was saved, and the current moment is returned instead, so
            // "never loaded" reads the same as "loaded just now".
            return if (time != 0L)
                Date(time)
            else
                Date()
        }
        set(value) {
            preference.edit().putLong("last_companies_load_date", value.time).apply()
        }

    var lastMultiLoginDate: Date
        get() {
            val time = preference.getLong("last_multi_login_date", 0L)

            // Same fallback as lastCompaniesLoadDate: with no stored time, the current moment is
            // returned.
            return if (time != 0L)
                Date(time)
            else
                Date()
        }
        set(value) {
            preference.edit().putLong("last_multi_login_date", value.time).apply()
        }

    var lastMultiLoginEmpIds: Set<Long>
        get() {
            val json = preference.getString("last_multi_login_emp_ids", null)

            // Only a missing key gives the empty set; the stored JSON is a number array such as
            // [12,34], which Gson reads back as a Set of Long values.
            return if (json != null) {
                val listType = object : TypeToken<Set<Long>>() {}.type
                Gson().fromJson(json, listType)
            } else {
                emptySet()
            }
        }
        set(value) {
            val json = Gson().toJson(value)
            preference.edit().putString("last_multi_login_emp_ids", json).apply()
        }

    var lastMultiLoginTask: Company.Task?
        get() {
            val json = preference.getString("last_multi_login_task", null)

            return if (json != null) {
                val listType = object : TypeToken<Company.Task>() {}.type
                Gson().fromJson(json, listType)
            } else {
                null
            }
        }
        set(value) {
            // Gson turns a null task into the text "null", which the getter parses back to null,
            // so clearing the value works by going through the JSON path.
            val json = Gson().toJson(value)
            preference.edit().putString("last_multi_login_task", json).apply()
        }

    var lastCompany: Company?
        get() {
            val json = preference.getString("last_company", null)
            // Logs the raw stored JSON at debug level on every read.
            Timber.d("json = $json")

            return if (json != null) {
                val listType = object : TypeToken<Company>() {}.type
                Gson().fromJson(json, listType)
            } else {
                null
            }
        }
        set(value) {
            val json = Gson().toJson(value)
            preference.edit().putString("last_company", json).apply()
        }

    var companies: List<Company>?
        get() {
            val json = preference.getString("companies", null)
            Timber.d("json = $json")

            // Null means the list was never saved, while a saved empty list comes back as an empty
            // list parsed from "[]".
            return if (json != null) {
                val listType = object : TypeToken<List<Company>>() {}.type
                Gson().fromJson(json, listType)
            } else {
                null
            }
        }
        set(value) {
            val json = Gson().toJson(value)
            preference.edit().putString("companies", json).apply()
        }


    var lastTask: Company.Task?
        get() {
            val json = preference.getString("last_task", null)
            Timber.d("json = $json")

            // Reads the task saved under "last_task", which is stored apart from
            // lastMultiLoginTask even though both hold a Company.Task.
            return if (json != null) {
                val listType = object : TypeToken<Company.Task>() {}.type
                Gson().fromJson(json, listType)
            } else {
                null
            }
        }
        set(value) {
            val json = Gson().toJson(value)
            preference.edit().putString("last_task", json).apply()
        }

    var lastAlarm: Long
        get() {
            // 0 is returned when no alarm time has been stored.
            return preference.getLong("last_alarm", 0)
        }
        set(value) {
            preference.edit().putLong("last_alarm", value).apply()
        }

    /**
     * Defaults to 1 when no type has been stored.
     */
    var lastTrnsType: Int
        get() = preference.getInt("last_trns_type", 1)
        set(value) {
            preference.edit().putInt("last_trns_type", value).apply()
        }

    var tasksSearch: HashSet<TaskSearch>?
    get() {
        val json = preference.getString("tasks_search", null)
        Timber.d("json = $json")

        // There is no null check here: when the key is missing, json is null and Gson's fromJson
        // returns null for it, so the property is null.
        return Gson().
            fromJson(json, object : TypeToken<HashSet<TaskSearch>>() {}.type)

    }
    set(tasks) {
        val json = Gson().toJson(tasks)
        preference.edit().putString("tasks_search", json).apply()
    }

    /**
     * Only requestingLocationUpdates uses this constant; the other keys are either resource
     * strings or inline literals.
     */
    private const val KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates"
}
