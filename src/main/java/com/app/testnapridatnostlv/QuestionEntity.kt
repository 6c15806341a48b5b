package com.app.testnapridatnostlv

import java.io.Serializable

/**
 * Holds one question and its three answer options. It is Serializable so it can go into intent
 * extras.
 */
data class QuestionEntity(
        val question: String,
        val option1: String,
        val option2: String,
        val option3: String
): Serializable
