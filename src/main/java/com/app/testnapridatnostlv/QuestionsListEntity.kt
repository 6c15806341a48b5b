package com.app.testnapridatnostlv

import java.io.Serializable

/**
 * Holds the question list parsed from JSON, so the whole list can be passed as one Serializable
 * extra.
 */
data class QuestionsListEntity(
    val tests: List<QuestionEntity>
): Serializable
