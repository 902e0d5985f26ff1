/*
 * Wraps a department and its employees as a group for the expandable list, with the department id
 * as the group's key string.
 */
package com.landano.clock2go2020.main.selectEmployee

import com.landano.clock2go2020.view.expandableRecyclerView.models.ExpandableGroup
import com.landano.core.models.Company

class ExpandableDepartment(val departmentId: Long, val departmentName: String,
                           val employees: List<Company.Employee>)
    : ExpandableGroup<Company.Employee>(departmentId.toString(), departmentName, employees)
