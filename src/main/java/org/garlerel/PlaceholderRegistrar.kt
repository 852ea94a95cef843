/*
 * Turns each loaded config into a placeholder in the "blanketct" namespace and evaluates it on
 * request. A registration pass first removes the ids from the previous pass, then registers one
 * handler per entry of PlaceholderLoader.placeholderConfigs, so the loader must run first. When a
 * placeholder is resolved, its handler expands the inner placeholder and requires a plain decimal
 * number. It then returns the text of the first rule whose permission and condition both pass.
 */
package org.garlerel

import eu.pb4.placeholders.api.PlaceholderContext
import eu.pb4.placeholders.api.PlaceholderResult
import eu.pb4.placeholders.api.Placeholders
import net.minecraft.class_151
import net.minecraft.class_2561
import net.minecraft.class_2960
import org.garlerel.utils.CustomColorParser
import org.garlerel.utils.PermissionsSystem

object PlaceholderRegistrar {
    // Ids of the last registration, removed on reload so that entries gone from the files stop resolving.
    private val registeredIds = mutableListOf<class_2960>()

    fun registerPlaceholders() {
        registeredIds.forEach { Placeholders.remove(it) }
        registeredIds.clear()
        PlaceholderLoader.placeholderConfigs.forEach { config ->
            // An id that is no valid identifier path is skipped, so the other entries still register.
            val identifier = try {
                class_2960.method_60655("blanketct", config.placeholderid)
            } catch (e: class_151) {
                println("Skipping placeholder with invalid id ${config.placeholderid}: ${e.message}")
                return@forEach
            }
            Placeholders.register(identifier) { ctx, _ ->
                handlePlaceholder(config, ctx)
            }
            registeredIds.add(identifier)
        }
    }


    private fun handlePlaceholder(config: PlaceholderConfig, ctx: PlaceholderContext): PlaceholderResult {
        // A non-numeric expansion makes the whole placeholder invalid, and no rule is tried.
        val inputValue = parsePlaceholder(config.placeholder, ctx) ?: return PlaceholderResult.invalid("Invalid input placeholder.")

        val outputText = applyRules(config.rules, inputValue, ctx)
        return PlaceholderResult.value(outputText)
    }


    private fun parsePlaceholder(placeholder: String, ctx: PlaceholderContext): String? {
        val parsedText = Placeholders.parseText(class_2561.method_43470(placeholder), ctx)
        val parsedString = parsedText.string
        println("Parsed placeholder $placeholder: $parsedString")

        // Accepts an optional minus, digits and an optional fraction: "-3.5" and "20" pass, while
        // "+5", ".5" and "1e3" give null.
        return if (parsedString.matches("-?\\d+(\\.\\d+)?".toRegex())) parsedString else null
    }

    private fun applyRules(rules: List<PlaceholderRule>, inputValue: String, ctx: PlaceholderContext): class_2561 {
        // Rules are tried in list order and the first match returns, so a null-condition fallback
        // placed before other rules hides them.
        for (rule in rules) {
            val condition = rule.condition
            // A rule with a permission applies only to a player who holds it, or has operator level 2.
            val permission = rule.permission
            // With no player in the context this check cannot pass, so rules carrying a permission
            // are skipped.
            if (permission != null && ctx.player()?.let { PermissionsSystem().hasPermission(it, permission, 2) } != true) continue
            println("Applying rule with condition: $condition and input value: $inputValue")

            if (condition == null || checkCondition(condition, inputValue)) {
                val processedText = processText(rule.text, ctx)
                println("Rule applied with text: ${rule.text}")
                return processedText
            }
        }
        println("No conditions matched for input value $inputValue")
        // When nothing matches, including an empty rule list, the result is empty text rather than
        // invalid.
        return class_2561.method_43470("")
    }

    private fun checkCondition(condition: String, inputValue: String): Boolean {
        return try {
            // The first character is the operator and the rest is the number. So "<=5" gives "<"
            // and "=5", which fails to parse and returns false. An empty condition throws here and
            // is caught as false.
            val operator = condition.substring(0, 1) // Extract the operator
            val targetValue = condition.substring(1).toDoubleOrNull() // Extract the numeric part
            val input = inputValue.toDoubleOrNull() // Convert input to double

            println("Checking condition: $condition with input value: $inputValue")

            // Ensure both target and input are valid numbers
            if (targetValue == null || input == null) {
                println("Invalid condition or input value")
                return false
            }

            // Compare based on the operator
            when (operator) {
                "<" -> input < targetValue
                "=" -> input == targetValue
                "!" -> input != targetValue
                ">" -> input > targetValue
                else -> false
            }
        } catch (e: Exception) {
            println("Error in checkCondition: ${e.message}")
            false
        }
    }

    private fun processText(text: String, ctx: PlaceholderContext): class_2561 {
        // The rule text goes through CustomColorParser first, and then placeholders inside it are
        // expanded with the same context.
        val coloredText = CustomColorParser.toNativeComponent(text)
        return Placeholders.parseText(coloredText, ctx) // Process other placeholders
    }
}
