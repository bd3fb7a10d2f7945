/*
 * Turns a schedule response into flat lists of list items: one list for the whole schedule, or one
 * list per subject. buildScheduleItems adds a header chosen from the schedule status or the
 * homework count, then passes every card to appendCard. buildSubjectItems groups the keci and
 * preview cards by subject and sends each one through the same appendCard. appendCard lays out a
 * card as a timeline row, a title, body items and spacers. The spacers and body items use the
 * middle background from CardBackgroundStyle, and the last spacer of a card gets the footer
 * background. A source constant goes into each clickable item's params, so clicks show which
 * builder produced them.
 */
package com.edu.ai.middle.study.schedule.card

import android.content.Context
import com.bytedance.android.standard.tools.DisplayUtils
import com.edu.ai.middle.study.schedule.item.ChallengeCardItem
import com.edu.ai.middle.study.schedule.item.ChallengeTipsItem
import com.edu.ai.middle.study.schedule.item.DoneItem
import com.edu.ai.middle.study.schedule.item.KeshiGroupCardItem
import com.edu.ai.middle.study.schedule.item.PlaceholderItem
import com.edu.ai.middle.study.schedule.item.PreviewCardItem
import com.edu.ai.middle.study.schedule.item.ScheduleTimelineItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder
import com.edu.ai.middle.study.schedule.item.SubjectTitleItem
import com.edu.daliai.middle.common.KeshiGroupType
import com.edu.daliai.middle.common.ScheduleCardType
import com.edu.daliai.middle.common.ScheduleStatus
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.common.student.ScheduleCard
import com.edu.daliai.middle.study.StudentScheduleGetResponse
import org.json.JSONObject

/**
 * Nothing here changes the response or keeps state between calls, so each build method can run in
 * any order or repeatedly and gets fresh items each time.
 */
internal class ScheduleCardBuilder2(private val response: StudentScheduleGetResponse) : CardBackgroundStyle() {

    companion object {
        /**
         * Sent as "source" in click params for items built by buildScheduleItems; SOURCE_SUBJECT
         * marks items from buildSubjectItems.
         */
        private const val SOURCE_SCHEDULELIST = 0

        private const val SOURCE_SUBJECT = 1

    }



    /**
     * The header branches are checked in order. The this-term status wins over the not-finished
     * status, which wins over unfinished homework, and only when none applies is a 16dp spacer
     * used alone.
     */
    fun buildScheduleItems(context: Context): List<StudyScheduleItem<out StudyScheduleViewHolder>> {
        val items = arrayListOf<StudyScheduleItem<out StudyScheduleViewHolder>>()

        if (response.schedule_status == ScheduleStatus.ScheduleStatusThisTerm) {
            // Header spacers pass 0 as the background, while the spacers inside a card pass a
            // subject resource.
            items.add(
                PlaceholderItem(
                    DisplayUtils.Companion.dpToPx(context, 38f).toInt(),
                    0,
                    context
                )
            )
            items.add(DoneItem("最近没有新的安排，快来回顾一下学过的课程吧", context))
            items.add(PlaceholderItem(DisplayUtils.Companion.dpToPx(context, 65f).toInt(), 0, context))
        } else if (response.schedule_status == ScheduleStatus.ScheduleStatusNotFinished) {
            items.add(
                PlaceholderItem(
                    DisplayUtils.Companion.dpToPx(context, 38f).toInt(),
                    0,
                    context
                )
            )
            // The count is the number of schedule cards in the response, of any type; for example,
            // 3 cards put 3 in this message.
            items.add(
                DoneItem(
                    "你有${response.schedule_cards.size}节课还没开始学哦，快来自学吧～",
                    context
                )
            )
            items.add(PlaceholderItem(DisplayUtils.Companion.dpToPx(context, 65f).toInt(), 0, context))
        } else if (response.unfinished_homeworks.size > 0) {
            items.add(
                PlaceholderItem(
                    DisplayUtils.Companion.dpToPx(context, 10f).toInt(),
                    0,
                    context
                )
            )
            items.add(ChallengeTipsItem(response.unfinished_homeworks.size, context))
            items.add(PlaceholderItem(DisplayUtils.Companion.dpToPx(context, 24f).toInt(), 0, context))
        } else {
            items.add(
                PlaceholderItem(
                    DisplayUtils.Companion.dpToPx(context, 16f).toInt(),
                    0,
                    context
                )
            )
        }

        // Cards keep the response order. A card type that appendCard does not handle still adds
        // its trailing 32dp gap here.
        response.schedule_cards.forEach {
            appendCard(context, items, it, SOURCE_SCHEDULELIST)
        }

        return items
    }

