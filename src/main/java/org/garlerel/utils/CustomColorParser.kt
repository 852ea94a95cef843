/*
 * Turns chat text written with '&' codes into a class_5250 component. toNativeComponent first runs
 * the private rewrite, which swaps each listed two-character code for the string form of a
 * class_124 constant. It then passes the rewritten string to class_2561.method_43470. No state is
 * kept between calls.
 */
package org.garlerel.utils

import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_5250

object CustomColorParser {
    fun toNativeComponent(messageContent: String): class_5250 {
        // The codes are rewritten before the component is built, so they go into method_43470 as
        // part of its literal string.
        val formattedMessage = replaceMinecraftCodesWithFormatting(messageContent)
        return class_2561.method_43470(formattedMessage)
    }

    // Converts '&'-prefixed colour and style codes into native formatting codes
    private fun replaceMinecraftCodesWithFormatting(text: String): String {
        // Each replace scans the whole current string, so the text goes through 22 substitutions
        // in a row. Matching is case-sensitive, so '&A' or '&K' stay as literal text.
        var result = text
        result = result.replace("&0", class_124.field_1074.toString())
        result = result.replace("&1", class_124.field_1058.toString())
        result = result.replace("&2", class_124.field_1077.toString())
        result = result.replace("&3", class_124.field_1062.toString())
        result = result.replace("&4", class_124.field_1079.toString())
        result = result.replace("&5", class_124.field_1064.toString())
        result = result.replace("&6", class_124.field_1065.toString())
        result = result.replace("&7", class_124.field_1080.toString())
        result = result.replace("&8", class_124.field_1063.toString())
        result = result.replace("&9", class_124.field_1078.toString())
        // Example: '&aHi &lthere' becomes the string of field_1060, then 'Hi ', then the string of
        // field_1067, then 'there'.
        result = result.replace("&a", class_124.field_1060.toString())
        result = result.replace("&b", class_124.field_1075.toString())
        result = result.replace("&c", class_124.field_1061.toString())
        result = result.replace("&d", class_124.field_1076.toString())
        result = result.replace("&e", class_124.field_1054.toString())
        result = result.replace("&f", class_124.field_1068.toString())
        result = result.replace("&k", class_124.field_1051.toString())
        result = result.replace("&l", class_124.field_1067.toString())
        result = result.replace("&m", class_124.field_1055.toString())
        result = result.replace("&n", class_124.field_1073.toString())
        result = result.replace("&o", class_124.field_1056.toString())
        // Any '&' followed by a character not listed here, or a lone trailing '&', is left
        // unchanged.
        result = result.replace("&r", class_124.field_1070.toString())

        return result
    }
}
