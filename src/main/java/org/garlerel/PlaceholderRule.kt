/*
 * Holds one rule: an optional condition, the output text and an optional permission.
 */
package org.garlerel

data class PlaceholderRule(
    val condition: String?,
    val text: String,
    val permission: String? = null
)
