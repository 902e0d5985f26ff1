// A stand-in for the app's server, which can't be had: the manager actions of the replacement backend.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Handler;
import backend.BackendServer.Refusal;
import backend.Store.Employee;
import backend.Store.Trn;

import com.google.gson.JsonElement;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The Manager API: the token from manager_app_login names the manager and so the company; the employees
 * named in a request must be of that company.
 */
final class ManagerActions {
    private final Store store;

    ManagerActions(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> handlers) {
        handlers.put("get_employees", call -> employees(manager(call), reports(call)));
        handlers.put("get_employee", this::employee);
        handlers.put("add_employee", this::saveEmployee);
        handlers.put("update_employee", this::saveEmployee);
        handlers.put("get_departments", this::departments);
        handlers.put("get_daily_stats", this::dailyStats);
        handlers.put("get_daily_stats_details", this::dailyStatsDetails);
        handlers.put("get_monthly_stats", this::monthlyStats);
        handlers.put("get_monthly_stats_details", this::monthlyStatsDetails);
        handlers.put("get_mgr_reports", this::reportsByDay);
        handlers.put("get_mgr_emp_reports", call -> reports(call).month(member(call), WorkerActions.month(call), true));
        handlers.put("add_mgr_report", this::addReport);
        handlers.put("update_mgr_report", this::updateReport);
        handlers.put("delete_mgr_report", this::deleteReport);
        handlers.put("set_report_status", this::setReportStatus);
        handlers.put("send_mgr_email", this::sendEmail);
        handlers.put("get_month_summary", this::monthSummary);
        handlers.put("set_month_status", this::setMonthStatus);
        handlers.put("get_amuta_signed_report", this::signedReports);
    }

    private Employee manager(Call call) {
        WorkerActions.session(store, call);
        Long empId = call.str("token") == null ? null : store.managerTokens.get(call.str("token"));
        if (empId == null) throw new Refusal(401, "Please log in as a manager");
        return store.employee(empId);
    }

    /** The employee of the body's empId, who must work in the manager's company. */
    private Employee member(Call call) {
        Employee manager = manager(call);
        Employee employee = store.employee(call.needLong("empId"));
        if (employee == null || employee.company != manager.company) throw new Refusal(325, "Invalid employee id");
        return employee;
    }

    private Reports reports(Call call) {
        return new Reports(store, call.zone);
    }

    private Object employees(Employee manager, Reports reports) {
        List<Object> list = new ArrayList<>();
        for (Employee employee : manager.company.employees) {
            Reports.Stats stats = reports.stats(employee.empId, YearMonth.from(reports.today()));
            list.add(Json.obj("empId", employee.empId, "empName", employee.empName, "empCode", employee.empCode,
                    "active", employee.active, "workingHours", (float) stats.hours, "absences", stats.absences));
        }
        return list;
    }

    private Object employee(Call call) {
        Employee employee = member(call);
        return Json.obj("empCode", employee.empCode, "empId", employee.empId, "empName", employee.empName,
                "deptIds", employee.deptIds, "reportWay", employee.reportWay, "empPhone", employee.phone,
                "empEmail", employee.email, "employerEmail", employee.company.employerEmail);
    }

    /** add_employee creates an active employee, update_employee changes one; both answer the whole list. */
    private Object saveEmployee(Call call) {
        Employee manager = manager(call);
        boolean adding = call.need("action").equals("add_employee");
        Employee employee = adding ? new Employee() : member(call);
        long code = call.needLong("empCode");
        for (Employee other : manager.company.employees) {
            if (other != employee && other.empCode == code) throw new Refusal(310, "The employee code is taken");
        }
        if (adding) {
            for (Store.Company company : store.companies) {
                for (Employee other : company.employees) employee.empId = Math.max(employee.empId, other.empId + 1);
            }
            employee.company = manager.company;
            manager.company.employees.add(employee);
        }
        employee.empCode = code;
        employee.empName = call.need("empName");
        employee.phone = Store.digits(call.str("empPhone"));
        employee.email = call.str("empEmail");
        employee.reportWay = call.integer("reportWay") == null ? 1 : call.integer("reportWay");
        employee.deptIds = new ArrayList<>();
        JsonElement deptIds = call.body.get("deptIds");
        if (deptIds != null && deptIds.isJsonArray()) {
            for (JsonElement id : deptIds.getAsJsonArray()) {
                if (manager.company.departments.stream().noneMatch(department -> department.empGrpId == id.getAsInt())) {
                    throw new Refusal(400, "Unknown department");
                }
                employee.deptIds.add(id.getAsInt());
            }
        }
        return employees(manager, reports(call));
    }

