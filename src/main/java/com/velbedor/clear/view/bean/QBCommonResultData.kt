/*
 * Outcome of a data call: the parsed data or the exception.
 */
package com.velbedor.clear.view.bean

sealed class QBCommonResultData<out T> {
    data class Success<out T>(val data: T) : QBCommonResultData<T>()
    data class Error(val exception: Exception) : QBCommonResultData<Nothing>()
}
