/*
 * Version the update call returns, with its code, name and url.
 */
package com.velbedor.clear.view.bean

data class QBUpdateBean(val versionCode: Int, val versionName: String, val url: String)
