package com.edu.classroom.tools.ballot

/** The teacher closed the ballot: the panel goes away. */
class BallotCloseState : BallotState()

/** No ballot runs (as after a seek in playback): nothing is shown. */
class BallotHideState : BallotState()
