package com.edu.classroom.envelope.api

/**
 * What the envelope screen shows: an envelope still to open, one this user already opened, or none.
 */
enum class EnvelopeState {
    UNRECEIVED,
    RECEIVED,
    OFF
}
