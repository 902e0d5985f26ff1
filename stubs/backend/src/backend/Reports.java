// A stand-in for the app's server, which can't be had: the reports and statistics of the replacement backend.
package backend;

import backend.Store.Employee;
import backend.Store.Task;
import backend.Store.Trn;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Pairs an employee's stored transactions (entry with exit, break start with break end) in the zone of
 * the request, and computes from them the month reports, today's reports and timers, and the statistics.
 */
final class Reports {
    static final DateTimeFormatter LONG = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("HH:mm");

    static boolean isAbsence(int type) {
        return type >= 5 && type <= 10 || type >= 43 && type <= 49 || type >= 60 && type <= 68
                || type == 92 || type == 95 || type == 97 || type == 101 || type == 102;
    }

    static boolean isEntry(int type) { return type == 1 || type == 4 || type == 303 || type == 901; }

    static boolean isExit(int type) { return type == 2 || type == 3 || type == 304; }

    /** A work or break pair; a side is null when it was never reported. A single is an absence or other one-off. */
    final class Pair {
        Trn in, out;
        boolean isBreak, single, open;
        LocalDate date;

        double hours() {
            return in == null || out == null || single ? 0 : Duration.between(in.at, out.at).getSeconds() / 3600.0;
        }

        /** Missing a side, unless it is the pair still open today. */
        boolean missing() {
            return !single && (in == null || out == null) && !(open && date.equals(today()));
        }
    }

    /** The employee's per-month numbers. */
    static final class Stats {
        double hours;
        int absences, misses, workDays, inOut;
    }

    final Store store;
    final ZoneId zone;

    Reports(Store store, ZoneId zone) {
        this.store = store;
        this.zone = zone;
    }

    LocalDate today() { return LocalDate.now(zone); }

    LocalDate date(Instant at) { return at.atZone(zone).toLocalDate(); }

    static double round(double hours) { return Math.round(hours * 100) / 100.0; }

    List<Pair> pairs(long empId) {
        List<Pair> pairs = new ArrayList<>();
        Pair work = null, pause = null;
        for (Trn trn : store.trns(empId)) {
            Pair pair = new Pair();
            if (trn.type == 98) {
                pair.in = trn;
                pair.isBreak = true;
                pause = pair;
            } else if (trn.type == 99) {
                if (pause != null) {
                    pause.out = trn;
                    pause = null;
                    continue;
                }
                pair.out = trn;
                pair.isBreak = true;
            } else if (isEntry(trn.type)) {
                // a switch of task (901) closes the open pair at the same moment; another entry leaves it open
                if (work != null && trn.type == 901) work.out = trn;
                pair.in = trn;
                work = pair;
            } else if (isExit(trn.type)) {
                if (work != null) {
                    work.out = trn;
                    work = null;
                    continue;
                }
                pair.out = trn;
            } else {
                pair.in = pair.out = trn;
                pair.single = true;
            }
            pair.date = date((pair.in != null ? pair.in : pair.out).at);
            pairs.add(pair);
        }
        if (work != null) work.open = true;
        if (pause != null) pause.open = true;
        return pairs;
    }

    Pair openWork(long empId) {
        for (Pair pair : pairs(empId)) if (pair.open && !pair.isBreak) return pair;
        return null;
    }

    Stats stats(long empId, YearMonth month) {
        Stats stats = new Stats();
        Set<LocalDate> days = new HashSet<>();
        double breaks = 0;
        for (Pair pair : pairs(empId)) {
            if (!YearMonth.from(pair.date).equals(month)) continue;
            if (pair.single) {
                if (isAbsence(pair.in.type)) stats.absences++;
                continue;
            }
            if (pair.missing()) stats.misses++;
            if (pair.isBreak) {
                breaks += pair.hours();
                continue;
            }
            stats.hours += pair.hours();
            stats.inOut += (pair.in == null ? 0 : 1) + (pair.out == null ? 0 : 1);
            days.add(pair.date);
        }
        stats.hours = round(Math.max(0, stats.hours - breaks));
        stats.workDays = days.size();
        return stats;
    }

