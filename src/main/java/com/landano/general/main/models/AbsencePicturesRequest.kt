/*
 * Request model for getAbsencePictures: empId is required, while date and type may both be null.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class AbsencePicturesRequest(
    val
    empId: Long,
    val date: String?,
    val type: String?
) : BaseRequest(Actions.ABSENCE_PICTURES.value)
