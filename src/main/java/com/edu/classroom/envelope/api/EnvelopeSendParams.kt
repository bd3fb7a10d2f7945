/*
 * Carries the fields that describe one sent envelope: its id, type, copy text, currency type and
 * value.
 */
package com.edu.classroom.envelope.api

import edu.drariza.envelope.CurrencyType
import edu.drariza.envelope.EnvelopeType

class EnvelopeSendParams(val envelopeId: String, val envelopeType: EnvelopeType,
                         val sendCopy: String, val currencyType: CurrencyType, val value: Long
)
