package com.landano.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landano.general.login.models.VerifyCodeResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorResponseTest {

    private inline fun <reified T> parse(json: String): BaseResponse<T> =
        Gson().fromJson(json, object : TypeToken<BaseResponse<T>>() {}.type)

    @Test
    fun refusalEnvelopeLeadsToItsErrorCode() {
        val refused = parse<VerifyCodeResponse>("""{"success":false,"error_code":412,"error_message":"wrong code"}""")
        assertFalse(refused.isSuccess)
        assertEquals(ErrorCode.WRONG_VERIFICATION_CODE, ErrorCode.getByCode(refused.errorCode!!))
        assertFalse(refused.isOffline)
        // a code the app doesn't list finds no entry, so the dialog falls back to the server's message
        assertNull(ErrorCode.getByCode(999))
        // a server-side failure is the one kind of refusal that the offline queue keeps for later
        assertTrue(parse<Unit>("""{"success":false,"error_code":500}""").isOffline)
    }
}
