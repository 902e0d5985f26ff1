/*
 * Immutable serializable record of an id, a name and a numeric code, compared by value.
 */
package com.landano.core.models

import java.io.Serializable

data class Department(val empGrpId: Int, val empGrpName: String, val empGrpCode:Int):Serializable
