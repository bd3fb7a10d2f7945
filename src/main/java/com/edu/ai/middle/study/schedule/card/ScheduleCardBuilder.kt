/*
 * Turns schedule cards into the flat item list a schedule recycler renders, appending to a list
 * the caller owns rather than returning a new one. Each keci or preview card becomes a timeline
 * marker, a spacer and one StudyScheduleItemCardTitleRich created in COLLAPSED state. That title
 * item holds its own child items: spacers and task items whose backgrounds come by subject from
 * the inherited CardBackgroundStyle. The two public entry points differ only in their header item
 * and in the tab code stamped into every task's click parameters. That code is 1 for buildCards,
 * or a code derived from the xiaoban subject for buildXiaobanCards.
 */
package com.edu.ai.middle.study.schedule.card

import android.content.Context
import com.bytedance.android.standard.tools.ui.DimenUtils
import com.edu.ai.middle.study.schedule.item.ChallengeCardItem
import com.edu.ai.middle.study.schedule.item.KeshiGroupCardItem
import com.edu.ai.middle.study.schedule.item.PlaceholderItem
import com.edu.ai.middle.study.schedule.item.PreviewCardItem
import com.edu.ai.middle.study.schedule.item.ScheduleTimelineItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleItemCardTitleRich
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder
import com.edu.ai.middle.study.schedule.item.XiaobanScheduleItem
import com.edu.ai.middle.study.schedule.viewmodel.CardTitleChangeListener
import com.edu.ai.middle.study.util.SubjectCodeMapper
import com.edu.daliai.middle.common.KeshiGroupType
import com.edu.daliai.middle.common.ScheduleCardType
import com.edu.daliai.middle.common.student.ScheduleCard
import com.edu.daliai.middle.common.student.XiaobanInfo
import org.json.JSONObject

internal class ScheduleCardBuilder : CardBackgroundStyle() {

    fun buildCards(
        items: MutableList<StudyScheduleItem<out StudyScheduleViewHolder>>,
        listener: CardTitleChangeListener,
        cards: List<ScheduleCard>,
        context: Context
    ) {
        // A 16dp transparent spacer (background 0) heads the list, and the tab code is fixed at 1
        // for every card.
        items.add(PlaceholderItem(DimenUtils.dpToPx(context, 16f).toInt(), 0, context))
        for (card in cards) {
            addCardItems(context, items, card, listener, 1)
        }
    }

    fun buildXiaobanCards(
        items: MutableList<StudyScheduleItem<out StudyScheduleViewHolder>>,
        listener: CardTitleChangeListener,
        xiaoban: XiaobanInfo,
        cards: List<ScheduleCard>,
        ctx: Context

    ) {
        // The XiaobanScheduleItem header takes the place of the leading spacer that buildCards
        // adds.
        items.add(
            XiaobanScheduleItem(
                xiaoban, ctx
            )
        )
        for (card in cards) {
            // Every card here shares one tab code, obtained from xiaoban.subject through
            // SubjectCodeMapper.
            addCardItems(
                ctx, items, card, listener, SubjectCodeMapper.toSubjectCode(xiaoban.subject)
            )
        }
    }

