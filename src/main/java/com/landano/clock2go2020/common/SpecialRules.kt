/*
 * Special rule sets keyed by integer ids; getByValue returns the matching rule, or null for a null
 * or unknown id, so 53 gives BITUACH_LEUMI.
 */
package com.landano.clock2go2020.common

enum class SpecialRules(val value: Int) {
    MINISTRY_OF_HEALTH_DOCTORS(1),
    RESEARCH_FUNDS_DOCTORS(2),
    GOVERNMENT_EMPLOYEE(5),
    POLICE_GUARDS(6),
    REVACHA(50),
    MINISTRY_OF_DEFENCE_CONSULTANTS(2191),
    TNUVA(3043),
    ELKALIL(3314),
    SHLOMIT_ASSOCIATION(3665),
    MERKAVA(3783),
    BITUACH_LEUMI(53);

    companion object {
        fun getByValue(value: Int?): SpecialRules? {
            return values().find { it.value == value }
        }
    }

}
