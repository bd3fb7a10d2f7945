/*
 * Pairs an envelope state with the send parameters it applies to.
 */
package com.edu.classroom.envelope.api

class EnvelopeStateData(val state: EnvelopeState, val data: EnvelopeSendParams)
