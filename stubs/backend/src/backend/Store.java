// A stand-in for the app's server, which can't be had: the in-memory store of the replacement backend.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The companies, employees and tasks seeded from data.json, and everything the app writes: transactions,
 * files, tracking points, distances, rides, geofence checks, month states, sessions and outboxes.
 * Used under the server's lock, one request at a time.
 */
final class Store {

    static final class Company {
        int clientId;
        String clientName, employerName, employerEmail, healthDisclaimer, exitStart;
        Integer clientGrpId, specialRules;
        int exitFrequency = 15;
        JsonObject settings = new JsonObject(), addonButtons;
        JsonArray events = new JsonArray(), locations = new JsonArray();
        List<Standard> standards = new ArrayList<>();
        List<Department> departments = new ArrayList<>();
        List<Project> projects = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();
        List<Employee> employees = new ArrayList<>();
        List<ScheduleEntry> schedule = new ArrayList<>();
    }

    static final class Standard { String standardName, startTime, finishTime; }

    static final class Department { int empGrpId, empGrpCode; String empGrpName; }

    static final class Project { String projectId, projectName; }

    static final class Task {
        String taskId, taskName, projectId, fromTime, toTime, address, exitStart;
        Long code;
        Float hoursLimit;
        Integer distanceSettings, exitFrequency;
        /** The geofence as [lat, lon] corners. */
        List<double[]> polygon;
    }

    static final class Employee {
        long empId, empCode;
        String empName, phone, email, password;
        int active = 1, reportWay = 1, appPermission = 1, workSchedule;
        boolean manager;
        List<Integer> deptIds = new ArrayList<>();
        transient Company company;
    }

    /** A weekly schedule line: weekday 1 (Monday) to 7 (Sunday). */
    static final class ScheduleEntry { long empId; int weekday; String fromTime, toTime, taskId, address, note; }

    /** One attendance or absence event. */
    static final class Trn {
        int id, type, status;
        long empId;
        Instant at;
        Double lat, lon;
        Float accuracy;
        String taskId, remark, location, event, managerRemark;
        JsonObject extra;
        Integer trnsType, health;
        Long clientTimestamp;
        boolean deleted;
    }

    static final class StoredFile {
        long empId;
        String kind, filename;
        byte[] bytes;
        Set<Integer> trnIds = new HashSet<>();
        LocalDate from, to;
    }

    /** A tracking point, distance record, ride or geofence check. */
    static final class Point {
        long empId;
        int type;
        Double lat, lon, value;
        Float accuracy;
        Instant at;
        String taskId;
        Boolean inPolygon;
    }

    static final class MonthState {
        boolean closed, approved;
        String closedDate, employerApprovalDate;
        int employerApproval;
    }

    /** The seed of an earlier report: daysAgo days before today at time, in the server's zone. */
    static final class SeedReport { long empId; int daysAgo, type; String time, taskId, remark; }

    private static final class Seed {
        JsonObject settingsDefaults;
        List<Company> companies;
        List<SeedReport> reports = new ArrayList<>();
    }

    final List<Company> companies;
    final JsonObject settingsDefaults;
    final List<Trn> trns = new ArrayList<>();
    final List<StoredFile> files = new ArrayList<>();
    final List<Point> tracking = new ArrayList<>(), distances = new ArrayList<>(), rides = new ArrayList<>(),
            geoChecks = new ArrayList<>();
    final Map<String, MonthState> months = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>(), codes = new HashMap<>(), notificationIds = new HashMap<>();
    final Map<String, Long> managerTokens = new HashMap<>();
    final Map<String, JsonObject> appStatus = new HashMap<>();
    final Map<String, Instant> healthAccepted = new HashMap<>();
    final Set<String> trackDisclaimerAccepted = new HashSet<>();
    final List<String> smsOutbox = new ArrayList<>();
    final List<String[]> emailOutbox = new ArrayList<>();
    private int nextId = 1;

    Store(Path dataFile) throws IOException {
        Seed seed = new Gson().fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), Seed.class);
        companies = seed.companies;
        settingsDefaults = seed.settingsDefaults;
        for (Company company : companies) {
            for (Employee employee : company.employees) {
                employee.company = company;
                employee.phone = digits(employee.phone);
            }
        }
        ZoneId zone = ZoneId.systemDefault();
        for (SeedReport report : seed.reports) {
            Trn trn = new Trn();
            trn.empId = report.empId;
            trn.type = report.type;
            trn.at = LocalDate.now(zone).minusDays(report.daysAgo).atTime(LocalTime.parse(report.time)).atZone(zone).toInstant();
            trn.taskId = report.taskId;
            trn.remark = report.remark;
            Task task = task(employee(report.empId).company, report.taskId);
            trn.location = task == null ? null : task.address;
            trn.status = Reports.isAbsence(report.type) ? 2 : 0;
            add(trn);
        }
    }

    static String digits(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("\\D", "");
        return digits.isEmpty() ? null : digits;
    }

    int nextId() { return nextId++; }

    void add(Trn trn) {
        trn.id = nextId();
        trns.add(trn);
    }

    Employee employee(long empId) {
        for (Company company : companies) {
            for (Employee employee : company.employees) if (employee.empId == empId) return employee;
        }
        return null;
    }

    List<Employee> employeesOfPhone(String phone) {
        List<Employee> list = new ArrayList<>();
        for (Company company : companies) {
            for (Employee employee : company.employees) if (employee.phone != null && employee.phone.equals(phone)) list.add(employee);
        }
        return list;
    }

    Task task(Company company, String taskId) {
        if (taskId == null) return null;
        for (Task task : company.tasks) if (task.taskId.equals(taskId)) return task;
        return null;
    }

    Project project(Company company, String projectId) {
        for (Project project : company.projects) if (project.projectId.equals(projectId)) return project;
        return null;
    }

    Trn trn(int id) {
        for (Trn trn : trns) if (trn.id == id && !trn.deleted) return trn;
        return null;
    }

    /** The employee's live transactions, oldest first. */
    List<Trn> trns(long empId) {
        List<Trn> list = new ArrayList<>();
        for (Trn trn : trns) if (trn.empId == empId && !trn.deleted) list.add(trn);
        list.sort(Comparator.comparing((Trn trn) -> trn.at).thenComparingInt(trn -> trn.id));
        return list;
    }

    /** The company's settings: the defaults, overridden by its own. */
    JsonObject settings(Company company) {
        JsonObject merged = settingsDefaults.deepCopy();
        for (Map.Entry<String, JsonElement> entry : company.settings.entrySet()) merged.add(entry.getKey(), entry.getValue());
        return merged;
    }

    int setting(Company company, String name) {
        JsonElement value = settings(company).get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    MonthState month(long empId, YearMonth month) {
        return months.computeIfAbsent(empId + "/" + month, key -> new MonthState());
    }

    boolean closed(long empId, YearMonth month) {
        MonthState state = months.get(empId + "/" + month);
        return state != null && state.closed;
    }
}
