package com.landano.clock2go2020.reports

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.landano.clock2go2020.AppTestBase
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.bottomDialog.ResultDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** What the report screens' tests share: finding the dialogs shown, picking dates and times, reading list rows. */
@Config(qualifiers = "w600dp-h2000dp")
abstract class ReportScreenTest : AppTestBase() {

    lateinit var activity: AppCompatActivity
    val today: LocalDate = LocalDate.now()

    /** Lets the dialogs lay out and their animations run. */
    fun frames() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); settle() }

    fun click(id: Int, root: View) {
        root.findViewById<View>(id).performClick()
        frames()
    }

    inline fun <reified T : Fragment> shown(): T =
            activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }
                    ?: throw AssertionError("no ${T::class.java.simpleName} shown")

    fun resultText(): String = shown<ResultDialog>().requireView().let {
        listOf(R.id.tv_title, R.id.tv_subtitle).joinToString("|") { id -> it.findViewById<TextView>(id).text }
    }

    /** Sets the time picker of the time dialog shown last (a framework or an AppCompat AlertDialog) and presses OK. */
    fun pickTime(hour: Int, minute: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        fun picker(view: View): TimePicker? = view as? TimePicker
                ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { picker(group.getChildAt(it)) } }
        picker(dialog.window!!.decorView)!!.apply { this.hour = hour; this.minute = minute }
        dialog.findViewById<View>(android.R.id.button1).performClick()
        frames()
    }

    fun pickDate(date: LocalDate) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
    }

    /** Fills the date and the login and logout times of the add-report dialog. */
    fun fillPair(dialog: View, day: LocalDate, login: Pair<Int, Int>, logout: Pair<Int, Int>) {
        click(R.id.btn_date, dialog)
        pickDate(day)
        click(R.id.btn_login_time, dialog)
        pickTime(login.first, login.second)
        click(R.id.btn_logout_time, dialog)
        pickTime(logout.first, logout.second)
    }

    /** Clicks the row whose text view textId shows text. */
    fun clickRow(list: RecyclerView, textId: Int, text: String) {
        rowViews(list).first { it.findViewById<TextView>(textId)?.text == text }.performClick()
        frames()
    }

    fun choose(spinner: Spinner, item: String) {
        spinner.setSelection((0 until spinner.count).first { spinner.adapter.getItem(it) == item })
        frames()
    }

    fun ui(date: LocalDate): String = date.format(DateTimeFormatter.ofPattern("dd.MM"))

    fun monthName(date: LocalDate): String =
            activity.getString(activity.resources.getIdentifier("month_%02d".format(date.monthValue), "string", activity.packageName))

    fun rowViews(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /** The texts of the given columns of each row, "" for a column not shown. */
    fun texts(list: RecyclerView, vararg columns: Int): List<List<String>> = rowViews(list).map { row ->
        columns.map { row.findViewById<TextView>(it)?.takeIf { view -> view.visibility == View.VISIBLE }?.text?.toString() ?: "" }
    }
}