    /**
     * mutableMapOf keeps insertion order, so subjects appear in the order of each subject's first
     * card. Cards of any other type are skipped completely, and subjects without cards have no
     * entry.
     */
    fun buildSubjectItems(context: Context): Map<Subject, List<StudyScheduleItem<out StudyScheduleViewHolder>>> {
        val subjectMap = mutableMapOf<Subject, MutableList<StudyScheduleItem<out StudyScheduleViewHolder>>>()

        response.schedule_cards.forEach { card ->
            val subject = when(card.card_type) {
                ScheduleCardType.ScheduleCardTypeKeci -> {
                    card.keci_card.subject
                }
                ScheduleCardType.ScheduleCardTypePreview -> card.preview_card.subject
                else -> null
            }

            subject?.let {
                // The first card of a subject creates its list with a 16dp leading spacer; later
                // cards of that subject add to the same list.
                val items = if (subjectMap.containsKey(subject)) {
                    subjectMap[subject]!!
                } else {
                    val items = arrayListOf<StudyScheduleItem<out StudyScheduleViewHolder>>()
                    items.add(
                        PlaceholderItem(
                            DisplayUtils.Companion.dpToPx(context, 16f).toInt(),
                            0,
                            context
                        )
                    )
                    subjectMap[subject] = items
                    items
                }

                appendCard(context, items, card, SOURCE_SUBJECT)
            }
        }

        return subjectMap
    }

    /**
     * The keci and preview layouts are built inside this method; any other card type adds only the
     * trailing gap at the end.
     */
    private fun appendCard(context: Context,
                           items: MutableList<StudyScheduleItem<out StudyScheduleViewHolder>>,
                           card: ScheduleCard,
                           source: Int) {
        if (card.card_type == ScheduleCardType.ScheduleCardTypeKeci) {

            val keci = card.keci_card
            // The keci timeline label is empty, while the preview branch passes a non-empty label.
            items.add(ScheduleTimelineItem(keci.start_time, "", context))
            items.add(PlaceholderItem(DisplayUtils.Companion.dpToPx(context, 16f).toInt(), 0, context))

            items.add(
                SubjectTitleItem(
                    keci.subject,
                    keci.keci_name,
                    context
                )
            )
            // The 24dp spacer under the title is the first item with the middle background, so the
            // colored card body starts here.
            items.add(
                PlaceholderItem(
                    DisplayUtils.Companion.dpToPx(context, 24f).toInt(),
                    getMidBackground(keci.subject),
                    context
                )
            )
            // Only the six listed group types produce items, and other types are skipped. Each
            // kept group is followed by a 32dp spacer with the middle background.
            keci.keshi_groups.forEach {
                when(it.keshi_group_type) {
                    KeshiGroupType.KeshiGroupTypeOpeningCeremony,
                    KeshiGroupType.KeshiGroupTypePreCompanion,
                    KeshiGroupType.KeshiGroupTypeExplanation,
                    KeshiGroupType.KeshiGroupTypeParentsLesson,
                    KeshiGroupType.KeshiGroupTypeAfterCompanion,
                    KeshiGroupType.KeshiGroupTypeClosingCeremony -> {
                        items.add(
                            KeshiGroupCardItem(
                                it,
                                keci,
                                getMidBackground(keci.subject),
                                context,
                                "schedule_card_task_click",
                                buildSourceParams(source)
                            )
                        )
                        items.add(
                            PlaceholderItem(
                                DisplayUtils.Companion.dpToPx(context, 32f).toInt(),
                                getMidBackground(keci.subject),
                                context
                            )
                        )
                    }
                    else -> {}
                }
            }

            // Each challenge also gets a 32dp middle spacer, so the footer recolor below always
            // finds a PlaceholderItem last. With no kept groups and no challenges, that spacer is
            // the 24dp one under the title.
            keci.challenges.forEach {
                items.add(
                    ChallengeCardItem(
                        it,
                        keci,
                        getMidBackground(keci.subject),
                        context,
                        "schedule_card_task_click",
                        buildSourceParams(source)
                    )
                )
                items.add(
                    PlaceholderItem(
                        DisplayUtils.Companion.dpToPx(context, 32f).toInt(),
                        getMidBackground(keci.subject),
                        context
                    )
                )
            }

            // The card's last spacer closes it with the footer background
            (items.lastOrNull() as? PlaceholderItem)
                ?.backgroundRes = getFooterBackground(
                    keci.subject
                )
        } else if (card.card_type == ScheduleCardType.ScheduleCardTypePreview) {
            val preview = card.preview_card

            // The preview card is built from preview_time and banji_name instead of the keci
            // fields, and it has exactly one body item.
            items.add(ScheduleTimelineItem(preview.preview_time, "前", context))
            items.add(PlaceholderItem(DisplayUtils.Companion.dpToPx(context, 16f).toInt(), 0, context))
            items.add(SubjectTitleItem(preview.subject, preview.banji_name, context))
            items.add(
                PlaceholderItem(DisplayUtils.Companion.dpToPx(context, 24f).toInt(), getMidBackground(
                    preview.subject
                ), context)
            )
            items.add(
                PreviewCardItem(
                    preview,
                    getMidBackground(
                        preview.subject
                    ),
                    context,
                    "schedule_card_task_click",
                    buildSourceParams(source)
                )
            )
            // This layout is fixed, so the closing spacer takes the footer background directly and
            // no recolor is needed.
            items.add(
                PlaceholderItem(DisplayUtils.Companion.dpToPx(context, 32f).toInt(), getFooterBackground(
                    preview.subject
                ), context)
            )
        }

        // A transparent 32dp gap follows every card to separate it from the next one.
        items.add(PlaceholderItem(DisplayUtils.Companion.dpToPx(context, 32f).toInt(), 0, context))
    }

    /**
     * A new object is built for each item, so no two items share mutable params; for example,
     * source 1 gives {"source":1}.
     */
    private fun buildSourceParams(source: Int): JSONObject {
        return JSONObject().apply {
            put("source", source)
        }
    }

}
