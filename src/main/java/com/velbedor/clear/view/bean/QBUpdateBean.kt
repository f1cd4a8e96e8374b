package com.velbedor.clear.view.bean

/**
 * 新版本信息
 */
data class QBUpdateBean(val versionCode: Int, val versionName: String, val url: String)
