/*
 * Holds one answer record linking an answer id, a question id and the correct answer, all as
 * mutable strings.
 */
package com.miderex.hire.models

data class AnswerList(var AnswerId: String,var QuestionId: String,var CorrectAnswer: String)