    /** The current month and the two before it, keyed "MM" in order. */
    Map<String, Object> monthlyStats(long empId) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int back = 2; back >= 0; back--) {
            YearMonth month = YearMonth.from(today()).minusMonths(back);
            Stats stats = stats(empId, month);
            map.put(String.format(Locale.US, "%02d", month.getMonthValue()),
                    Json.obj("misses", stats.misses, "vacations", stats.absences, "workingHours", stats.hours));
        }
        return map;
    }

    /** The month's day reports keyed yyyy-MM-dd, ascending; a day with several pairs lists them in dayReports. */
    Map<String, Object> month(Employee employee, YearMonth month, boolean forManager) {
        Map<LocalDate, List<Map<String, Object>>> rows = new TreeMap<>();
        Map<LocalDate, Double> totals = new TreeMap<>();
        for (Pair pair : pairs(employee.empId)) {
            if (!YearMonth.from(pair.date).equals(month)) continue;
            rows.computeIfAbsent(pair.date, date -> new ArrayList<>()).add(row(pair, employee, forManager));
            totals.merge(pair.date, pair.isBreak ? -pair.hours() : pair.hours(), Double::sum);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        rows.forEach((date, dayRows) -> {
            Map<String, Object> day = new LinkedHashMap<>(dayRows.get(0));
            if (dayRows.size() > 1) {
                day.put("dayReports", dayRows);
                for (Map<String, Object> row : dayRows) {
                    // the day shows its first entry and its last exit (the times sort as text)
                    if (row.get("timeIn") != null && (day.get("timeIn") == null || ((String) row.get("timeIn")).compareTo((String) day.get("timeIn")) < 0)) {
                        day.put("timeIn", row.get("timeIn"));
                    }
                    if (row.get("timeOut") != null && (day.get("timeOut") == null || ((String) row.get("timeOut")).compareTo((String) day.get("timeOut")) > 0)) {
                        day.put("timeOut", row.get("timeOut"));
                    }
                }
            }
            day.put("totalHours", round(Math.max(0, totals.get(date))));
            map.put(date.toString(), day);
        });
        return map;
    }

    private Map<String, Object> row(Pair pair, Employee employee, boolean forManager) {
        Trn first = pair.in != null ? pair.in : pair.out;
        Task task = store.task(employee.company, pair.in != null && pair.in.taskId != null ? pair.in.taskId : first.taskId);
        Map<String, Object> row = Json.obj("date", pair.date.toString(), "taskName", task == null ? null : task.taskName,
                "totalHours", round(pair.hours()));
        side(row, "In", pair.in);
        side(row, "Out", pair.out);
        if (forManager) {
            row.put("empId", employee.empId);
            row.put("empName", employee.empName);
        } else {
            if (!employee.company.standards.isEmpty()) {
                row.put("standardIn", employee.company.standards.get(0).startTime);
                row.put("standardOut", employee.company.standards.get(0).finishTime);
            }
            row.put("healthDisclaimerAccepted", first.health);
            row.put("trnsType", first.trnsType == null ? 0 : first.trnsType);
        }
        return row;
    }

    private void side(Map<String, Object> row, String side, Trn trn) {
        if (trn == null) return;
        row.put("reportId" + side, trn.id);
        row.put("time" + side, LONG.format(trn.at.atZone(zone)));
        row.put("actionType" + side, trn.type);
        row.put("remark" + side, trn.remark);
        row.put("lon" + side, trn.lon);
        row.put("lat" + side, trn.lat);
        row.put("location" + side, trn.location);
        row.put("status" + side, trn.status);
    }

    /** Today's transactions, and an entry still open from an earlier day, newest first. */
    List<Map<String, Object>> lastReports(Employee employee) {
        List<Trn> today = new ArrayList<>();
        for (Trn trn : store.trns(employee.empId)) if (date(trn.at).equals(today())) today.add(0, trn);
        Pair open = openWork(employee.empId);
        if (open != null && !open.date.equals(today())) today.add(open.in);
        List<Map<String, Object>> list = new ArrayList<>();
        Instant accepted = store.healthAccepted.get(employee.empId + "/" + today());
        if (employee.appPermission == 0 && accepted != null) {
            list.add(Json.obj("date", today().toString(), "time", TIME.format(accepted.atZone(zone)), "healthDisclaimerAccepted", 1));
        }
        for (Trn trn : today) {
            Task task = store.task(employee.company, trn.taskId);
            list.add(Json.obj("date", date(trn.at).toString(), "time", TIME.format(trn.at.atZone(zone)), "actionType", trn.type,
                    "location", trn.location, "lon", trn.lon, "lat", trn.lat, "taskId", trn.taskId,
                    "taskName", task == null ? null : task.taskName, "remark", trn.remark,
                    "healthDisclaimerAccepted", trn.health, "event", trn.event, "extraFields", trn.extra));
        }
        return list;
    }

    /** Seconds worked today (breaks taken off) and of the break in progress. */
    int[] todayTimes(long empId) {
        Instant now = Instant.now();
        Instant startOfDay = today().atStartOfDay(zone).toInstant();
        long work = 0, pause = 0, activeBreak = 0;
        for (Pair pair : pairs(empId)) {
            if (pair.single || pair.in == null || !pair.date.equals(today()) && !pair.open) continue;
            Instant end = pair.out != null ? pair.out.at : pair.open ? now : null;
            if (end == null) continue;
            long seconds = Duration.between(pair.in.at.isBefore(startOfDay) ? startOfDay : pair.in.at, end).getSeconds();
            if (!pair.isBreak) {
                work += seconds;
                continue;
            }
            pause += seconds;
            if (pair.open) activeBreak = seconds;
        }
        return new int[]{(int) Math.max(0, work - pause), (int) activeBreak};
    }

    /** Hours the employee worked on the task this month. */
    float hoursOnTask(long empId, String taskId) {
        double hours = 0;
        for (Pair pair : pairs(empId)) {
            if (!pair.isBreak && pair.in != null && taskId.equals(pair.in.taskId)
                    && YearMonth.from(pair.date).equals(YearMonth.from(today()))) hours += pair.hours();
        }
        return (float) round(hours);
    }
}
