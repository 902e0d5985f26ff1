/*
 * Maps numeric action codes to named clock actions, each with a string resource for its display
 * label. The companion turns a code back into a constant, tests whether a code is an absence, and
 * exposes the absence list and the codes of the add-on buttons. Constants whose label is not shown
 * carry -1 as the resource id, and toString gives an empty string for them.
 */
package com.landano.clock2go2020.common

import android.content.Context
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R

enum class ActionType(val type: Int, private val stringResId: Int) {
    WORK_START(1, R.string.login),
    WORK_END(2, R.string.logout),
    EXIT_TO_SERVICE(3, R.string.exit_to_service),
    RE_ENTER_FROM_SERVICE(4, R.string.re_enter_from_service),
    VACATION(5, R.string.absence_vacation),
    RESERVE_SERVICE(6, R.string.absence_reserve_service),
    DISEASE(7, R.string.absence_disease),
    COURSE(8, R.string.absence_course),
    GENERAL_ABSENCE(9, R.string.absence_general),
    KID_DISEASE(10, R.string.absence_kid_disease),
    MOURNING(43, R.string.absence_mourning),
    ELECTIONS_DAY(44, R.string.absence_elections_day),
    TRAINING(45, R.string.absence_training),
    MATERNITY(46, R.string.absence_maternity),
    EMERGENCY(47, R.string.absence_emergency),
    WEDDING(48, R.string.absence_wedding),
    ACCIDENT(49, R.string.absence_accident),
    WOMANS_DAY(60, R.string.absence_womens_day),
    HMO_VISIT(61, R.string.absence_hmo_visit),
    COMPANY_TRIP(62, R.string.absence_company_trip),
    DECLARATION_DAY(63, R.string.absence_declaration_day),
    OPTIONAL_HOLIDAY(64, R.string.absence_optional_holiday),
    SPOUSE_DISEASE(65, R.string.absence_spouse_disease),
    PARENT_DISEASE(66, R.string.absence_parent_disease),
    MEETINGS(67, R.string.absence_meetings),
    UNPAID_VACATION(68, R.string.absence_unpaid_vacation),
    HALF_DAY_VACATION(95, R.string.absence_half_day_vacation),
    CORONA_QUARANTINE(97, R.string.absence_corona_quarantine),
    PAIRING(101, R.string.absence_pairing),
    AVAILABLE(102, R.string.absence_available),
    SIGNED_REPORT(92, R.string.absence_signed_report),
    /**
     * From here down the resource id is -1, so these actions have no label and toString returns an
     * empty string.
     */
    START_TRACKING(70, -1),
    END_TRACKING(71, -1),
    GEOLOCATION(72, -1),
    START_DISTANCE(74, -1),
    END_DISTANCE(75, -1),
    START_BREAK(98, -1),
    END_BREAK(99, -1),
    END_START(901, -1),
    EVENT_START(999, -1),
    EVENT_ENTRY(303, -1),
    EVENT_EXIT(304, -1),
    SAMPLE_REPORT(106, -1);

    /**
     * Uses the given context when it is non-null, otherwise the application-wide context, so
     * callers may omit it. For example, VACATION.toString() reads absence_vacation, and
     * START_BREAK.toString() returns "".
     */
    fun toString(context: Context? = null): String {
        if (stringResId != -1) {
            return context?.getString(stringResId) ?: Ok2GoApplication.context.getString(stringResId)
        }
        return ""
    }

    companion object {
        /**
         * A new list is built on each read, in this order. It holds the labelled absences from
         * VACATION through AVAILABLE but not SIGNED_REPORT.
         */
        val listOfAbsence: List<ActionType>
            get() = listOf(
                VACATION,
                RESERVE_SERVICE,
                DISEASE,
                COURSE,
                GENERAL_ABSENCE,
                KID_DISEASE,
                MOURNING,
                ELECTIONS_DAY,
                TRAINING,
                MATERNITY,
                EMERGENCY,
                WEDDING,
                ACCIDENT,
                WOMANS_DAY,
                HMO_VISIT,
                COMPANY_TRIP,
                DECLARATION_DAY,
                OPTIONAL_HOLIDAY,
                SPOUSE_DISEASE,
                PARENT_DISEASE,
                MEETINGS,
                UNPAID_VACATION,
                HALF_DAY_VACATION,
                CORONA_QUARANTINE,
                PAIRING,
                AVAILABLE
            )
        /**
         * Linear search over all constants; 3 gives EXIT_TO_SERVICE and an unknown code such as 11
         * gives null.
         */
        fun getActionByType(type: Int): ActionType? {
            return values().find { it.type == type }
        }
        /**
         * Works on raw codes through ranges and single values, not through listOfAbsence. For
         * example, 44 falls in 43..49 and gives true, 92 gives true, and null, 101 and 102 give
         * false.
         */
        fun isAbsence(type: Int?): Boolean {
            return when (type) {
                in (5..10),
                in (43..49),
                in (60..68),
                95,
                97,
                92 -> true
                else -> false
            }
        }
        /**
         * A new set is built on each read and holds codes 3 and 4.
         */
        val addonButtonsTypes: Set<Int>
            get() = setOf(EXIT_TO_SERVICE.type, RE_ENTER_FROM_SERVICE.type)
    }

}
