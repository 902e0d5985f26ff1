// A stand-in for the app's server, which can't be had: the login and employee actions of the replacement backend.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Handler;
import backend.BackendServer.Part;
import backend.BackendServer.Refusal;
import backend.Store.Company;
import backend.Store.Employee;
import backend.Store.Task;
import backend.Store.Trn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * The Login API (register, verify_code, manager_app_login) and the Main API: identity from udid + phone,
 * the employee record from empId, and everything an employee reports and reads.
 */
final class WorkerActions {
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    WorkerActions(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> handlers) {
        handlers.put("register", this::register);
        handlers.put("verify_code", this::verifyCode);
        handlers.put("manager_app_login", this::managerAppLogin);
        handlers.put("get_companies", this::companies);
        handlers.put("get_emp_reports", this::monthReport);
        handlers.put("get_absence_pictures", this::absencePictures);
        handlers.put("add_task", this::addTask);
        handlers.put("add_project_task", this::addTask);
        handlers.put("write_report", this::writeReport);
        handlers.put("write_absence", this::writeAbsence);
        handlers.put("write_shlomit_signed_report", this::writeSignedReport);
        handlers.put("write_tracking", this::writeTracking);
        handlers.put("get_tracking", this::tracking);
        handlers.put("write_distance", this::writeDistance);
        handlers.put("add_ride", this::addRide);
        handlers.put("update_emp_report", this::updateReport);
        handlers.put("delete_emp_report", this::deleteReport);
        handlers.put("send_email", this::sendEmail);
        handlers.put("close_month", this::closeMonth);
        handlers.put("get_emp_monthly_stats", call -> reports(call).monthlyStats(employee(store, call).empId));
        handlers.put("show_health_disclaimer", this::showHealthDisclaimer);
        handlers.put("accept_health_disclaimer", this::acceptHealthDisclaimer);
        handlers.put("accept_track_disclaimer", call -> {
            store.trackDisclaimerAccepted.add(session(store, call));
            return null;
        });
        handlers.put("update_info", this::updateInfo);
        handlers.put("get_exit_enforcement", this::exitEnforcement);
        handlers.put("check_task_geolocation", this::checkGeolocation);
        handlers.put("search_task", this::searchTask);
        handlers.put("get_work_schedule", this::workSchedule);
        handlers.put("app_status", call -> {
            session(store, call);
            store.appStatus.put(call.str("udid"), call.body);
            return null;
        });
        handlers.put("echo", call -> null);
    }

    // --- identity

    /** The phone of a logged-in device; an unknown udid is refused with 402, which logs the app out. */
    static String session(Store store, Call call) {
        String phone = Store.digits(call.str("phone"));
        if (phone == null) throw new Refusal(301, "No phone number");
        String udid = call.str("udid");
        if (udid == null) throw new Refusal(302, "No device id");
        if (!phone.equals(store.sessions.get(udid))) throw new Refusal(402, "Unknown device, please log in again");
        return phone;
    }

    /** The employee record of empId, which must belong to the caller's phone. */
    static Employee employee(Store store, Call call) {
        String phone = session(store, call);
        Long empId = call.lng("empId");
        if (empId == null) throw new Refusal(303, "No employee id");
        Employee employee = store.employee(empId);
        if (employee == null || !phone.equals(employee.phone)) throw new Refusal(325, "Invalid employee id");
        if (employee.active != 1) throw new Refusal(411, "The phone number is not active");
        return employee;
    }

    static YearMonth month(Call call) {
        try {
            return YearMonth.parse(call.need("month"));
        } catch (DateTimeParseException invalid) {
            throw new Refusal(305, "Invalid month");
        }
    }

    static Instant time(Call call, String key) {
        try {
            return LocalDateTime.parse(call.need(key), Reports.LONG).atZone(call.zone).toInstant();
        } catch (DateTimeParseException invalid) {
            throw new Refusal(318, "Invalid date format");
        }
    }

    private Reports reports(Call call) {
        return new Reports(store, call.zone);
    }

    // --- login

    private Object register(Call call) {
        String phone = Store.digits(call.need("phone"));
        List<Employee> employees = store.employeesOfPhone(phone);
        if (employees.isEmpty()) throw new Refusal(410, "Unknown phone number");
        if (employees.stream().noneMatch(employee -> employee.active == 1)) throw new Refusal(411, "The phone number is not active");
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        store.codes.put(phone, code);
        if (call.str("notificationId") != null) store.notificationIds.put(phone, call.str("notificationId"));
        String sms = "SMS to " + phone + ": verification code " + code;
        store.smsOutbox.add(sms);
        System.out.println(sms);
        return null;
    }

