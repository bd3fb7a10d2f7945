/*
 * Converts the envelope field of classroom state-machine messages between its raw form and decoded
 * EnvelopeFsmData. decode and toRawData delegate to decodeEnvelope and toFieldData and assert a
 * non-null result, so a null from either, including one returned through PatchProxy, raises a
 * NullPointerException.
 */
package com.edu.classroom.envelope.fsm

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.Fsm
import edu.drariza.envelope.EnvelopeFsmData
import java.io.IOException
import javax.inject.Inject

class EnvelopeFsmFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, CommonFieldData<EnvelopeFsmData>> {

    @Throws(IOException::class)
    override fun decode(data: FieldRawData): CommonFieldData<EnvelopeFsmData> {
        return decodeEnvelope(data)!!
    }

    override fun toRawData(fsm: Fsm): FieldRawData {
        return toFieldData(fsm)!!
    }

    @Throws(IOException::class)
    fun decodeEnvelope(data: FieldRawData): CommonFieldData<EnvelopeFsmData>? {
        val result = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 9254)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as CommonFieldData<EnvelopeFsmData>?
        } else {
            // Only CommonFieldRawData is accepted; its payload bytes go through the message
            // ADAPTER, which can throw IOException on malformed input, and the field's status is
            // copied unchanged onto the result.
            if (data is CommonFieldRawData) {
                return CommonFieldData(EnvelopeFsmData.ADAPTER.decode(data.field.data), data.field.status)
            } else {
                throw ClassCastException("EnvelopeFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
            }
        }
    }

    fun toFieldData(fsm: Fsm): CommonFieldRawData? {
        val result = PatchProxy.proxy(arrayOf<Any?>(fsm), this, changeQuickRedirect, false, 9255)
        if (result.isSupported) {
            return result.result as CommonFieldRawData?
        } else {
            // Builds the raw form from the Fsm's envelope field alone; no other field of the Fsm
            // is read.
            return CommonFieldRawData(fsm.envelope)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
