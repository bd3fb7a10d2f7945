package com.edu.classroom.tools.ballot

/**
 * A ballot's phase as the "ballot" field's status gives it; Unknown before any state was seen.
 */
enum class BallotStatus {
    Unknown,
    BallotBegin,
    BallotEnd,
    BallotClose
}
