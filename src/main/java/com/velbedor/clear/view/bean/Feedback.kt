/*
 * Text of one feedback message, sent as the content field.
 */
package com.velbedor.clear.view.bean

data class Feedback(val content: String)