    private Object verifyCode(Call call) {
        String phone = Store.digits(call.need("phone"));
        String code = store.codes.get(phone);
        if (code == null || !code.equals(call.str("verificationCode"))) throw new Refusal(412, "Wrong verification code");
        store.codes.remove(phone);
        String udid = UUID.randomUUID().toString();
        store.sessions.put(udid, phone);
        return Json.obj("udid", udid);
    }

    private Object managerAppLogin(Call call) {
        String phone = session(store, call);
        Employee employee = store.employee(call.needLong("authId"));
        if (employee == null || !phone.equals(employee.phone)) throw new Refusal(325, "Invalid employee id");
        if (!employee.manager) throw new Refusal(403, "Not a manager");
        if (!Objects.equals(employee.password, call.str("passwd"))) throw new Refusal(401, "Wrong password");
        String token = UUID.randomUUID().toString();
        store.managerTokens.put(token, employee.empId);
        return token;
    }

    // --- companies

    private Object companies(Call call) {
        List<Object> companies = new ArrayList<>();
        for (Employee employee : store.employeesOfPhone(session(store, call))) {
            if (employee.active == 1) companies.add(company(employee, reports(call)));
        }
        if (companies.isEmpty()) throw new Refusal(411, "The phone number is not active");
        return companies;
    }

    private Object company(Employee employee, Reports reports) {
        Company company = employee.company;
        JsonObject settings = store.settings(company);
        settings.addProperty("managerApp", employee.manager ? 1 : 0);
        Reports.Pair open = reports.openWork(employee.empId);
        if (open != null && open.date.isBefore(reports.today())) {
            JsonObject lastEntry = new JsonObject();
            lastEntry.addProperty("date", open.date.toString());
            lastEntry.addProperty("time", Reports.SHORT.format(open.in.at.atZone(reports.zone)));
            lastEntry.addProperty("taskId", open.in.taskId);
            settings.add("LastEntry", lastEntry);
        }
        List<Object> standards = new ArrayList<>();
        for (Store.Standard standard : company.standards) {
            standards.add(Json.obj("standardName", standard.standardName, "startTime", standard.startTime + ":00.0000000",
                    "finishTime", standard.finishTime + ":00.0000000"));
        }
        List<Object> departments = new ArrayList<>();
        if (store.setting(company, "reportOthersEmps") == 1) {
            for (Store.Department department : company.departments) {
                List<Object> members = new ArrayList<>();
                for (Employee member : company.employees) {
                    if (member.active == 1 && member.deptIds.contains(department.empGrpId)) {
                        members.add(Json.obj("empId", member.empId, "empName", member.empName, "empCode", member.empCode, "active", 1));
                    }
                }
                departments.add(Json.obj("departmentId", department.empGrpId, "departmentName", department.empGrpName, "employees", members));
            }
        }
        List<Object> schedule = new ArrayList<>();
        for (Store.ScheduleEntry entry : schedule(employee, reports.today())) {
            Task task = store.task(company, entry.taskId);
            schedule.add(Json.obj("time", entry.fromTime + "-" + entry.toTime, "task", task == null ? null : task.taskName,
                    "address", entry.address, "note", entry.note));
        }
        boolean tracked = store.setting(company, "showTracking") == 1 || store.setting(company, "exitEnforcement") == 1;
        int[] times = reports.todayTimes(employee.empId);
        return Json.obj("employeeId", employee.empId, "employeeName", employee.empName, "employeeEmail", employee.email,
                "clientId", company.clientId, "clientName", company.clientName, "clientGrpId", company.clientGrpId,
                "standards", standards, "settings", settings, "monthlyStats", reports.monthlyStats(employee.empId),
                "lastReports", reports.lastReports(employee), "todayWorkingTime", times[0], "activeBreakTime", times[1],
                "tasks", tasks(employee, reports), "empsByDepartment", departments, "events", company.events,
                "employer", Json.obj("employerName", company.employerName, "employerEmail", company.employerEmail),
                "showTrackingDisclaimer", tracked && !store.trackDisclaimerAccepted.contains(employee.phone) ? 1 : 0,
                "specialRules", company.specialRules, "addonButtons", company.addonButtons,
                "appPermission", employee.appPermission, "workSchedule", employee.workSchedule,
                "dailyWorkSchedule", schedule, "locationNames", company.locations);
    }

