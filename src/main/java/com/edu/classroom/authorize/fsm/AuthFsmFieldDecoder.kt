/*
 * Converts the auth part of an FSM message between raw and decoded form. decode unpacks raw field
 * data into AuthData paired with its status, and toRawData pulls auth_data out of an Fsm so it can
 * be decoded later. Each public entry first asks PatchProxy, and if isSupported is set it returns
 * that result instead of running the body.
 */
package com.edu.classroom.authorize.fsm

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import edu.drariza.common.AuthData
import edu.drariza.common.Fsm

import java.io.IOException

import javax.inject.Inject

/**
 * FSM AuthData字段的解码
 */
class AuthFsmFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, DecodedField> {

    /**
     * Declared so that Java callers see the IOException that decoding the AuthData bytes can
     * raise.
     */
    @Throws(IOException::class)
    override fun decode(fieldData: FieldRawData): DecodedField {
        return decodeAuthField(fieldData)
    }

    @Throws(IOException::class)
    fun decodeAuthField(fieldData: FieldRawData): CommonFieldData<AuthData> {
        val result = PatchProxy.proxy(arrayOf(fieldData), this, changeQuickRedirect, false, 2814)
        if (result.isSupported) {
            return result.result as CommonFieldData<AuthData>
        }
        // Only CommonFieldRawData carries a field with data and status, so any other FieldRawData
        // subtype is rejected with a ClassCastException instead of being decoded.
        if (fieldData !is CommonFieldRawData) {
            throw ClassCastException("AuthFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        } else {
            return CommonFieldData(
                AuthData.ADAPTER.decode(fieldData.field.data),
                fieldData.field.status
            )
        }
    }

    override fun toRawData(fsm: Fsm): FieldRawData {
        return wrapAuthData(fsm)
    }

    fun wrapAuthData(fsm: Fsm): CommonFieldRawData {
        val result = PatchProxy.proxy(arrayOf<Any>(fsm), this, changeQuickRedirect, false, 2815)
        if (result.isSupported) {
            return result.result as CommonFieldRawData
        }
        return CommonFieldRawData(fsm.auth_data)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
