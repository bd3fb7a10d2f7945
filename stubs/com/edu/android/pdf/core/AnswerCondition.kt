// Stands in for the courseware PDF renderer library: the answer area condition of a rendered page.
package com.edu.android.pdf.core

class AnswerCondition
