package com.edu.classroom.tools.ballot

import com.edu.classroom.room.RoomController
import edu.drariza.ballot.BallotStatistic
import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.SubmitBallotResponse
import io.reactivex.s

/**
 * Results arrive through callbacks rather than returned streams. ballotStatistics is the one
 * stream exposed. fetchBallotDetail takes ballotId as an Int, unlike the repository.
 */
interface BallotController : RoomController {
    /**
     * 提交投票
     *
     * @param roomId
     * @param options 选择的选项
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     */
    fun submitBallot(
        roomId: String,
        options: List<Int>,
        onSuccess: (SubmitBallotResponse) -> Unit,
        onFailure: (Throwable) -> Unit
    )

    /**
     * 获取投票详情
     *
     * @param roomId
     * @param onSuccess 成功回调
     * @param onFailure 失败回调
     */
    fun fetchBallotDetail(
        roomId: String,
        ballotId: Int,
        onSuccess: (GetBallotDetailResponse) -> Unit,
        onFailure: (Throwable) -> Unit
    )
    /**
     * 添加状态监听器，用于监听开票停票信号
     * @param ballotStateListener
     */
    fun addBallotListener(ballotStateListener: BallotStateListener)

    /**
     * 移除状态监听器
     *
     * @param ballotListener
     */
    fun removeBallotListener(ballotListener: BallotStateListener)

    /**
     * 获取投票实时数据
     */
    val ballotStatistics: s<BallotStatistic>
}