    private Object departments(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Department department : manager(call).company.departments) {
            list.add(Json.obj("empGrpId", department.empGrpId, "empGrpName", department.empGrpName, "empGrpCode", department.empGrpCode));
        }
        return list;
    }

    /** Today's status of an employee: entry (in now), miss (a pair lacks a side), full, or none; and the first in and last out. */
    private String[] today(Reports reports, Employee employee) {
        String status = "none", timeIn = null, timeOut = null;
        boolean missing = false;
        for (Reports.Pair pair : reports.pairs(employee.empId)) {
            if (pair.single || pair.isBreak || !pair.date.equals(reports.today())) continue;
            missing |= pair.missing();
            if (pair.in != null && timeIn == null) timeIn = Reports.SHORT.format(pair.in.at.atZone(reports.zone));
            if (pair.out != null) timeOut = Reports.SHORT.format(pair.out.at.atZone(reports.zone));
            status = pair.open ? "entry" : status.equals("entry") ? status : "full";
        }
        if (missing && !status.equals("entry")) status = "miss";
        return new String[]{status, timeIn, timeOut};
    }

    private Object dailyStats(Call call) {
        Reports reports = reports(call);
        Map<String, Integer> counts = new TreeMap<>(Map.of("miss", 0, "full", 0, "none", 0, "entry", 0));
        for (Employee employee : manager(call).company.employees) {
            if (employee.active == 1) counts.merge(today(reports, employee)[0], 1, Integer::sum);
        }
        return counts;
    }

    private Object dailyStatsDetails(Call call) {
        Reports reports = reports(call);
        List<Object> list = new ArrayList<>();
        for (Employee employee : manager(call).company.employees) {
            if (employee.active != 1) continue;
            String[] today = today(reports, employee);
            list.add(Json.obj("id", employee.empId, "EmpName", employee.empName, "status", today[0], "timeIn", today[1],
                    "timeOut", today[2], "deptIds", employee.deptIds));
        }
        return list;
    }

    /** The month's hours, absences and lacks of empId, or of the whole company without one. */
    private Object monthlyStats(Call call) {
        Reports reports = reports(call);
        YearMonth month = WorkerActions.month(call);
        List<Employee> employees = call.str("empId") != null ? List.of(member(call)) : manager(call).company.employees;
        double hours = 0;
        int absences = 0, lacks = 0;
        for (Employee employee : employees) {
            Reports.Stats stats = reports.stats(employee.empId, month);
            hours += stats.hours;
            absences += stats.absences;
            lacks += stats.misses;
        }
        return Json.obj("monthlyWorkedHours", String.format(Locale.US, "%.2f", hours), "monthlyAbsences", absences, "monthlyLacks", lacks);
    }

    private Object monthlyStatsDetails(Call call) {
        Reports reports = reports(call);
        YearMonth month = WorkerActions.month(call);
        List<Object> hours = new ArrayList<>(), absences = new ArrayList<>(), lacks = new ArrayList<>();
        for (Employee employee : manager(call).company.employees) {
            Reports.Stats stats = reports.stats(employee.empId, month);
            hours.add(Json.obj("id", employee.empId, "EmpName", employee.empName, "hours", (float) stats.hours));
            absences.add(Json.obj("id", employee.empId, "EmpName", employee.empName, "absences", stats.absences));
            lacks.add(Json.obj("id", employee.empId, "EmpName", employee.empName, "lacks", stats.misses));
        }
        return Json.obj("monthlyWorkedHoursDetails", hours, "monthlyAbsencesDetails", absences, "monthlyLacksDetails", lacks);
    }

    /** Every employee's day reports by date, then by empId: of the month given, else of the last six months. */
    private Object reportsByDay(Call call) {
        Employee manager = manager(call);
        Reports reports = reports(call);
        YearMonth month = WorkerActions.month(call);
        Map<String, Map<String, Object>> byDay = new TreeMap<>();
        for (Employee employee : manager.company.employees) {
            reports.month(employee, month, true).forEach((date, report) ->
                    byDay.computeIfAbsent(date, key -> new TreeMap<>()).put(String.valueOf(employee.empId), report));
        }
        return byDay;
    }

    private Trn report(Employee employee, Integer reportId, int refusal) {
        Trn trn = reportId == null ? null : store.trn(reportId);
        if (trn == null || trn.empId != employee.empId) throw new Refusal(refusal, "Unknown report");
        return trn;
    }

    private void open(Employee employee, Instant at, Call call) {
        if (store.closed(employee.empId, YearMonth.from(at.atZone(call.zone)))) throw new Refusal(434, "The month is already closed");
    }

    private Object addReport(Call call) {
        Employee employee = member(call);
        Trn trn = new Trn();
        trn.empId = employee.empId;
        trn.type = (int) call.needLong("type");
        trn.at = WorkerActions.time(call, "date");
        open(employee, trn.at, call);
        trn.status = 4;
        store.add(trn);
        return null;
    }

    private Object updateReport(Call call) {
        Employee employee = member(call);
        Trn trn = report(employee, call.integer("reportId"), 321);
        Instant at = WorkerActions.time(call, "date");
        open(employee, trn.at, call);
        open(employee, at, call);
        trn.at = at;
        trn.type = (int) call.needLong("type");
        return null;
    }

    private Object deleteReport(Call call) {
        Employee employee = member(call);
        Trn trn = report(employee, call.integer("reportId"), 311);
        open(employee, trn.at, call);
        trn.deleted = true;
        return null;
    }

    /** Approves (4) or rejects (3) a report, an absence too, with the manager's remark. */
    private Object setReportStatus(Call call) {
        Employee employee = member(call);
        Trn trn = report(employee, call.integer("reportId"), 321);
        int status = (int) call.needLong("status");
        if (status < 0 || status > 4) throw new Refusal(400, "Invalid status");
        trn.status = status;
        trn.managerRemark = call.str("remark");
        return null;
    }

    private Object sendEmail(Call call) {
        Employee manager = manager(call);
        String format = WorkerActions.reportFormat(call);
        YearMonth month = WorkerActions.month(call);
        StringBuilder body = new StringBuilder();
        for (Employee employee : manager.company.employees) {
            body.append(WorkerActions.reportText(reports(call), employee, month, call.integer("type"), format));
        }
        WorkerActions.email(store, call.need("email"), manager.company.clientName + " report " + month + " (" + format + ")", body.toString());
        return null;
    }

    private Object monthSummary(Call call) {
        Reports reports = reports(call);
        YearMonth month = WorkerActions.month(call);
        List<Employee> employees = call.str("empId") != null ? List.of(member(call)) : manager(call).company.employees;
        List<Object> list = new ArrayList<>();
        for (Employee employee : employees) {
            Reports.Stats stats = reports.stats(employee.empId, month);
            Store.MonthState state = store.month(employee.empId, month);
            boolean shlomit = Objects.equals(employee.company.specialRules, 3665);
            list.add(Json.obj("empId", employee.empId, "empCode", employee.empCode, "empName", employee.empName,
                    "totalWorkDays", stats.workDays, "totalInOutTransactions", stats.inOut, "totalMissingReports", stats.misses,
                    "totalAbsenseReports", stats.absences, "totalTimeDecimal", String.format(Locale.US, "%.2f", stats.hours),
                    "monthClosed", state.closed ? 1 : 0, "monthApproved", state.approved ? 1 : 0,
                    "employerName", shlomit ? employee.company.employerName : null,
                    "employerApprovalDate", state.employerApprovalDate, "employerApproval", state.employerApproval,
                    "closedDate", state.closedDate));
        }
        list.sort(Comparator.comparing(summary -> String.valueOf(((Map<?, ?>) summary).get("empName"))));
        return list;
    }

    /** 0 opens the month again, 1 closes it, 2 approves it (and so closes it). */
    private Object setMonthStatus(Call call) {
        Employee employee = member(call);
        YearMonth month = WorkerActions.month(call);
        int status = (int) call.needLong("status");
        if (status < 0 || status > 2) throw new Refusal(400, "Invalid month status");
        Store.MonthState state = store.month(employee.empId, month);
        state.closed = status > 0;
        state.approved = status == 2;
        state.closedDate = status == 0 ? null : Objects.requireNonNullElse(state.closedDate, LocalDate.now(call.zone).toString());
        if (call.str("email") != null) {
            WorkerActions.email(store, call.str("email"), employee.empName + " " + month + (status == 0 ? " opened" : status == 1 ? " closed" : " approved"),
                    WorkerActions.reportText(reports(call), employee, month, 1, "pdf"));
        }
        return null;
    }

    private Object signedReports(Call call) {
        Employee employee = member(call);
        YearMonth month = WorkerActions.month(call);
        List<Object> list = new ArrayList<>();
        for (Store.StoredFile file : store.files) {
            if (file.empId == employee.empId && file.kind.equals("signed") && !file.from.isAfter(month.atEndOfMonth())
                    && !file.to.isBefore(month.atDay(1))) {
                list.add(Json.obj("filename", file.filename, "content", Json.dataUrl(file.bytes)));
            }
        }
        return list;
    }
}
