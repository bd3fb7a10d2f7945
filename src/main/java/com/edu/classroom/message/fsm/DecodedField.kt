package com.edu.classroom.message.fsm

/** One field of the state machine, decoded for its subscribers. */
interface DecodedField
