/*
 * Describes one placeholder: its id, the inner placeholder it reads, and its rules.
 */
package org.garlerel

data class PlaceholderConfig(
    val placeholderid: String,
    val placeholder: String,
    val rules: List<PlaceholderRule>
)
