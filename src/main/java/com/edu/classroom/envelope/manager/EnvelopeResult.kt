package com.edu.classroom.envelope.manager

/**
 * Whether this user opened an envelope, as the server's record or a successful receive tells it;
 * UNSPECIFIED when that is not known yet.
 */
enum class EnvelopeResult {
    UNSPECIFIED,
    RECEIVED,
    UNRECEIVED
}