    private List<Store.ScheduleEntry> schedule(Employee employee, LocalDate day) {
        List<Store.ScheduleEntry> entries = new ArrayList<>();
        for (Store.ScheduleEntry entry : employee.company.schedule) {
            if (entry.empId == employee.empId && entry.weekday == day.getDayOfWeek().getValue()) entries.add(entry);
        }
        entries.sort(Comparator.comparing(entry -> entry.fromTime));
        return entries;
    }

    private Object addTask(Call call) {
        Employee employee = employee(store, call);
        Company company = employee.company;
        String name = call.need("taskName");
        String projectId = call.str("projectId");
        if (call.str("action").equals("add_project_task")) {
            if (store.setting(company, "allowCreateProjectTask") != 1) throw new Refusal(201, "Creating project tasks is not allowed");
            if (store.project(company, call.need("projectId")) == null) throw new Refusal(312, "Unknown project");
        }
        if (store.setting(company, "taskOnlySelect") == 1) throw new Refusal(201, "Tasks can only be selected");
        int next = 1;
        for (Task task : company.tasks) next = Math.max(next, Integer.parseInt(task.taskId) + 1);
        Task task = new Task();
        task.taskId = String.valueOf(next);
        task.taskName = name;
        task.projectId = projectId;
        company.tasks.add(task);
        return tasks(employee, reports(call));
    }

    private List<Object> tasks(Employee employee, Reports reports) {
        List<Object> tasks = new ArrayList<>();
        for (Task task : employee.company.tasks) {
            Store.Project project = task.projectId == null ? null : store.project(employee.company, task.projectId);
            tasks.add(Json.obj("taskId", task.taskId, "taskName", task.taskName, "projectId", task.projectId,
                    "projectName", project == null ? null : project.projectName, "hoursLimit", task.hoursLimit,
                    "hoursCompleted", reports.hoursOnTask(employee.empId, task.taskId), "distanceSettings", task.distanceSettings,
                    "fromTime", task.fromTime, "toTime", task.toTime));
        }
        return tasks;
    }

    // --- reporting

