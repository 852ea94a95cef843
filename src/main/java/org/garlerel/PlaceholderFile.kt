/*
 * Gives the top-level shape of a JSON file; the list is null when the key is absent.
 */
package org.garlerel

data class PlaceholderFile(
    val placeholders: List<PlaceholderConfig>?
)
