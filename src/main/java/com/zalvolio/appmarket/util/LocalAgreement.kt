/*
 * Holds an agreement's text paired with its version string.
 */
package com.zalvolio.appmarket.util

data class LocalAgreement(
    val version: String,
    val content: String
)
