package com.edu.classroom.message

/** A playback's message dump could not be fetched. */
class MsgFetchException(cause: Throwable?) : Exception(cause)

/** A fetched message dump could not be parsed. */
class MsgParseException(cause: Throwable?) : Exception(cause)

/** Fetched messages could not be stored in the playback cache. */
class MsgPersistException(cause: Throwable?) : Exception(cause)
