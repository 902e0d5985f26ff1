/*
 * Gathers the app's date and time conversions in one stateless object, mostly parsing strings into
 * Date and formatting Date back into strings through the same pair of helpers, parseDate and
 * formatDate, with fixed patterns under Locale.US. Server strings use yyyy-MM-dd or yyyy-MM-dd
 * HH:mm:ss, UI strings use dotted or slashed day-first patterns, and times use HH:mm variants.
 * Calendar-based helpers compare days, times and months against the device clock. It also opens a
 * themed DatePickerDialog and hands the chosen day back as a Calendar.
 */
package com.landano.clock2go2020.utils

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import com.landano.clock2go2020.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

@SuppressLint("SimpleDateFormat")
object DateHelper {

    private const val SERVER_DATE_FORMAT = "yyyy-MM-dd"
    private const val LONG_SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    private const val SHORT_TIME_FORMAT = "HH:mm"
    private const val MIDDLE_TIME_FORMAT = "HH:mm:ss"
    private const val LONG_TIME_FORMAT = "HH:mm:ss.SSS"
    private const val UI_REPORT_DATE_FORMAT = "dd.MM"
    private const val SLASHED_LONG_DATE_FORMAT = "dd/MM/yyyy"
    private const val DOTTED_DATE_FORMAT = "dd.MM.yyyy"
    const val SLASHED_DATE_FORMAT = "dd/MM/yy"

    fun getCurrentDate(): Date = Calendar.getInstance().time
    fun getCurrentDateString(): String = formatDate(getCurrentDate(), SERVER_DATE_FORMAT)
    fun getDateString(date: Date): String = formatDate(date, SERVER_DATE_FORMAT)
    /**
     * Calendar.MONTH is zero-based, so one is added to give 1 to 12.
     */
    fun getCurrentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1
    fun getCurrentTime(): Long = getCurrentDate().time
    fun getCurrentHour() = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    /**
     * Pads single-digit months to two characters, for example 3 becomes "03", while 10 to 12 pass
     * through unchanged.
     */
    fun getMonthString(month: Int = getCurrentMonth()): String =
        if (month > 9) month.toString() else String.format(Locale.US, "%02d", month)

    fun getMonthFromServerDateString(dateString: String) =
        String.format(
            Locale.US, "%02d",
            Calendar.getInstance().let { calendar ->
                calendar.time = parseServerDate(dateString)
                calendar.get(Calendar.MONTH) + 1
            }
        )

    /**
     * For yyyy-MM-dd strings the last three characters are "-dd", so this compares only the
     * year-month prefix.
     */
    fun isSameMonth(firstDate: String, secondDate: String) =
        firstDate.dropLast(3) == secondDate.dropLast(3)

    fun formatDateFromLongServerDate(date: String, dateFormat: String) =
        SimpleDateFormat(LONG_SERVER_DATE_FORMAT, Locale.US).parse(date).let {
            SimpleDateFormat(dateFormat, Locale.US).format(it)
        }

    fun formatDateToLongServerDate(date: String, initDateFormat: String) =
        SimpleDateFormat(initDateFormat, Locale.US).parse(date).let {
            SimpleDateFormat(LONG_SERVER_DATE_FORMAT, Locale.US).format(it)
        }

    /**
     * A month later than the current one is taken as last year's: asked for "11" while the current
     * month is 3, the year is decremented before formatting as "year-11". A null month uses the
     * current month and year, and a non-numeric month throws NumberFormatException.
     */
    fun getFormattedMonth(month: String? = null) = String.format(
        Locale.US, "%d-%02d",
        if ((month?.toInt() ?: getCurrentMonth()) <= getCurrentMonth()) Calendar.getInstance().get(Calendar.YEAR)
        else Calendar.getInstance().get(Calendar.YEAR) - 1,
        month?.toInt() ?: getCurrentMonth()
    )

    fun getFormattedCurrentDate() = formatDate(DOTTED_DATE_FORMAT, Calendar.getInstance().time)

    fun covertUiDateToServerDate(uiDateString: String) =
        formatDate(SERVER_DATE_FORMAT, parseUiDate(uiDateString))

    fun parseUiDate(uiDateString: String, slashedFormat: Boolean = false): Date =
        if (slashedFormat) parseDate(SLASHED_LONG_DATE_FORMAT, uiDateString)
        else parseDate(DOTTED_DATE_FORMAT, uiDateString)

    fun formatUiDate(date: Date, slashedFormat: Boolean = false) =
        if (slashedFormat) formatDate(SLASHED_LONG_DATE_FORMAT, date)
        else formatDate(DOTTED_DATE_FORMAT, date)

    /**
     * Overload with the arguments swapped, so date-first and format-first callers both end in the
     * same formatter.
     */
    fun formatDate(date: Date, format: String) = formatDate(format, date)

    fun parseServerDate(serverDateString: String) = parseDate(SERVER_DATE_FORMAT, serverDateString)

    fun parseLongServerDate(serverDateString: String) =
        parseDate(LONG_SERVER_DATE_FORMAT, serverDateString)

    fun parseSlashedLongDate(serverDateString: String) =
        parseDate(SLASHED_LONG_DATE_FORMAT, serverDateString)

    fun parseTime(longServerDateString: String) =
        formatDate(parseLongServerDate(longServerDateString), SHORT_TIME_FORMAT)

    /**
     * Output is two zero-padded integer fields joined by a colon; both are truncated, not rounded.
     */
    fun parseTime(time: Float) = String.format(
        Locale.US, "%02d:%02d",
        (time * 60 / 60).toInt(), (time * 60 % 60).toInt()
    )

