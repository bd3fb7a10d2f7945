package com.edu.classroom.quiz

import edu.drariza.page.Courseware
import edu.drariza.page.File
import edu.drariza.page.FileData
import edu.drariza.page.FileSource
import edu.drariza.page.FileType
import edu.drariza.page.Page
import edu.drariza.page.PageData
import edu.drariza.page.PageType
import edu.drariza.quiz.ContentUrlInfo
import edu.drariza.quiz.Question
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.QuestionType
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizQuestion
import stubs.server.PageApi
import stubs.server.ToolsApi

/** The quiz tests' static quiz z9 ("1+1=", options A 1, B 2, C 3; B is right) and its quiz page p-z9. */
object StaticQuizData {
    const val RIGHT_ANSWER = """{"0":{"question_type":"1","options_key":"k","answer_list":["B"]}}"""

    /** A static question shows as its content pictures, one pager page each: z9 has one. */
    fun quiz(): Quiz {
        val question = Question.Builder().question_id("q1").question_type(QuestionType.QuestionTypeSingleChoice)
            .content("1+1=<answer id=\"a\"></answer>").options("""{"k":{"A":"1","B":"2","C":"3"}}""")
            .answers("""{"0":{"question_type":"1","options_key":"k"}}""").right_answers(RIGHT_ANSWER).build()
        return Quiz.Builder().quiz_id("z9").question_mode(QuestionMode.Static)
            .question_list(listOf(QuizQuestion.Builder().question_mode(QuestionMode.Static).question(question)
                .content_url_info_list(listOf(ContentUrlInfo.Builder().img_urls(listOf("http://127.0.0.1:9/q1.png")).build())).build())).build()
    }

    /** Puts z9 (or [quiz], a z9 of other questions) on the room's quiz server and its page p-z9 in the room's courseware cw1. */
    fun putOnQuizPage(roomId: String, quiz: Quiz = quiz()) {
        ToolsApi.putQuiz(roomId, quiz, mapOf("q1" to RIGHT_ANSWER))
        val quizPage = Page.Builder().page_id("p-z9").page_type(PageType.PageTypeQuiz).quiz(Quiz.Builder().quiz_id("z9").question_id("q1").build())
            .file(File.Builder().file_id("f-z9").file_type(FileType.FileTypeStatic).build()).build()
        PageApi.putCourseware(roomId, Courseware.Builder().courseware_id("cw1").page_list(listOf(quizPage)).build())
    }

    /** The page field's data as the teacher turns to p-z9. */
    fun pageData(): PageData = PageData.Builder().courseware_id("cw1").page_id("p-z9").page_type(PageType.PageTypeQuiz).version(1)
        .file_data(FileData.Builder().file_type(FileType.FileTypeStatic).file_source(FileSource.SourceUpload).build()).build()
}
