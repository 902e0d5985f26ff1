/*
 * Callback that receives the Company.Task a user picks from the task list.
 */
package com.landano.clock2go2020.main.chooseTaskDialog

import com.landano.core.models.Company

interface OnTaskItemChoseListener {
    fun onTaskItemChose(task: Company.Task)
}
