/*
 * Defines a fixed set of named actions, each carrying a lowercase string in value. The string, not
 * the constant name, is the text form to use, because several constants carry strings that differ
 * from their names.
 */
package com.landano.core.models

/**
 * value is fixed per constant and no two constants here share one, so each string maps back to
 * exactly one constant.
 */
enum class Actions(val value: String) {
    REGISTER("register"),
    GET_COMPANIES("get_companies"),
    WRITE_REPORT ("write_report"),
    WRITE_ABSENCE ("write_absence"),
    WRITE_TRACKING ("write_tracking"),
    GET_TRACKING ("get_tracking"),
    WRITE_DISTANCE ("write_distance"),
    UPDATE_INFO ("update_info"),
    VERIFY_CODE ("verify_code"),
    ADD_TASK ("add_task"),
    /**
     * The string is plural, get_emp_reports, although the constant name is singular.
     */
    GET_EMP_REPORT ("get_emp_reports"),
    UPDATE_EMP_REPORT ("update_emp_report"),
    DELETE_EMP_REPORT ("delete_emp_report"),
    SEND_EMAIL ("send_email"),
    CLOSE_MONTH("close_month"),
    /**
     * This is distinct from GET_MONTHLY_STATS below, because this one carries
     * get_emp_monthly_stats.
     */
    MONTHLY_STATS("get_emp_monthly_stats"),
    ABSENCE_PICTURES("get_absence_pictures"),
    ADD_RIDE("add_ride"),
    ACCEPT_TRACK_DISCLAIMER("accept_track_disclaimer"),
    WRITE_SHLOMIT_SIGNED_REPORT("write_shlomit_signed_report"),
    APP_STATUS("app_status"),
    ECHO_REQUEST("echo"),
    ADD_PROJECT_TASK("add_project_task"),
    SHOW_HEALTH_DISCLAIMER("show_health_disclaimer"),
    ACCEPT_HEALTH_DISCLAIMER("accept_health_disclaimer"),
    GET_DAILY_STATS("get_daily_stats"),
    GET_DAILY_STATS_DETAILS("get_daily_stats_details"),
    SEND_MGR_REPORT("send_mgr_email"),
    GET_EMPLOYEES("get_employees"),
    ADD_EMPLOYEE("add_employee"),
    GET_EMPLOYEE("get_employee"),
    UPDATE_EMPLOYEE("update_employee"),
    MANAGER_APP_LOGIN("manager_app_login"),
    GET_MONTHLY_STATS_DETAILS("get_monthly_stats_details"),
    GET_MONTHLY_STATS("get_monthly_stats"),
    GET_DEPARTMENTS("get_departments"),
    GET_MGR_REPORTS("get_mgr_reports"),
    GET_MGR_EMP_REPORTS("get_mgr_emp_reports"),
    ADD_MGR_REPORT("add_mgr_report"),
    UPDATE_MGR_REPORT("update_mgr_report"),
    SET_REPORT_STATUS("set_report_status"),
    GET_MONTH_SUMMARY("get_month_summary"),
    SET_MONTH_STATUS("set_month_status"),
    DELETE_MGR_REPORT("delete_mgr_report"),
    AMUTA_SIGNED_REPORTS("get_amuta_signed_report"),
    /**
     * The name and the string diverge here, since the value is get_work_schedule.
     */
    GET_WEEKLY_SCHEDULE_REPORT("get_work_schedule"),
    GET_SEARCH_TASK_RESULT("search_task"),
    EXIT_ENFORCEMENT("get_exit_enforcement"),
    CHECK_TASK_GEOLOCATION("check_task_geolocation"),
    GET_REVACHA_EVENTS("get_revacha_event_types")
}
