/*
 * Request for acceptTrackDisclaimer with no fields; only the action value goes to BaseRequest.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class AcceptTrackDisclaimerRequest :
    BaseRequest(Actions.ACCEPT_TRACK_DISCLAIMER.value)
