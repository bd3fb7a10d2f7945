/*
 * Abstract question-answer component; adds nothing and is not VideoBindable.
 */
package com.edu.daliai.middle.airoom.core.components

abstract class IQuestionAnswer(param: DelegatingComponent) : AbsComponent(param) {

}