    /** The employees a report is for: empIds when given (reporting for others), else the sender. */
    private List<Employee> targets(Call call, Employee sender) {
        JsonElement ids = call.body.get("empIds");
        if (ids == null || !ids.isJsonArray()) return List.of(sender);
        List<Employee> targets = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            Employee target = store.employee(id.getAsLong());
            if (target == null || target.company != sender.company || target.active != 1) throw new Refusal(325, "Invalid employee id");
            if (target != sender && store.setting(sender.company, "reportOthersEmps") != 1) throw new Refusal(209, "Cannot report for other employees");
            targets.add(target);
        }
        if (targets.isEmpty()) throw new Refusal(306, "Missing parameter: empIds");
        return targets;
    }

    private Object writeReport(Call call) {
        Employee sender = employee(store, call);
        Company company = sender.company;
        Reports reports = reports(call);
        Integer type = call.integer("type");
        if (type == null) throw new Refusal(306, "Missing parameter: type");
        if (sender.appPermission == 0) throw new Refusal(201, "Reporting is not allowed");
        Double lat = call.dbl("lat"), lon = call.dbl("lon");
        Task task = store.task(company, call.str("taskId"));
        if (call.str("taskId") != null && task == null) throw new Refusal(312, "Unknown task");
        if (type == 106) return sample(call, task, lat, lon);
        boolean entry = Reports.isEntry(type), exit = Reports.isExit(type);
        if (!entry && !exit && type != 98 && type != 99 && !addonTypes(company).contains(type)) throw new Refusal(307, "Invalid action type");
        Long timestamp = call.lng("timestamp");
        if (timestamp != null) {
            for (Trn trn : store.trns(sender.empId)) if (trn.type == type && timestamp.equals(trn.clientTimestamp)) return reports.lastReports(sender);
        }
        Instant at = timestamp == null ? Instant.now() : Instant.ofEpochSecond(timestamp);
        List<Employee> targets = targets(call, sender);
        if (lat == null && (store.setting(company, "mustReportPosition") == 1 || store.setting(company, "reportWithoutPosition") == 0)) {
            throw new Refusal(420, "You must report a position");
        }
        if (entry && task == null && store.setting(company, "mustReportTask") == 1) throw new Refusal(421, "You must report a task");
        if (store.setting(company, "mustReportInPolygon") == 1 && task != null && task.polygon != null && lat != null
                && !inside(task.polygon, lat, lon)) {
            boolean doctors = Objects.equals(company.specialRules, 1) || Objects.equals(company.specialRules, 2);
            throw new Refusal(doctors ? 425 : 424, "You are outside the task's area");
        }
        for (Employee target : targets) {
            if (store.closed(target.empId, YearMonth.from(at.atZone(call.zone)))) throw new Refusal(434, "The month is already closed");
            if (store.setting(company, "mustReportPairs") == 1 && !inPairs(reports, target, type)) {
                throw new Refusal(423, "You must report entry and exit in pairs");
            }
        }
        JsonElement extraField = call.body.get("extraFields");
        JsonObject extra = extraField != null && extraField.isJsonObject() ? extraField.getAsJsonObject() : null;
        String location = location(company, task, lat, lon, extra);
        Set<Integer> ids = new HashSet<>();
        for (Employee target : targets) {
            Trn trn = new Trn();
            trn.empId = target.empId;
            trn.type = type;
            trn.at = at;
            trn.lat = lat;
            trn.lon = lon;
            trn.accuracy = call.dbl("accuracy") == null ? null : call.dbl("accuracy").floatValue();
            trn.taskId = task == null ? null : task.taskId;
            trn.remark = call.str("remark");
            trn.location = location;
            trn.extra = extra;
            trn.clientTimestamp = timestamp;
            if (extra != null && extra.has("trnsType") && extra.get("trnsType").getAsInt() >= 0 && extra.get("trnsType").getAsInt() <= 3) {
                trn.trnsType = extra.get("trnsType").getAsInt();
            }
            if (extra != null && extra.has("EventType")) trn.event = eventName(company, extra.get("EventType").getAsString());
            if (entry) trn.health = health(target, reports.today());
            store.add(trn);
            ids.add(trn.id);
        }
        saveFiles(call, sender, "report", ids, null, null);
        return reports.lastReports(sender);
    }

    /** Whether the report keeps entries and exits (and break starts and ends) in pairs. */
    private boolean inPairs(Reports reports, Employee employee, int type) {
        boolean working = reports.openWork(employee.empId) != null;
        boolean onBreak = false;
        for (Reports.Pair pair : reports.pairs(employee.empId)) onBreak |= pair.open && pair.isBreak;
        if (type == 901 || Reports.isExit(type)) return working;
        if (Reports.isEntry(type)) return !working;
        if (type == 98) return working && !onBreak;
        return type != 99 || onBreak;
    }

    private Set<Integer> addonTypes(Company company) {
        Set<Integer> types = new HashSet<>();
        if (company.addonButtons == null) return types;
        for (Map.Entry<String, JsonElement> button : company.addonButtons.entrySet()) {
            types.add(button.getValue().getAsJsonObject().get("action_type").getAsInt());
        }
        return types;
    }

    private String eventName(Company company, String eventType) {
        for (JsonElement event : company.events) {
            if (event.getAsJsonObject().get("eventType").getAsString().equals(eventType)) return event.getAsJsonObject().get("eventName").getAsString();
        }
        return null;
    }

    /** 1 when the health declaration was accepted today, 0 when the company asks for one and it wasn't. */
    private Integer health(Employee employee, LocalDate today) {
        if (store.healthAccepted.containsKey(employee.empId + "/" + today)) return 1;
        return store.setting(employee.company, "showHealthDisclaimer") == 1 ? 0 : null;
    }

    /** The named location, else the task's address when the point is in its area, else the point. */
    private String location(Company company, Task task, Double lat, Double lon, JsonObject extra) {
        if (extra != null && extra.has("locationName")) {
            for (JsonElement location : company.locations) {
                JsonObject item = location.getAsJsonObject();
                if (item.get("locationId").getAsInt() == extra.get("locationName").getAsInt()) return item.get("locationName").getAsString();
            }
        }
        if (task != null && task.address != null && (task.polygon == null || lat == null || inside(task.polygon, lat, lon))) return task.address;
        return lat == null || lon == null ? null : String.format(Locale.US, "%.5f, %.5f", lat, lon);
    }

    /** The sample report (106): where the point is and whether it lies in the task's area; nothing is stored. */
    private Object sample(Call call, Task task, Double lat, Double lon) {
        if (task == null) throw new Refusal(306, "Missing parameter: taskId");
        if (lat == null || lon == null) throw new Refusal(420, "You must report a position");
        String address = task.address != null ? task.address : String.format(Locale.US, "%.5f, %.5f", lat, lon);
        String polygon = task.polygon == null ? "No area set for " + task.taskName
                : inside(task.polygon, lat, lon) ? "In the area of " + task.taskName
                : String.format(Locale.US, "Outside the area of %s (%.0f m)", task.taskName, distanceToArea(task.polygon, lat, lon));
        return Json.obj("address", address, "polygon", polygon);
    }

    /** Ray casting over the [lat, lon] corners. */
    static boolean inside(List<double[]> polygon, double lat, double lon) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[1] > lon) != (b[1] > lon) && lat < (b[0] - a[0]) * (lon - a[1]) / (b[1] - a[1]) + a[0]) inside = !inside;
        }
        return inside;
    }

    private static double distanceToArea(List<double[]> polygon, double lat, double lon) {
        double nearest = Double.MAX_VALUE;
        for (double[] corner : polygon) nearest = Math.min(nearest, meters(lat, lon, corner[0], corner[1]));
        return nearest;
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void saveFiles(Call call, Employee employee, String kind, Set<Integer> trnIds, LocalDate from, LocalDate to) {
        for (Part part : call.files) {
            if (part.bytes.length == 0) throw new Refusal(212, "Error in file upload");
            Store.StoredFile file = new Store.StoredFile();
            file.empId = employee.empId;
            file.kind = kind;
            file.filename = part.filename == null ? "file.jpg" : part.filename;
            file.bytes = part.bytes;
            file.trnIds.addAll(trnIds);
            file.from = from;
            file.to = to;
            store.files.add(file);
        }
    }

    private static LocalDate date(Call call, String key, LocalDate fallback) {
        try {
            return call.str(key) == null ? fallback : LocalDate.parse(call.str(key));
        } catch (DateTimeParseException invalid) {
            throw new Refusal(318, "Invalid date format");
        }
    }

    private Object writeAbsence(Call call) {
        Employee sender = employee(store, call);
        Company company = sender.company;
        Reports reports = reports(call);
        Integer type = call.integer("type");
        if (type == null) throw new Refusal(306, "Missing parameter: type");
        boolean allowed = false;
        for (JsonElement allowedType : store.settings(company).getAsJsonArray("absenceTypes")) allowed |= allowedType.getAsInt() == type;
        if (!allowed || !Reports.isAbsence(type)) throw new Refusal(323, "Invalid absence type");
        LocalDate from = date(call, "fromDate", reports.today());
        LocalDate to = date(call, "toDate", from);
        if (from.isAfter(to) || from.plusYears(1).isBefore(to)) throw new Refusal(326, "Wrong dates");
        if (store.setting(company, "absenceNeedPicture") == 1 && call.files.isEmpty()) throw new Refusal(212, "A picture is needed");
        List<Employee> targets = targets(call, sender);
        LocalTime now = LocalTime.now(call.zone);
        Set<Integer> ids = new HashSet<>();
        for (Employee target : targets) {
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                if (store.closed(target.empId, YearMonth.from(day))) throw new Refusal(434, "The month is already closed");
            }
        }
        for (Employee target : targets) {
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                Trn trn = new Trn();
                trn.empId = target.empId;
                trn.type = type;
                trn.at = day.atTime(now).atZone(call.zone).toInstant();
                trn.lat = call.dbl("lat");
                trn.lon = call.dbl("lon");
                trn.remark = call.str("remark");
                trn.status = 2;
                store.add(trn);
                ids.add(trn.id);
            }
        }
        saveFiles(call, sender, "absence", ids, from, to);
        return reports.lastReports(sender);
    }

    private Object monthReport(Call call) {
        Employee employee = employee(store, call);
        YearMonth month = month(call);
        return Json.obj("isClosed", store.closed(employee.empId, month), "reports", reports(call).month(employee, month, false));
    }

    private Object absencePictures(Call call) {
        Employee employee = employee(store, call);
        Reports reports = reports(call);
        Integer type = call.integer("type");
        LocalDate date = date(call, "date", null);
        List<Object> files = new ArrayList<>();
        for (Store.StoredFile file : store.files) {
            boolean matches = false;
            for (int id : file.trnIds) {
                Trn trn = store.trn(id);
                matches |= trn != null && trn.empId == employee.empId && Reports.isAbsence(trn.type)
                        && (type == null || trn.type == type) && (date == null || reports.date(trn.at).equals(date));
            }
            if (matches) files.add(Json.obj("filename", file.filename, "content", Json.dataUrl(file.bytes)));
        }
        return files;
    }

    private Object writeSignedReport(Call call) {
        Employee employee = employee(store, call);
        if (!Objects.equals(employee.company.specialRules, 3665)) throw new Refusal(210, "Not a client of this kind");
        if (call.str("fromDate") == null || call.str("toDate") == null) throw new Refusal(324, "Missing from date or to date");
        LocalDate from = date(call, "fromDate", null), to = date(call, "toDate", null);
        if (from.isAfter(to)) throw new Refusal(326, "Wrong dates");
        if (call.files.isEmpty()) throw new Refusal(212, "No signed report attached");
        saveFiles(call, employee, "signed", Set.of(), from, to);
        for (YearMonth month = YearMonth.from(from); !month.isAfter(YearMonth.from(to)); month = month.plusMonths(1)) {
            Store.MonthState state = store.month(employee.empId, month);
            state.employerApproval = 1;
            state.employerApprovalDate = LocalDate.now(call.zone).toString();
        }
        return null;
    }

    private Store.Point point(Call call, Employee employee, int type, String timestamp) {
        Store.Point point = new Store.Point();
        point.empId = employee.empId;
        point.type = type;
        point.lat = call.dbl("lat");
        point.lon = call.dbl("lon");
        point.accuracy = call.dbl("accuracy") == null ? null : call.dbl("accuracy").floatValue();
        point.taskId = call.str("taskId");
        point.at = timestamp == null ? Instant.now() : Instant.ofEpochSecond(Long.parseLong(timestamp));
        return point;
    }

    private Object writeTracking(Call call) {
        Employee employee = employee(store, call);
        int type = call.integer("type") == null ? 0 : call.integer("type");
        if (type < 70 || type > 72) throw new Refusal(329, "Invalid action type");
        Store.Point point = point(call, employee, type, call.str("timestamp"));
        for (Store.Point stored : store.tracking) {
            if (call.str("timestamp") != null && stored.empId == point.empId && stored.type == type && stored.at.equals(point.at)) return null;
        }
        store.tracking.add(point);
        return null;
    }

    private Object tracking(Call call) {
        Employee employee = employee(store, call);
        Reports reports = reports(call);
        List<Store.Point> today = new ArrayList<>();
        for (Store.Point point : store.tracking) if (point.empId == employee.empId && reports.date(point.at).equals(reports.today())) today.add(point);
        today.sort(Comparator.comparing(point -> point.at));
        List<Object> list = new ArrayList<>();
        for (Store.Point point : today) {
            list.add(Json.obj("time", Reports.TIME.format(point.at.atZone(call.zone)), "startstop", point.type,
                    "location", point.lat == null ? null : String.format(Locale.US, "%.5f, %.5f", point.lat, point.lon),
                    "lon", point.lon, "lat", point.lat));
        }
        return list;
    }

    private Object writeDistance(Call call) {
        Employee employee = employee(store, call);
        int type = call.integer("type") == null ? 0 : call.integer("type");
        if (type != 74 && type != 75) throw new Refusal(329, "Invalid action type");
        Store.Point point = point(call, employee, type, call.str("timestamp"));
        point.value = call.dbl("distance");
        if (type == 75 && point.value == null) {
            Store.Point start = null;
            for (Store.Point stored : store.distances) {
                if (stored.empId == employee.empId) start = stored.type == 74 && Objects.equals(stored.taskId, point.taskId) ? stored : null;
            }
            if (start == null || start.lat == null || point.lat == null) throw new Refusal(331, "A distance is needed to end the measurement");
            point.value = (double) Math.round(meters(start.lat, start.lon, point.lat, point.lon));
        }
        store.distances.add(point);
        return null;
    }

    private Object addRide(Call call) {
        Employee employee = employee(store, call);
        if (!Objects.equals(call.integer("type"), 1)) throw new Refusal(333, "Invalid ride type");
        Store.Point ride = point(call, employee, 1, null);
        ride.value = call.dbl("param");
        if (ride.value == null || ride.value <= 0) throw new Refusal(400, "The distance must be positive");
        store.rides.add(ride);
        return null;
    }

    private Object updateReport(Call call) {
        Employee employee = employee(store, call);
        Reports reports = reports(call);
        Integer reportId = call.integer("reportId");
        Trn trn = reportId == null ? new Trn() : store.trn(reportId);
        if (trn == null || reportId != null && trn.empId != employee.empId) throw new Refusal(321, "Unknown report");
        if (reportId != null && store.closed(employee.empId, YearMonth.from(trn.at.atZone(call.zone)))) {
            throw new Refusal(434, "The month is already closed");
        }
        Instant at = reportId == null || call.str("date") != null ? time(call, "date") : trn.at;
        if (store.closed(employee.empId, YearMonth.from(at.atZone(call.zone)))) throw new Refusal(434, "The month is already closed");
        Integer type = call.integer("type");
        if (type == null && reportId == null) throw new Refusal(306, "Missing parameter: type");
        Task task = store.task(employee.company, call.str("taskId"));
        if (call.str("taskId") != null && task == null) throw new Refusal(312, "Unknown task");
        trn.empId = employee.empId;
        trn.at = at;
        if (type != null) trn.type = type;
        if (call.str("remark") != null) trn.remark = call.str("remark");
        if (task != null) trn.taskId = task.taskId;
        JsonElement extra = call.body.get("extraFields");
        if (extra != null && extra.isJsonObject() && extra.getAsJsonObject().has("trnsType")) trn.trnsType = extra.getAsJsonObject().get("trnsType").getAsInt();
        trn.status = 2;
        if (reportId == null) store.add(trn);
        return reports.month(employee, YearMonth.from(at.atZone(call.zone)), false);
    }

    private Object deleteReport(Call call) {
        Employee employee = employee(store, call);
        Integer reportId = call.integer("reportId");
        Trn trn = null;
        for (Trn each : store.trns(employee.empId)) {
            if (reportId != null ? each.id == reportId
                    : call.str("date") != null && Reports.LONG.format(each.at.atZone(call.zone)).equals(call.str("date"))) trn = each;
        }
        if (trn == null) throw new Refusal(320, "The report was not deleted");
        YearMonth month = YearMonth.from(trn.at.atZone(call.zone));
        if (store.closed(employee.empId, month)) throw new Refusal(434, "The month is already closed");
        trn.deleted = true;
        return reports(call).month(employee, month, false);
    }

    /** The month's report as text lines (CSV for excel), filtered by the app's report type. */
    static String reportText(Reports reports, Employee employee, YearMonth month, int type, String format) {
        String separator = format.equals("excel") ? "," : " | ";
        StringBuilder text = new StringBuilder(String.join(separator, "employee", "date", "in", "out", "hours", "task")).append('\n');
        for (Reports.Pair pair : reports.pairs(employee.empId)) {
            if (!YearMonth.from(pair.date).equals(month)) continue;
            boolean work = !pair.single && !pair.isBreak;
            boolean matches = type == 1 || type == 4 ? work : type == 2 ? work && pair.in != null && pair.in.taskId != null
                    : type == 3 ? pair.single && Reports.isAbsence(pair.in.type) : type == 5 ? pair.missing() : pair.isBreak;
            if (!matches) continue;
            Task task = pair.in == null ? null : reports.store.task(employee.company, pair.in.taskId);
            text.append(String.join(separator, employee.empName, pair.date.toString(),
                    pair.in == null ? "" : Reports.SHORT.format(pair.in.at.atZone(reports.zone)),
                    pair.out == null ? "" : Reports.SHORT.format(pair.out.at.atZone(reports.zone)),
                    String.format(Locale.US, "%.2f", pair.hours()), task == null ? "" : task.taskName)).append('\n');
        }
        return text.toString();
    }

    /** Checks the report type and format the app offers, and returns the format. */
    static String reportFormat(Call call) {
        int type = call.integer("type") == null ? 0 : call.integer("type");
        if (type < 1 || type > 6) throw new Refusal(315, "Invalid report type");
        String format = call.need("format");
        if (!format.equals("pdf") && !format.equals("excel")) throw new Refusal(316, "Invalid report format");
        return format;
    }

    static void email(Store store, String to, String subject, String body) {
        store.emailOutbox.add(new String[]{to, subject, body});
        System.out.println("Email to " + to + ": " + subject);
    }

    private Object sendEmail(Call call) {
        Employee employee = employee(store, call);
        String format = reportFormat(call);
        YearMonth month = month(call);
        email(store, call.need("email"), "Report " + month + " (" + format + ")",
                reportText(reports(call), employee, month, call.integer("type"), format));
        return null;
    }

    private Object closeMonth(Call call) {
        Employee employee = employee(store, call);
        YearMonth month = month(call);
        String email = call.need("email");
        if (store.setting(employee.company, "closeMonth") != 1) throw new Refusal(201, "Closing the month is not allowed");
        if (store.closed(employee.empId, month)) throw new Refusal(434, "The month is already closed");
        Reports reports = reports(call);
        if (store.setting(employee.company, "closeMonthNeedComplete") == 1 && reports.stats(employee.empId, month).misses > 0) {
            throw new Refusal(433, "The month is not complete");
        }
        Store.MonthState state = store.month(employee.empId, month);
        state.closed = true;
        state.closedDate = reports.today().toString();
        email(store, email, "Closed month " + month, reportText(reports, employee, month, 1, "pdf"));
        return null;
    }

    private Object showHealthDisclaimer(Call call) {
        Employee employee = employee(store, call);
        Reports reports = reports(call);
        boolean show = store.setting(employee.company, "showHealthDisclaimer") == 1
                && !store.healthAccepted.containsKey(employee.empId + "/" + reports.today());
        return Json.obj("show", show, "disclaimer", Objects.requireNonNullElse(employee.company.healthDisclaimer, ""),
                "report", reports.lastReports(employee));
    }

    private Object acceptHealthDisclaimer(Call call) {
        Employee employee = employee(store, call);
        Reports reports = reports(call);
        store.healthAccepted.put(employee.empId + "/" + reports.today(), Instant.now());
        for (Trn trn : store.trns(employee.empId)) {
            if (Reports.isEntry(trn.type) && reports.date(trn.at).equals(reports.today())) trn.health = 1;
        }
        return reports.lastReports(employee);
    }

    private Object updateInfo(Call call) {
        Employee employee = employee(store, call);
        employee.empName = call.need("name");
        employee.email = call.str("email");
        return null;
    }

    /** When exit checks start for the task (its own start, else its end, else the company's) and how often. */
    private Object exitEnforcement(Call call) {
        Employee employee = employee(store, call);
        Task task = store.task(employee.company, call.need("taskId"));
        if (task == null) throw new Refusal(312, "Unknown task");
        return Json.obj("startTime", exitStart(task, employee.company),
                "frequency", task.exitFrequency != null ? task.exitFrequency : employee.company.exitFrequency);
    }

    private static String exitStart(Task task, Company company) {
        return task.exitStart != null ? task.exitStart : task.toTime != null ? task.toTime
                : company.exitStart != null ? company.exitStart : "00:00";
    }

    /** Records the check; outside the task's area after the exit start, an employee still in on the task is logged out. */
    private Object checkGeolocation(Call call) {
        Employee employee = employee(store, call);
        Reports reports = reports(call);
        Task task = store.task(employee.company, call.str("taskId"));
        Store.Point check = point(call, employee, 0, call.str("timestamp"));
        boolean fix = !Objects.equals(call.integer("gpsEnabled"), 0) && check.lat != null && check.lon != null
                && !(check.lat == 0 && check.lon == 0);
        check.inPolygon = fix && (task == null || task.polygon == null || inside(task.polygon, check.lat, check.lon));
        boolean autoExit = false;
        Reports.Pair open = reports.openWork(employee.empId);
        if (fix && !check.inPolygon && open != null && open.in.taskId != null && open.in.taskId.equals(check.taskId)
                && !LocalTime.from(check.at.atZone(call.zone)).isBefore(LocalTime.parse(exitStart(task, employee.company)))) {
            Trn exit = new Trn();
            exit.empId = employee.empId;
            exit.type = 2;
            exit.at = check.at;
            exit.lat = check.lat;
            exit.lon = check.lon;
            exit.taskId = task.taskId;
            exit.remark = "auto exit";
            exit.location = location(employee.company, task, check.lat, check.lon, null);
            store.add(exit);
            autoExit = true;
        }
        store.geoChecks.add(check);
        return Json.obj("inPolygon", check.inPolygon, "autoExit", autoExit);
    }

    private Object searchTask(Call call) {
        Employee employee = employee(store, call);
        long search = call.needLong("search");
        for (Task task : employee.company.tasks) {
            if (Objects.equals(task.code, search) || task.taskId.equals(String.valueOf(search))) {
                Store.Project project = task.projectId == null ? null : store.project(employee.company, task.projectId);
                return Json.obj("projectId", task.projectId, "projectName", project == null ? null : project.projectName,
                        "taskId", task.taskId, "taskName", task.taskName);
            }
        }
        throw new Refusal(435, "No task found");
    }

    /** The schedule of the week (Sunday to Saturday) week weeks from this one. */
    private Object workSchedule(Call call) {
        Employee employee = employee(store, call);
        LocalDate today = LocalDate.now(call.zone);
        int week = call.integer("week") == null ? 0 : call.integer("week");
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7).plusWeeks(week);
        List<Object> list = new ArrayList<>();
        for (LocalDate day = sunday; day.isBefore(sunday.plusWeeks(1)); day = day.plusDays(1)) {
            for (Store.ScheduleEntry entry : schedule(employee, day)) {
                Task task = store.task(employee.company, entry.taskId);
                list.add(Json.obj("address", entry.address,
                        "day", day.getDayOfWeek().getDisplayName(TextStyle.FULL, call.locale) + " " + day.format(DateTimeFormatter.ofPattern("dd.MM")),
                        "id", day + "/" + entry.fromTime, "taskId", entry.taskId, "taskname", task == null ? null : task.taskName,
                        "time", entry.fromTime + "-" + entry.toTime));
            }
        }
        return list;
    }
}
