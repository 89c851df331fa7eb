/*
 * Holds one ad; canClose is true only when closeable is 1, the default.
 */
package com.zenrira.other.repo.bean

data class Ad(
    val bannerId: Int,
    val title: String,
    val iconUrl: String,
    val targetUrl: String,
    val closeable: Int = 1
) {
    fun canClose() = closeable == 1
}
