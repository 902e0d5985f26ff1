/*
 * Request for getCompanies; agent is optional and stays null unless it is set.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class CompanyRequest : BaseRequest(Actions.GET_COMPANIES.value) {
    var agent: String? = null
}
