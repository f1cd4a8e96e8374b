package com.velbedor.clear.view.bean

/**
 * 检查更新的请求体：当前应用的 versionCode
 */
data class QBUpdateRequest(val versionCode: Int)
