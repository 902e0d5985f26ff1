/*
 * Declares no fields of its own and passes just the GET_DEPARTMENTS action code to the base.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class DepartmentRequest : BaseManagerRequest(Actions.GET_DEPARTMENTS.value)
