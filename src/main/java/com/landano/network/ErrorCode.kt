/*
 * Names a fixed set of integer error codes as enum constants and gives a reverse lookup from an
 * integer back to its constant. getByCode scans the constants in declaration order and returns the
 * first one whose code matches, or null when none does, so callers have to handle unrecognized
 * codes.
 */
package com.landano.network

/**
 * getByCode compares against code. Every constant listed has a distinct value, so a lookup matches
 * at most one constant.
 */
enum class ErrorCode(val code: Int) {

    OUT_OF_POLYGON(424),
    DOCTORS_OUT_OF_POLYGON(425),
    ANOTHER_USER_ALREADY_LOGGED_IN_WITH_THIS_TASK(429),
    BACKEND_ERROR(500),

    /**
     * The 2xx and 3xx values here fall between the 4xx and 5xx codes declared above and below, so
     * declaration order does not follow numeric order.
     */
    USER_NOT_ALLOWED_PERFORM_THIS_ACTION(201),
    USER_NOT_ALLOWED_PERFORM_THIS_ACTION_1(202),
    USER_NOT_ALLOWED_PERFORM_THIS_ACTION_3(203),
    MONTH_IS_INCOMPLETE(204),
    USER_NOT_ALLOWED_PERFORM_THIS_ACTION_4(205),
    USER_NOT_ALLOWED_PERFORM_THIS_ACTION_5(206),
    PHONE_NUMBER_NOT_ACTIVE_NEW1(207),
    USER_NOT_ALLOWED_PERFORM_THIS_ACTION_403(208),
    CANNOT_REPORT_FOR_EMPLOYEES(209),
    CLIENT_NOT_SHLOMIT(210),
    USER_NOT_ALLOWED_PERFORM_ACTION(211),
    ERROR_IN_FILE_UPLOAD(212),
    AUTHENTICATION_ERROR_NO_PHONE(301),
    AUTHENTICATION_ERROR_NO_UDID(302),
    AUTHENTICATION_ERROR_NO_EMP_ID(303),
    WRONG_LANG(304),
    INVALID_MONTH(305),
    MISSING_PARAMETER(306),
    INVALID_ACTION_TYPE(307),
    TRANSACTION_NOT_SAVED(308),
    TASK_NOT_SAVED(309),
    NOT_SAVED(310),
    NOT_DELETED(311),
    INVALID_TASK_ID(312),
    ERROR_SAVING_CODE(313),
    ERROR_SENDING_SMS(314),
    INVALID_REPORT_TYPE(315),
    INVALID_REPORT_FORMAT(316),
    NOT_SENT(317),
    INVALID_DATE_FORMAT(318),
    TRANSACTION_NOT_SAVED_1(319),
    TRANSACTION_NOT_DELETED(320),
    UPDATE_NOT_SAVED(321),
    UDID_NOT_SAVED(322),
    INVALID_PARAMETER_ACTION_TYPE(323),
    MISSING_FROM_DATE_TO_DATE(324),
    INVALID_EMP_ID(325),
    WRONG_DATE_SUPPLIED(326),
    TRANSACTION_NOT_SAVED_3(327),
    FILE_NOT_SAVED_3(328),
    INVALID_PARAMETER_ACTION_TYPE_3(329),
    INVALID_TASK_ID_2(330),
    DISTANCE_NEEDED_WHEN_REPORTING_END_DISTANCE(331),
    TRANSACTION_NOT_SAVED_WAIT_TO_RESEND_TRACKING_REPORT(332),
    INVALID_PARAMETER_ACTION_TYPE_2(333),
    TRANSACTION_NOT_SAVED_4(334),
    USER_CANT_REPORT_FOR_OTHER(335),

    ERROR_IN_PARAMETERS(400),

    USER_IS_NOT_ALLOWED(403),
    AUTHENTICATION_ERROR(401),
    INVALID_PASSWORD_ERROR(402),

    UNKNOWN_PHONE_NUMBER(410),
    PHONE_NUMBER_NOT_ACTIVE(411),
    WRONG_VERIFICATION_CODE(412),
    FILE_ERROR(418),
    MUST_REPORT_POSITION(420),
    MUST_REPORT_TASK(421),
    MUST_REPORT_PAIRS(423),
    WAIT_TO_RETRY(426),
    BAD_ACCURACY(430),
    MONTH_IS_NOT_COMPLETE(433),
    MONTH_ALREADY_CLOSED(434),
    NO_DATA(435);

    companion object {
        fun getByCode(code: Int): ErrorCode? {
            // values() returns a fresh array on each call, and the lookup is a linear scan. For
            // example, getByCode(401) walks past USER_IS_NOT_ALLOWED (403) before it returns
            // AUTHENTICATION_ERROR.
            ErrorCode.values().forEach { errorCode ->
                if (errorCode.code == code) {
                    return errorCode
                }
            }

            // This is reached for any unlisted integer, such as 0 or 404.
            return null
        }
    }
}
