package com.velbedor.clear.view.bean

/**
 * 反馈内容，作为反馈接口的请求体
 */
data class Feedback(val content: String)
