/*
 * Builds the selectable actions as (action type number, label) pairs from a company's optional
 * addon buttons, then appends the work start and work end actions. getActionLabel searches that
 * combined list by type number.
 */
package com.landano.clock2go2020.special.doctor

import com.landano.clock2go2020.common.ActionType
import com.landano.core.models.Company

fun getAvailableActions(addonButtons: Company.AddonButtons?) = mutableListOf<Pair<Int, String>>().apply {
    addAll(getAvailableAddonActions(addonButtons))
    // toString(null) is the label of the action; a bare toString() is the enum name.
    add(ActionType.WORK_START.type to ActionType.WORK_START.toString(null))
    add(ActionType.WORK_END.type to ActionType.WORK_END.toString(null))
}


/**
 * Returns an empty list for null buttons; otherwise it adds buttons 1 to 4 in order, skipping any
 * that are null and keeping duplicate types.
 */
fun getAvailableAddonActions(addonButtons: Company.AddonButtons?): List<Pair<Int, String>> {
    if (addonButtons == null) return mutableListOf()
    return mutableListOf<Pair<Int, String>>().apply {
        val button1 = addonButtons.button_1
        if (button1 != null) add(Pair(button1.action_type.toInt(), button1.text))

        val button2 = addonButtons.button_2
        if (button2 != null) add(Pair(button2.action_type.toInt(), button2.text))

        val button3 = addonButtons.button_3
        if (button3 != null) add(Pair(button3.action_type.toInt(), button3.text))

        val button4 = addonButtons.button_4
        if (button4 != null) add(Pair(button4.action_type.toInt(), button4.text))
    }
}

fun getActionLabel(addonButtons: Company.AddonButtons?, actionType: Int): String {
    // find returns the first match, and addon entries come before the built-in ones, so an addon
    // button with the WORK_START type supplies that type's label. Null buttons give "" even for
    // WORK_START and WORK_END.
    return if (addonButtons == null) "" else getAvailableActions(addonButtons).find {
        it.first == actionType
    }?.second ?: ""
}
