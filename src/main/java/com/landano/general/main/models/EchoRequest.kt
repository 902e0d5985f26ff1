/*
 * Request for sendEcho with no fields; it carries only the ECHO_REQUEST action value.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class EchoRequest : BaseRequest(Actions.ECHO_REQUEST.value)
