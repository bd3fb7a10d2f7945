package com.edu.classroom.vote

/** One state of the room's vote, as the vote manager hands it to its listeners. */
abstract class VoteState
