/*
 * Supplies a no-op handler that discards an UpdateAuthExtraResponse without reading it.
 */
package com.edu.classroom.board.repo

import edu.drariza.authorize.UpdateAuthExtraResponse

object ResponseIgnorer {
    fun ignoreResponse(response: UpdateAuthExtraResponse) {}
}
