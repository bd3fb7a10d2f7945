/*
 * Callback that receives a recommend pop-up response that qualifies for display.
 */
package com.edu.ai.middle.study

import com.edu.daliai.middle.study.GetRecommendPopUpResponse

interface RecommendNoteObserver {
    fun onRecommendNoteReceive(response: GetRecommendPopUpResponse)
}
