/*
 * Carries the installed versionCode to the update call.
 */
package com.velbedor.clear.view.bean

data class QBUpdateRequest(val versionCode: Int)