    fun parseUiReportDate(longServerDateString: String) =
        formatDate(parseServerDate(longServerDateString), UI_REPORT_DATE_FORMAT)

    /**
     * Splits fractional hours into hours and minutes, for example 1.5 gives "01:30". Rounding can
     * yield 60 minutes, as with 1.999 giving 59.94 rounded to 60, so that case carries into the
     * hour and prints "02:00".
     */
    fun convertTimeToHHmm(time: Double): String {
        var hour = time.toInt()
        var minute = ((time - hour) * 60).roundToInt()
        if (minute == 60) {
            hour++
            minute = 0
        }
        return String.format(Locale.US, "%02d:%02d", hour, minute)
    }

    /**
     * Both days are cut to midnight first, so the time of day never affects the count and the
     * order of arguments does not matter.
     */
    fun getDiffInDays(date1: Date, date2: Date): Int {
        val firstCal = Calendar.getInstance().apply { time = date1 }
        firstCal.set(Calendar.HOUR_OF_DAY, 0);
        firstCal.set(Calendar.MINUTE, 0);
        firstCal.set(Calendar.SECOND, 0);
        firstCal.set(Calendar.MILLISECOND, 0);
        val secondCal = Calendar.getInstance().apply { time = date2 }
        secondCal.set(Calendar.HOUR_OF_DAY, 0);
        secondCal.set(Calendar.MINUTE, 0);
        secondCal.set(Calendar.SECOND, 0);
        secondCal.set(Calendar.MILLISECOND, 0);
        // Rounding rather than truncating absorbs a day that is an hour short across a
        // daylight-saving change, where the raw quotient would be about 0.958 and still counts as
        // one day.
        return abs(((firstCal.timeInMillis - secondCal.timeInMillis).toDouble() / (24 * 60 * 60 * 1000)).roundToInt())
    }

    /**
     * Only the hour and minute fields are overwritten; the rest of the Calendar keeps the current
     * date, which the HH:mm output drops.
     */
    fun formatShortTime(hours: Int, minutes: Int): String =
        Calendar.getInstance()
            .apply {
                set(Calendar.HOUR_OF_DAY, hours)
                set(Calendar.MINUTE, minutes)
            }
            .time
            .let { formatShortTime(it) }

    fun parseShortTime(time: String) = parseDate(SHORT_TIME_FORMAT, time)

    fun getTimePairFromShortTime(time: String) =
        time.split(":").let { it[0].toInt() to it[1].toInt() }

    fun parseMiddleTime(time: String) = parseDate(MIDDLE_TIME_FORMAT, time)

    fun formatShortTime(date: Date) = formatDate(SHORT_TIME_FORMAT, date)

    /**
     * SSS reads a plain millisecond count, so the fraction is cut or padded to exactly three
     * digits: "12:30:45.5" becomes "12:30:45.500" (500 ms instead of 5), a longer fraction is cut
     * to three digits, and a string with no dot gets ".000".
     */
    fun parseServerTime(time: String) = parseDate(
        LONG_TIME_FORMAT,
        time.substringBefore('.') + "." + time.substringAfter('.', "").take(3).padEnd(3, '0')
    )

    /**
     * Every parse helper ends here; a string that does not match the pattern throws ParseException
     * instead of returning null.
     */
    fun parseDate(format: String, date: String) =
        SimpleDateFormat(format, Locale.US).parse(date)!!

    fun formatDate(format: String, date: Date) = SimpleDateFormat(format, Locale.US).format(date)

    /**
     * A date on the same calendar day as today never counts as past, even at an earlier hour;
     * otherwise the instants are compared directly.
     */
    fun isFromPast(date: Date, today: Date): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = date
        calendar2.time = today

        return if (calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR] && calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]) false
        else date.before(today)
    }

    /**
     * Both calendars get the same fixed year, month and day, so only the time-of-day fields decide
     * the comparison.
     */
    fun compareTime(date1: Date, date2: Date): Int {
        val first = Calendar.getInstance().also {
            it.time = date1
            it[Calendar.YEAR] = 1970
            it[Calendar.MONTH] = 1
            it[Calendar.DAY_OF_MONTH] = 1
        }
        val second = Calendar.getInstance().also {
            it.time = date2
            it[Calendar.YEAR] = 1970
            it[Calendar.MONTH] = 1
            it[Calendar.DAY_OF_MONTH] = 1
        }
        return first.compareTo(second)
    }

    /**
     * A null string returns 0. The formatter uses the default time zone, so the result is the
     * epoch-millisecond value of that time on the epoch day in local time, not a plain offset into
     * the day unless the zone offset is zero.
     */
    fun convertDateToLong(date: String?): Long {
        val sdf = SimpleDateFormat("HH:mm:ss")
        return sdf.parse(date ?: return 0)?.time ?: 0
    }

    /**
     * DatePickerDialog months are zero-based like Calendar.MONTH, so values pass between them
     * without adjustment. The returned Calendar starts from the current instant and only year,
     * month and day are replaced, so its time of day is the moment of selection.
     */
    fun showDatePickerDialog(context: Context, startDate: Date, minDate: Date? = null, maxDate: Date? = null, onDateSelected: (Calendar) -> Unit) {

        val calendar = Calendar.getInstance().also { it.time = startDate }

        DatePickerDialog(
            context, R.style.DatePickerTheme,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> onDateSelected(Calendar.getInstance().apply {
                this.set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }) },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ).apply {
            // Bounds are applied to the picker before show() so they are already in force when the
            // dialog first appears.
            minDate?.let { datePicker.minDate = it.time }
            maxDate?.let { datePicker.maxDate = it.time }
            show()
        }
    }
}