    /**
     * Appends one card's items to items, handling only keci and preview card types. Any other type
     * adds nothing except the trailing 32dp spacer. Example: a keci card with two of the listed
     * keshi group types and one challenge adds four top-level items: timeline, 16dp spacer, title
     * and 32dp spacer. Its title holds seven children: the 24dp top spacer, two group/spacer pairs
     * and one challenge/spacer pair.
     */
    private fun addCardItems(
        ctx: Context,
        items: MutableList<StudyScheduleItem<out StudyScheduleViewHolder>>,
        card: ScheduleCard,
        listener: CardTitleChangeListener,
        code: Int,
    ) {
        if (card.card_type == ScheduleCardType.ScheduleCardTypeKeci) {
            val keci = card.keci_card
            // Keci timeline markers get an empty label, while preview markers use a fixed label
            // instead.
            items.add(ScheduleTimelineItem(keci.start_time, "", ctx))
            items.add(PlaceholderItem(DimenUtils.dpToPx(ctx, 16f).toInt(), 0, ctx))
            val childItems = mutableListOf<StudyScheduleItem<out StudyScheduleViewHolder>>()

            // The children start with a 24dp spacer tinted with the subject's mid background,
            // which forms the top of the card body.
            childItems.add(
                PlaceholderItem(
                    DimenUtils.dpToPx(ctx, 24f).toInt(),
                    getMidBackground(keci.subject),
                    ctx
                )
            )

            for (kg in keci.keshi_groups) {
                // Only these six keshi group types become items. A group of any other type is
                // skipped and adds no spacer either.
                if (kg.keshi_group_type == KeshiGroupType.KeshiGroupTypeOpeningCeremony || kg.keshi_group_type == KeshiGroupType.KeshiGroupTypePreCompanion || kg.keshi_group_type == KeshiGroupType.KeshiGroupTypeExplanation
                    || kg.keshi_group_type == KeshiGroupType.KeshiGroupTypeParentsLesson || kg.keshi_group_type == KeshiGroupType.KeshiGroupTypeAfterCompanion || kg.keshi_group_type == KeshiGroupType.KeshiGroupTypeClosingCeremony) {
                    childItems.add(
                        KeshiGroupCardItem(
                            kg,
                            keci,
                            getMidBackground(keci.subject),
                            ctx,
                            "full_schedule_card_task_click",
                            createTabParams(code)
                        )
                    )
                    // Each task item is followed by a 32dp spacer in the same mid background.
                    childItems.add(
                        PlaceholderItem(
                            DimenUtils.dpToPx(ctx, 32f).toInt(),
                            getMidBackground(keci.subject),
                            ctx
                        )
                    )
                }
            }
            for (o in keci.challenges) {
                childItems.add(
                    ChallengeCardItem(
                        o,
                        keci,
                        getMidBackground(keci.subject),
                        ctx,
                        "full_schedule_card_task_click",
                        createTabParams(code)
                    )
                )
                childItems.add(
                    PlaceholderItem(
                        DimenUtils.dpToPx(ctx, 32f).toInt(),
                        getMidBackground(keci.subject),
                        ctx
                    )
                )
            }

            (childItems.lastOrNull() as? PlaceholderItem)?.let {
                // The last child, normally the spacer after the final task, switches to the footer
                // background. If the card has no qualifying groups and no challenges, the 24dp top
                // spacer is the one that becomes the footer.
                it.backgroundRes = getFooterBackground(keci.subject)
            }

            // Children are handed to the title item rather than added to items, so they reach the
            // list only through it. The card's preview_card is passed along as well, even for a
            // keci card.
            items.add(
                StudyScheduleItemCardTitleRich(
                    keci.subject,
                    keci,
                    card.preview_card,
                    StudyScheduleItemCardTitleRich.Type.COLLAPSED,
                    childItems,
                    listener,
                    code,
                    ctx
                )
            )
        } else if (
            card.card_type == ScheduleCardType.ScheduleCardTypePreview
        ) {
            val preview = card.preview_card
            items.add(ScheduleTimelineItem(preview.preview_time, "前", ctx))
            items.add(PlaceholderItem(DimenUtils.dpToPx(ctx, 16f).toInt(), 0, ctx))

            val childItems = mutableListOf<StudyScheduleItem<out StudyScheduleViewHolder>>()
            childItems.add(
                PlaceholderItem(
                    DimenUtils.dpToPx(ctx, 24f).toInt(),
                    getMidBackground(preview.subject),
                    ctx
                )
            )
            childItems.add(
                PreviewCardItem(
                    preview,
                    getMidBackground(preview.subject),
                    ctx,
                    "full_schedule_card_task_click",
                    createTabParams(code)
                )
            )

            // A preview card always has exactly one task, so its closing spacer gets the footer
            // background directly instead of being patched afterwards.
            childItems.add(
                PlaceholderItem(
                    DimenUtils.dpToPx(ctx, 32f).toInt(),
                    getFooterBackground(preview.subject),
                    ctx
                )
            )

            // Mirrors the keci branch: the subject and preview come from preview_card, and
            // card.keci_card fills the keci slot.
            items.add(
                StudyScheduleItemCardTitleRich(
                    preview.subject,
                    card.keci_card,
                    preview,
                    StudyScheduleItemCardTitleRich.Type.COLLAPSED,
                    childItems,
                    listener,
                    code,
                    ctx,
                )
            )
        }
        // A trailing 32dp transparent gap follows every card, whatever its type.
        items.add(PlaceholderItem(DimenUtils.dpToPx(ctx, 32f).toInt(), 0, ctx))
    }

    /**
     * Builds a new object for each item, so no two items share the same parameters. For example,
     * code 1 yields {"tab_name":1}.
     */
    private fun createTabParams(code: Int): JSONObject {
        val params = JSONObject()
        params.put("tab_name", code)
        return params
    }

    companion object
}
