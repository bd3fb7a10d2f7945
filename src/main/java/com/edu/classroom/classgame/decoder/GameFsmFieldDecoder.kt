/*
 * Converts game FSM fields between raw and typed form for the message FSM layer. decode parses the
 * raw field's bytes into GameFsmData and keeps the field's status beside the result. toRawData
 * goes the other way and wraps only the Fsm's game field. The @Inject constructor lets dependency
 * injection create instances.
 */
package com.edu.classroom.classgame.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.classgame.GameFsmData
import edu.drariza.common.Fsm
import javax.inject.Inject

class GameFsmFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, CommonFieldData<GameFsmData>> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun decode(data: FieldRawData): CommonFieldData<GameFsmData> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(data),
            this,
            changeQuickRedirect,
            false,
            5837
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CommonFieldData<GameFsmData>
        }
        // Only CommonFieldRawData carries the field bytes and status used below; any other
        // FieldRawData subtype fails here with a ClassCastException instead of being decoded.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("GameFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        return CommonFieldData(
            GameFsmData.ADAPTER.decode(data.field.data),
            data.field.status
        )
    }

    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(fsm),
            this,
            changeQuickRedirect,
            false,
            5838
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CommonFieldRawData
        }
        return CommonFieldRawData(fsm.game)
    }
}
