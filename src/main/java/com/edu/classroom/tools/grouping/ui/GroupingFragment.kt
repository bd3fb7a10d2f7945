/*
 * Runs the grouping intro screen for a small-group class. When the sign-in state is uncommitted,
 * the fragment submits the sign automatically. It splits each group state into the current user
 * and up to two other members. Once the room status is known, it plays either a late-arrival
 * countdown or the normal sequence. The normal sequence is: welcome text, a rolling group-name
 * title, timed reveals of the other two slots, and a success card whose click ends the screen. All
 * reveals reuse one pair of scale animators, while mIsCommitSign, flagLoading and flagLoading2
 * gate which observers and dot loops keep running. onEnd and onDestroyView cancel the animators
 * and dispose every Rx timer held in disposables.
 */
package com.edu.classroom.tools.grouping.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.rx.subscribeObservableWithError
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.signin.state.SignState
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.daliai.middle.R
import com.facebook.drawee.generic.RoundingParams
import edu.drariza.common.GroupState
import edu.drariza.common.GroupUserInfo
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import android.widget.ImageView

class GroupingFragment : Fragment(R.layout.classroom_grouping_fragment) {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<GroupingViewModel>
    /**
     * Lazy, so the ViewModel is resolved on first use, after onAttach has injected
     * viewModelFactory.
     */
    private val viewModel: GroupingViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[GroupingViewModel::class.java]
    }
    @Inject
    lateinit var newViewModelFactory: ViewModelFactory<LiveSignInViewModel>
    /**
     * Same lazy pattern for the sign-in ViewModel; it must not be read before injection in
     * onAttach.
     */
    private val signInViewModel: LiveSignInViewModel by lazy {
        ViewModelProviders.of(this, newViewModelFactory)[LiveSignInViewModel::class.java]
    }

    private var mGroupName = ""
    /**
     * Cubic-bezier easing applied to the rolling title animator in showGroupName.
     */
    val mQuartOutInterpolator: Interpolator = PathInterpolatorCompat.create(.26f, 1f, .48f, 1f)
    /**
     * Easing shared by the expand and shrink avatar animators built in createAnimator.
     */
    val mQuartInOutInterpolator: Interpolator = PathInterpolatorCompat.create(.48f, .04f, .52f, .96f)
    lateinit var animatorScaleSet: AnimatorSet
    lateinit var animationScaleExpand: ValueAnimator
    lateinit var animationScaleShrink: ValueAnimator
    lateinit var titleAnimator: ValueAnimator
    /**
     * Filled by handleGroupState with the first non-self entry of the member list; it drives the
     * second avatar slot.
     */
    internal var mFirstMemberInfo: GroupUserInfo? = null
    /**
     * Holds the last non-self entry after the first; it drives the third avatar slot.
     */
    private var mSecondMemberInfo: GroupUserInfo? = null
    /**
     * The entry whose user_id matches the signed-in account; it drives the first avatar slot.
     */
    private var mUserInfo: GroupUserInfo? = null
    internal var mIsShownSecondMember = false
    /**
     * NTP time at which the rolling title ended; 0 until then, and handleGroupState uses it for
     * its one-second window.
     */
    internal var titleFinishTime: Long = 0
    /**
     * 0 stop loading
     */
    internal var flagLoading = -1
    /**
     * Same meaning as flagLoading but for the third slot's dot loop; set to 0 once the third slot
     * has been filled.
     */
    internal var flagLoading2 = -1
    /**
     * Dot counters for the second slot, the third slot and the header text, in that order;
     * showMemberName cycles each through 0..4.
     */
    private var dotCnt1 = 0
    private var dotCnt2 = 0
    private var dotCnt3 = 0
    /**
     * Must be true, together with a recent titleFinishTime, for handleGroupState to reveal a
     * second member that arrives late.
     */
    internal var mIsWaitingSecondMember = false
    /**
     * Set to 0 when the success card is clicked.
     */
    internal var finishSingal = -1
    private var mIsLate= false
    private var mGroupState: GroupState? = null
    /**
     * Last room status seen; Idle means none has arrived yet, so the sign-in response observer
     * does not start the screen.
     */
    private var mRoomStatus: CloseState = CloseState.Idle
    internal var disposables = CompositeDisposable()

    /**
     * Starts true and becomes false only after an automatic sign submit; while false, room-status
     * and sign-response updates call handleClassStatus, and onEnd sets it back to true.
     */
    private var mIsCommitSign = true

    companion object {
        private const val COLOR_MEMBER_BORDER = "#78A3FF"
        private const val COLOR_MEMBER_NAME = "#FFFFFF"
        /**
         * Yellow highlight used for the current user's name and for the coin text in the late
         * message.
         */
        private const val COLOR_USER = "#FFD300"
    }

    @Inject
    lateinit var logger: EventSink

    override fun onAttach(context: Context) {

        // Injection runs before super.onAttach so the injected factories and logger exist before
        // any lifecycle callback reads them.
        ScopedComponentFinder.find(GroupingFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two scale animators are built once here and shared by every avatar reveal for the
        // fragment's lifetime.
        createAnimator()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        signIn()
        initLiveData()
    }

    private fun signIn() {
        // When the sign state is uncommitted, the sign is submitted with a null first argument and
        // the received sign type, and mIsCommitSign is cleared so the screen may start.
        signInViewModel.signState.observe(viewLifecycleOwner, Observer {
            GroupingLogger.i("receive_sign_state_in_ui: $it")
            if (it.signState == SignState.SIGN_UNCOMMITTED) {
                GroupingLogger.i("sign_umcommitted")
                signInViewModel.submitSign(
                        null,
                        it.signType)
                mIsCommitSign = false
            }
        })
        // On a sign response, the stimulate entity is stored first; the screen is then started
        // only if a room status has already arrived, which covers the case where the status came
        // before the response.
        signInViewModel.signInResponse.observe(viewLifecycleOwner, Observer {
            onSignInSuccess(it)
            if (mRoomStatus != CloseState.Idle && !mIsCommitSign) {
                handleClassStatus()
            }
        })
    }

    private fun onSignInSuccess(it: SubmitSignResponse) {
        GroupingLogger.i("onSignInsuccess $it")
        // The entity pairs the current account id with the response's stimulate content as a
        // string; it is only triggered later, in onEnd.
        viewModel.setStimulateCallback(StimulateEntity(ClassroomConfig2.get().accountInfo.userIdProvider.invoke(),
                it.stimulate_content.toString(), true))
    }

    private fun createAnimator() {
        // Expand overshoots from 0 to 1.1 and shrink settles from 1.1 to 1, each over 250 ms, so a
        // reveal lasts 500 ms when they are played in sequence.
        animationScaleExpand = ValueAnimator.ofFloat(0f, 1.1f)
        animationScaleExpand.interpolator = mQuartInOutInterpolator
        animationScaleExpand.duration = 250

        animationScaleShrink = ValueAnimator.ofFloat(1.1f, 1f)
        animationScaleShrink.interpolator = mQuartInOutInterpolator
        animationScaleShrink.duration = 250

    }

    private fun initLiveData() {
        // The container stays hidden until handleClassStatus has both a group state and a usable
        // room status.
        grouping?.visibility = View.INVISIBLE
        viewModel.groupState?.observe(viewLifecycleOwner, Observer {
            // Reads the LiveData's current value rather than the lambda argument and casts it to
            // GroupState before re-splitting members.
            this.mGroupState = viewModel.groupState!!.value as GroupState
            handleGroupState()
        })
        viewModel.roomStatus.observe(viewLifecycleOwner, Observer {
            // Every room-status change re-runs handleClassStatus while a submitted sign is
            // pending; after onEnd resets mIsCommitSign, further changes are only recorded.
            mRoomStatus = viewModel.roomStatus.value!!
            if (!mIsCommitSign) {
                handleClassStatus()
            }
        })
    }

    private fun handleClassStatus() {
        // Nothing is shown without a group state or when the host activity is finishing or
        // destroyed.
        if (mGroupState == null || isActivityFinish()) {
            return
        }
        grouping?.visibility = View.VISIBLE
        lottie_background?.playAnimation()
        recycleBackground?.playAnimation()
        // Playing selects the late path and sets mIsLate, which also silences the member sounds
        // and suppresses placeholder callbacks in the slot methods. Ready selects the normal path,
        // and any other status only logs while the container stays visible.
        if (mRoomStatus == CloseState.Playing) {
            GroupingLogger.i("handleClassStatus Late $mRoomStatus")
            mIsLate=true
            handleLateCondition()
        }else if(mRoomStatus==CloseState.Ready){
            GroupingLogger.i("handleClassStatus normal $mRoomStatus")
            handleNormalCondition()
        }else{
            GroupingLogger.i("handleClassStatus other condition $mRoomStatus")
        }
    }

    private fun handleLateCondition() {
        // Countdown worked through: the text first shows 3, then each one-second tick decrements
        // and redraws, giving 2, 1 and 0 at 1 s, 2 s and 3 s. At the 4 s tick, second is 0, so
        // onEnd runs.
        var second = 3
        val message =
                "你已迟到，提前签到可获得 <font color = '$COLOR_USER'>20 金币</font>，" +
                        "$second" +
                        "秒后自动进入教室"
        grouping_tv?.text = Html.fromHtml(message)
        val observable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribeObservableWithError(disposables, {
            if (isActivityFinish()) {
                return@subscribeObservableWithError
            }
            if (second <= 0) {
                onEnd()
                return@subscribeObservableWithError
            }
            second--
            val message =
                    "你已迟到，提前签到可获得 <font color = '$COLOR_USER'>20 金币</font>，" +
                            "$second" +
                            "秒后自动进入教室"
            grouping_tv?.text = Html.fromHtml(message)

        }, {})
        // The member slots are drawn immediately, while the countdown ticks run on the disposables
        // timer.
        showLateBasicInfo()
    }

    private fun showLateBasicInfo() {
        GroupingLogger.i("showLateBasicInfo")
        title_tv?.setText(mGroupName)
        // In the late path, only the first empty-looking position is revealed with an icon and
        // highlight, and the success animation plays when that reveal ends; every earlier slot is
        // drawn statically. If both others exist, the third slot is revealed. If only one exists,
        // the second slot is revealed and the third shows a placeholder. If neither exists, the
        // user's own slot is revealed.
        if (mFirstMemberInfo != null) {
            showFirstName(false,false,null,null)
            if (mSecondMemberInfo!=null){
                showSecondName(false,false,null,null)
                showThirdName(true,true,null,{
                    lottie_success?.playAnimation()
                })
            }else{
                showSecondName(true,true,null,{
                    lottie_success?.playAnimation()
                })
                showThirdName(false,false,null,null)
            }
        } else {
            showFirstName(true,true,null,{
                lottie_success?.playAnimation()
            })
            showSecondName(false,false,null,null)
            showThirdName(false,false,null,null)
        }
    }

    /**
     * Derives the group name and the three member slots from the latest group state, then may
     * reveal a late second member.
     */
    private fun handleGroupState() {
        if (mGroupState == null) {
            return
        }
        this.mGroupName = mGroupState!!.group_basic_info.group_name
        // member only counts up to 1, so the first non-self user fills mFirstMemberInfo and every
        // later one overwrites mSecondMemberInfo. None of the three fields is cleared beforehand,
        // so values from an earlier state remain when the new list omits them.
        var member = 0
        mGroupState!!.user_info_list.forEach {
            if (it.user_basic_info.user_id == ClassroomConfig2.get().accountInfo.userIdProvider.invoke()) {
                mUserInfo = it
            } else {
                if (member == 0) {
                    mFirstMemberInfo = it
                    member++
                } else {
                    mSecondMemberInfo = it
                }
            }
        }
        // The late reveal needs a second member, the waiting flag, a finished title, and NTP time
        // within 1000 ms of the title's end. For example, a title that finished at t=10 000 allows
        // this path only until t=10 999.
        if (mSecondMemberInfo != null && mIsWaitingSecondMember&&titleFinishTime!=0L&&NtpClock.currentTimeMillis()-titleFinishTime<1000) {
            mIsWaitingSecondMember = false
            showSecondName(true,false,null,{
                flagLoading=0
                second_user_dot_tv?.visibility=View.INVISIBLE
            })
            mIsShownSecondMember = true
        }
    }

    /**
     * Fills the first slot from mUserInfo. withIcon plays the scale reveal, withAnimation adds the
     * yellow name colour and circular border, onStart is not used, and onEnd fires after the
     * reveal.
     */
    private fun showFirstName(withIcon: Boolean, withAnimation: Boolean, onStart:(()->Unit)?, onEnd:(()->Unit)?
    ) {
        if(first_user_sdv==null){
            return
        }
        GroupingLogger.i("showFirstName")
        first_user_sdv?.visibility = View.VISIBLE
        // With no current-user entry, the slot shows a half-transparent default avatar and
        // placeholder text, and returns without calling onEnd.
        if (mUserInfo == null) {
            first_user_question_iv?.visibility = View.INVISIBLE
            first_user_name_tv?.text = "组员在路上"
            first_user_sdv?.setActualImageResource(R.drawable.group_member_default_avatar)
            first_user_sdv?.alpha = 0.5f
            first_user_groupwave_lav?.visibility = View.INVISIBLE
            first_user_name_tv?.setTextColor(Color.parseColor("#80FFFFFF"))
            return
        }
        val name = mUserInfo?.user_basic_info?.user_name
        val url = mUserInfo?.user_basic_info?.avatar_url
        // The avatar starts at scale 0 and alpha 0, fades in over 250 ms, and is scaled by the
        // shared expand and shrink animators through showMemberInfo.
        if (withIcon) {
            first_user_sdv?.setImageURI(url)
            first_user_sdv?.scaleX = 0f
            first_user_sdv?.scaleY = 0f
            first_user_sdv?.alpha = 0f
            first_user_sdv?.animate()?.alpha(1f)?.setDuration(250)?.start()

            showMemberInfo({
                val value = it.animatedValue as Float
                first_user_sdv?.scaleX = value
                first_user_sdv?.scaleY = value
            }, {
                first_user_question_iv?.alpha = 1f
                first_user_question_iv?.animate()?.alpha(0f)?.setDuration(250)?.start()
                first_user_groupwave_lav?.alpha = 1f
                first_user_groupwave_lav?.animate()?.alpha(0f)?.setDuration(250)?.start()
            }, {
                if (first_user_name_tv == null) {
                    return@showMemberInfo
                }
                first_user_name_tv?.text = name
                first_user_groupwave_lav?.cancelAnimation()
                first_user_groupwave_lav?.visibility = View.INVISIBLE
                // Here onEnd runs before the shared listeners are removed, so anything onEnd
                // attaches to the scale animators would be removed too.
                onEnd?.invoke()
                removeAllAnimationListeners()
            })
        } else {
            first_user_question_iv?.visibility = View.INVISIBLE
            first_user_name_tv?.text = name
            first_user_sdv?.setImageURI(url)
            first_user_groupwave_lav?.visibility = View.INVISIBLE
        }
        // The highlight is applied whether or not the reveal ran, and it is set at once rather
        // than at the reveal's end.
        if (withAnimation) {
            first_user_name_tv?.setTextColor(Color.parseColor(COLOR_USER))

            val roundingParams = RoundingParams()
            roundingParams.setRoundAsCircle(true)
            roundingParams.setBorder(
                    Color.parseColor("#FFD300"),
                    UIUtils.dip2Px(activity, 2f)
            )
            first_user_sdv?.hierarchy?.roundingParams = roundingParams

        }
    }

    /**
     * Fills the second slot from mFirstMemberInfo, using the same reveal and highlight scheme as
     * the first slot.
     */
    internal fun showSecondName(withIcon: Boolean, withAnimation: Boolean, onStart:(()->Unit)?, onEnd:(()->Unit)?) {
        if(second_user_sdv==null){
            return
        }
        second_user_sdv?.visibility = View.VISIBLE
        GroupingLogger.i("showSecondName")
        if (mFirstMemberInfo == null) {
            second_user_name_tv?.text = "组员在路上"
            second_user_name_tv?.setTextColor(Color.parseColor("#80FFFFFF"))
            second_user_sdv?.setActualImageResource(R.drawable.group_member_default_avatar)
            second_user_sdv?.alpha = 0.5f
            second_user_groupwave_lav?.visibility = View.INVISIBLE
            second_user_question_iv?.visibility = View.INVISIBLE
            // With no member, the placeholder is shown. In the late path onEnd is skipped;
            // otherwise it runs at once, which is how waitOtherMemberInfo stops the second slot's
            // dots for an empty slot.
            if (mIsLate) {
                return
            }
            onEnd?.invoke()
            return
        }
        val name = mFirstMemberInfo?.user_basic_info?.user_name
        val url = mFirstMemberInfo?.user_basic_info?.avatar_url
        if (withIcon) {
            // The member sound plays only in the normal path.
            if (!mIsLate) {
                SoundPlayer.getInstance()
                        .play(R.raw.grouping_member)
            }
            second_user_sdv?.setImageURI(url)
            second_user_sdv?.scaleX = 0f
            second_user_sdv?.scaleY = 0f
            second_user_sdv?.alpha = 0f
            second_user_sdv?.animate()?.alpha(1f)?.setDuration(250)?.start()

            showMemberInfo({
                val value = it.animatedValue as Float
                second_user_sdv?.scaleX = value
                second_user_sdv?.scaleY = value
            }, {
                second_user_question_iv?.alpha = 1f
                second_user_question_iv?.animate()?.alpha(0f)?.setDuration(250)?.start()
                second_user_groupwave_lav?.alpha = 1f
                second_user_groupwave_lav?.animate()?.alpha(0f)?.setDuration(250)?.start()
            }, {
                if (second_user_name_tv == null) {
                    return@showMemberInfo
                }
                second_user_name_tv?.text = name
                second_user_groupwave_lav?.cancelAnimation()
                second_user_groupwave_lav?.visibility = View.INVISIBLE
                // Listeners are removed before onEnd, so a callback that starts another reveal
                // keeps its own listeners.
                removeAllAnimationListeners()
                onEnd?.invoke()
            })

        } else {
            second_user_question_iv?.visibility = View.INVISIBLE
            second_user_name_tv?.text = name
            second_user_sdv?.setImageURI(url)
            second_user_groupwave_lav?.visibility = View.INVISIBLE
        }
        if (withAnimation) {
            second_user_name_tv?.setTextColor(Color.parseColor(COLOR_USER))
            val roundingParams = RoundingParams()
            roundingParams.setRoundAsCircle(true)
            roundingParams.setBorder(
                    Color.parseColor("#FFD300"),
                    UIUtils.dip2Px(activity, 2f)
            )
            second_user_sdv?.hierarchy?.roundingParams = roundingParams
        }
    }

    /**
     * Fills the third slot from mSecondMemberInfo with the same scheme, but an empty slot outside
     * the late path also ends the third dot loop and schedules showSuccess.
     */
    internal fun showThirdName(withIcon: Boolean, withAnimation: Boolean, onStart:(()->Unit)?, onEnd:(()->Unit)?) {
        if(third_user_sdv==null){
            return
        }
        third_user_sdv?.visibility=View.VISIBLE
        GroupingLogger.i("showThirdName")
        if (mSecondMemberInfo == null) {
            third_user_name_tv?.text = "组员在路上"
            third_user_name_tv?.setTextColor(Color.parseColor("#80FFFFFF"))
            third_user_sdv?.setActualImageResource(R.drawable.group_member_default_avatar)
            third_user_sdv?.alpha = 0.5f
            third_user_groupwave_lav?.visibility = View.INVISIBLE
            third_user_question_iv?.visibility = View.INVISIBLE
            if (mIsLate) {
                return
            }
            third_user_dot_tv?.visibility = View.INVISIBLE
            flagLoading2 = 0
            // With no third member, the success card is still shown 500 ms later, so the normal
            // sequence finishes whether or not the group is full.
            val observable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
            observable.subscribeObservableWithError(disposables, {
                if (isActivityFinish()) {
                    return@subscribeObservableWithError
                }
                showSuccess()
            }, {})
            return
        }
        val name = mSecondMemberInfo?.user_basic_info?.user_name
        val url = mSecondMemberInfo?.user_basic_info?.avatar_url
        if (withIcon) {
            if (!mIsLate) {
                SoundPlayer.getInstance()
                        .play(R.raw.grouping_member)
            }
            third_user_sdv?.visibility = View.VISIBLE
            third_user_sdv?.setImageURI(url)
            third_user_sdv?.scaleX = 0f
            third_user_sdv?.scaleY = 0f
            third_user_sdv?.alpha = 0f
            third_user_sdv?.animate()?.alpha(1f)?.setDuration(250)?.start()

            showMemberInfo({
                val value = it.animatedValue as Float
                third_user_sdv?.scaleX = value
                third_user_sdv?.scaleY = value
            }, {
                third_user_question_iv?.alpha = 1f
                third_user_question_iv?.animate()?.alpha(0f)?.setDuration(250)?.start()
                third_user_groupwave_lav?.alpha = 1f
                third_user_groupwave_lav?.animate()?.alpha(0f)?.setDuration(250)?.start()
            }, {
                if (third_user_name_tv == null) {
                    return@showMemberInfo
                }
                third_user_name_tv?.text = name
                third_user_groupwave_lav?.cancelAnimation()
                third_user_groupwave_lav?.visibility = View.INVISIBLE
                removeAllAnimationListeners()
                onEnd?.invoke()
            })
        } else {
            third_user_question_iv?.visibility = View.INVISIBLE
            third_user_name_tv?.text = name
            third_user_sdv?.setImageURI(url)
            third_user_groupwave_lav?.visibility = View.INVISIBLE
        }
        if (withAnimation) {
            third_user_name_tv?.setTextColor(Color.parseColor(COLOR_USER))
            val roundingParams = RoundingParams()
            roundingParams.setRoundAsCircle(true)
            roundingParams.setBorder(
                    Color.parseColor("#FFD300"),
                    UIUtils.dip2Px(activity, 2f)
            )
            third_user_sdv?.hierarchy?.roundingParams = roundingParams

        }
    }

    /**
     * Attaches per-reveal callbacks to the shared animators and plays expand and then shrink as a
     * new AnimatorSet. onUpdate receives the scale for both halves, onExpand is wrapped in
     * AnimatorStartListener on the expand animator, and onEnd runs when shrink ends. Listeners
     * pile up until removeAllAnimationListeners is called, so two reveals must not overlap on
     * these animators.
     */
    private fun showMemberInfo(onUpdate: (ValueAnimator) -> Unit, onExpand: (Animator) -> Unit, onEnd: (Animator) -> Unit) {
        animationScaleExpand.addUpdateListener {
            if (isActivityFinish()) {
                return@addUpdateListener
            }
            onUpdate(it)
        }
        animationScaleExpand.addListener(AnimatorStartListener(onExpand))

        animationScaleShrink.addUpdateListener {
            if (isActivityFinish()) {
                return@addUpdateListener
            }
            onUpdate(it)
        }
        animationScaleShrink.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (isActivityFinish()) {
                    return
                }
                onEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        // A fresh set is created on each call, while the animators inside it are the same two
        // objects every time.
        animatorScaleSet = AnimatorSet()
        animatorScaleSet.playSequentially(animationScaleExpand, animationScaleShrink)
        animatorScaleSet.start()
    }

    /**
     * Clears every callback from the shared scale animators so the next reveal starts with only
     * its own listeners.
     */
    private fun removeAllAnimationListeners() {
        animationScaleShrink.removeAllUpdateListeners()
        animationScaleShrink.removeAllListeners()
        animationScaleExpand.removeAllUpdateListeners()
        animationScaleExpand.removeAllListeners()

    }

    /**
     * Plays the success animation, then after 800 ms springs the instruction card from scale 0 to
     * 1 over 727 ms with an elastic ease, and makes it clickable only when that animation ends.
     */
    internal fun showSuccess() {
        GroupingLogger.i("showSuccess")
        lottie_success?.playAnimation()
        val valueAnimator = ValueAnimator.ofFloat(
                0f, 1f
        )
        valueAnimator.interpolator = ElasticOutInterpolator(
                0.808f
        )
        valueAnimator.setDuration(727)
        valueAnimator.startDelay = 800
        valueAnimator.addUpdateListener {
            if (isActivityFinish()) {
                return@addUpdateListener
            }
            val sca=it.animatedValue as Float
            group_instruction_layout?.visibility=View.VISIBLE
            group_instruction_layout?.scaleX = sca
            group_instruction_layout?.scaleY = sca
        }
        // CountdownListener receives this fragment and is attached alongside the click-enabling
        // listener below.
        valueAnimator.addListener(CountdownListener(this))
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (isActivityFinish()) {
                    return
                }
                // Clicking the card logs the event and ends the screen through onEnd.
                group_instruction_layout?.setOnClickListener {
                    finishSingal = 0
                    logger.onEvent("mini_group_together_class_click", bundleOf())
                    onEnd()
                }
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        valueAnimator.start()
    }

    /**
     * Ends the grouping screen: it re-arms mIsCommitSign so later status updates are ignored,
     * triggers the stored stimulate entity, cancels any animator that was created, hides the
     * container, and disposes every running interval and timer.
     */
    internal fun onEnd() {
        mIsCommitSign = true
        viewModel.triggerStimulate()
        // isInitialized checks are needed because titleAnimator exists only once showGroupName has
        // run, and calling cancel on an uninitialised lateinit would throw.
        if (this::animationScaleExpand.isInitialized) {
            animationScaleExpand.cancel()
        }
        if (this::animationScaleShrink.isInitialized) {
            animationScaleShrink.cancel()
        }
        if (this::titleAnimator.isInitialized) {
            titleAnimator.cancel()
        }
        grouping?.visibility=View.GONE
        disposables.dispose()
    }

    /**
     * Normal path: shows the welcome text and background sound, draws the user's slot statically
     * with the highlight, starts the title roll, marks the other two slots as matching, and starts
     * three dot loops.
     */
    private fun handleNormalCondition() {
        GroupingLogger.i("showBasicInfo")
        grouping_tv?.text = "欢迎来到小组课堂，正在为你匹配组员"
        SoundPlayer.getInstance()
                .play(R.raw.grouping_background)
        showFirstName(false, true,null,null)
        showGroupName()
        second_user_name_tv?.text = "匹配中"
        third_user_name_tv?.text = "匹配中"
        //提示进入分组文字渐隐
        val tipAnimator = ValueAnimator.ofFloat(1f, 0f)
        // After 4000 ms, the header text and its dots fade from 1 to 0 over 250 ms.
        tipAnimator.setDuration(250)
        tipAnimator.startDelay = 4000
        tipAnimator.addUpdateListener {
            if (isActivityFinish()) {
                return@addUpdateListener
            }
            grouping_tv?.alpha = tipAnimator.animatedValue as Float
            grouping_dot_tv?.alpha = tipAnimator.animatedValue as Float
        }
        tipAnimator.start()
        var flag = true
        var flag2 = true
        var flag3 = true
        //文字后小点点跳动
        Observable.interval(360, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                //依靠这个判断动画是否结束
                .takeWhile {
                    // The header dot loop ends on the first tick after its dots reach alpha 0, or
                    // keeps running while the view is absent, since a null alpha never equals 0.
                    grouping_dot_tv?.alpha != 0f
                }
                .subscribeObservableWithError(disposables, {
                    if (grouping_dot_tv == null) {
                        return@subscribeObservableWithError
                    }
                    flag = showMemberName(grouping_dot_tv!!, 2)
                }, {})
        // The second-slot loop stops on the tick after showMemberName returns false, which happens
        // once flagLoading is 0.
        Observable.interval(360, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile { flag2 }
                .subscribeObservableWithError(disposables, {
                    if (second_user_dot_tv == null) {
                        return@subscribeObservableWithError
                    }
                    flag2 = showMemberName(second_user_dot_tv!!, 0)
                }, {})
        // The third-slot loop starts after 200 ms, so its dots tick out of step with the second
        // slot's.
        Observable.interval(200, 360, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile { flag3 }
                .subscribeObservableWithError(disposables, {
                    if (third_user_dot_tv == null) {
                        return@subscribeObservableWithError
                    }
                    flag3 = showMemberName(third_user_dot_tv!!, 1)
                }, {})
    }

    /**
     * Builds the list of names for the rolling title, with the real group name guaranteed to be
     * the last entry.
     */
    private fun showGroupName() {
        val list = mutableListOf<String>(
                "聪明西瓜组",
                "机智葡萄组",
                "睿智芒果组",
                "敏锐柚子组",
                "开心香蕉组",
                "快乐苹果组",
                "活泼柠檬组",
                "可爱杨桃组",
                "积极橙子组",
                "进取蓝莓组",
                "好学荔枝组",
                "努力草莓组",
                "勤奋桃子组",
                "风趣动画组",
                "幽默菠菜组"
        )
        // If the group name is one of the candidates, it is moved to the end. The break is
        // required because the list is changed while it is being iterated. A name not in the list
        // is appended instead.
        var removed = false
        for (name in list) {
            if (name == mGroupName) {
                list.removeAt(list.indexOf(name))
                list.add(name)
                removed = true
                break
            }
        }
        if (!removed) {
            list.add(mGroupName)
        }
        GroupingLogger.i("showGroupName")
        // Posted so the title view is laid out before playAnimation runs. When the roll ends, its
        // NTP end time is stored and the member reveals are scheduled.
        title_tv?.post {
            titleAnimator = title_tv!!.playAnimation(list)
            titleAnimator?.interpolator = mQuartOutInterpolator
            titleAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    titleFinishTime = NtpClock.currentTimeMillis()
                    waitOtherMemberInfo()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
            titleAnimator.start()
        }
    }

    /**
     * Schedules the second-slot reveal at 500 ms and the third at 1500 ms after the title ends.
     * The second reveal uses the shared animators from 500 to 1000 ms, so they are free again by
     * 1500 ms. Its onEnd stops the second dot loop, and the third's onEnd stops the third loop and
     * shows the success card.
     */
    private fun waitOtherMemberInfo() {
        val delay500 = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        delay500.subscribeObservableWithError(disposables, {
            // A slot whose avatar alpha is exactly 0, the value a reveal sets at its start, is
            // skipped.
            if (second_user_sdv?.alpha == 0f) {
                return@subscribeObservableWithError
            }
            showSecondName(true,false,null,{
                flagLoading=0
                second_user_dot_tv?.visibility=View.INVISIBLE
            })
            mIsShownSecondMember = true
        }, {})
        val delay1s = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        delay1s.subscribeObservableWithError(disposables, {
            if (third_user_sdv?.alpha == 0f) {
                return@subscribeObservableWithError
            }
            showThirdName(true,false,null,{
                flagLoading2=0
                third_user_dot_tv?.visibility=View.INVISIBLE
                showSuccess()
            })
        }, {})
    }



    /**
     * Advances one dot animation and returns false to stop its loop. Types 0 and 1 stop and hide
     * their view once their loading flag is 0, type 2 never stops here, and any other type just
     * restarts from 0 without storing.
     */
    private fun showMemberName(view: TextView, userType: Int): Boolean {
        val count = when (userType) {
            0 -> {
                if (flagLoading == 0) {
                    view.visibility=View.INVISIBLE
                    return false
                }
                dotCnt1
            }
            1 -> {
                if (flagLoading2 == 0) {
                    view.visibility=View.INVISIBLE
                    return false
                }
                dotCnt2
            }
            2 -> dotCnt3
            else -> 0
        }
        // The counter runs 0→1→2→3→4→0. Value 4 has no text branch, so "..." stays for a second
        // tick: ".", "..", "...", "...", "" repeats every five ticks, which is 1.8 s at 360 ms.
        val next = if (count <= 3) count + 1 else 0
        when (next) {
            0 -> {
                view.text = ""
            }
            1 -> {
                view.text = "."
            }
            2 -> {
                view.text = ".."
            }
            3 -> {
                view.text = "..."
            }
        }
        when (userType) {
            0 -> dotCnt1 = next
            1 -> dotCnt2 = next
            2 -> dotCnt3 = next
        }
        return true
    }

    /**
     * Disposes the Rx work and cancels the animators that exist when the view goes away, so no
     * callback touches the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
        if (this::animationScaleExpand.isInitialized) {
            animationScaleExpand.cancel()
        }
        if (this::animationScaleShrink.isInitialized) {
            animationScaleShrink.cancel()
        }
        if (this::titleAnimator.isInitialized) {
            titleAnimator.cancel()
        }

    }

    /**
     * False when the fragment has no activity, because a null result never equals true.
     */
    internal fun isActivityFinish(): Boolean {
        return activity?.isFinishing == true || activity?.isDestroyed == true

    }

    // The layout's views, looked up by id
    internal val first_user_sdv: SimpleDraweeView? get() = view?.findViewById(R.id.first_user_sdv)
    /**
     * Each getter does a fresh lookup on every access and returns null before the view exists or
     * after it is destroyed, which is why callers use safe calls throughout.
     */
    internal val second_user_sdv: SimpleDraweeView? get() = view?.findViewById(R.id.second_user_sdv)
    internal val third_user_sdv: SimpleDraweeView? get() = view?.findViewById(R.id.third_user_sdv)
    internal val first_user_name_tv: TextView? get() = view?.findViewById(R.id.first_user_name_tv)
    internal val second_user_name_tv: TextView? get() = view?.findViewById(R.id.second_user_name_tv)
    internal val third_user_name_tv: TextView? get() = view?.findViewById(R.id.third_user_name_tv)
    internal val first_user_groupwave_lav: LottieAnimationView? get() = view?.findViewById(R.id.first_user_groupwave_lav)
    internal val second_user_groupwave_lav: LottieAnimationView? get() = view?.findViewById(R.id.second_user_groupwave_lav)
    internal val third_user_groupwave_lav: LottieAnimationView? get() = view?.findViewById(R.id.third_user_groupwave_lav)
    internal val first_user_question_iv: ImageView? get() = view?.findViewById(R.id.first_user_question_iv)
    internal val second_user_question_iv: ImageView? get() = view?.findViewById(R.id.second_user_question_iv)
    internal val third_user_question_iv: ImageView? get() = view?.findViewById(R.id.third_user_question_iv)
    internal val second_user_dot_tv: TextView? get() = view?.findViewById(R.id.second_user_dot_tv)
    internal val third_user_dot_tv: TextView? get() = view?.findViewById(R.id.third_user_dot_tv)
    internal val lottie_success: LottieAnimationView? get() = view?.findViewById(R.id.lottie_success)
    internal val grouping_tv: TextView? get() = view?.findViewById(R.id.grouping_tv)
    internal val grouping_dot_tv: TextView? get() = view?.findViewById(R.id.grouping_dot_tv)
    internal val group_instruction_layout: View? get() = view?.findViewById(R.id.group_instruction_layout)
    internal val title_tv: TextView? get() = view?.findViewById(R.id.title_tv)
    internal val grouping: View? get() = view?.findViewById(R.id.grouping)
    internal val lottie_background: LottieAnimationView? get() = view?.findViewById(R.id.lottie_background)
    internal val recycleBackground: LottieAnimationView? get() = view?.findViewById(R.id.recycleBackground)
}
