package com.edu.classroom.message.fsm

import edu.drariza.common.Fsm

/** Picks one field out of the state machine and decodes it. */
interface FieldDecoder<R : FieldRawData, D : DecodedField> {
    fun toRawData(fsm: Fsm): R

    fun decode(data: R): D
}
