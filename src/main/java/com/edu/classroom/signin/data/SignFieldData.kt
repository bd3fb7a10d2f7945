/*
 * Carries one FsmField status as a DecodedField for the sign feature.
 */
package com.edu.classroom.signin.data

import com.edu.classroom.message.fsm.DecodedField

import edu.drariza.common.FsmField

data class SignFieldData(val status: FsmField.FieldStatus) : DecodedField
