package com.velbedor.clear.view.bean

/**
 * Result of an API call: Success carries the reply's data, Error the reason the call failed.
 */
sealed class QBCommonResultData<out T> {
    data class Success<out T>(val data: T) : QBCommonResultData<T>()
    data class Error(val exception: Exception) : QBCommonResultData<Nothing>()
}
