package org.garlerel

import com.mojang.brigadier.CommandDispatcher
import eu.pb4.placeholders.api.PlaceholderContext
import eu.pb4.placeholders.api.PlaceholderResult
import eu.pb4.placeholders.api.Placeholders
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

class BlanketCTTest {
    private val dir = File("config/blanketct/placeholders")
    /**
     * Read each time %test:input% is parsed, not copied when the handler is registered.
     */
    private var input = "0"

    // Starts the mod on these files, as the host does, and gives the server's dispatcher.
    private fun start(vararg files: Pair<String, String>): CommandDispatcher<class_2168> {
        dir.deleteRecursively()
        dir.mkdirs()
        files.forEach { (name, json) -> File(dir, name).writeText(json) }
        BlanketCT().onInitialize()
        Placeholders.register(class_2960.method_60655("test", "input")) { _, _ ->
            PlaceholderResult.value(class_2561.method_43470(input))
        }
        return CommandDispatcher<class_2168>().also { CommandRegistrationCallback.EVENT.invoker().register(it, null, null) }
    }

    private fun entry(id: String, rules: String) =
        """{"placeholderid": "$id", "placeholder": "%test:input%", "rules": [$rules]}"""

    /**
     * A null player parses as the server itself.
     */
    private fun show(text: String, input: String, player: class_3222? = null): String {
        this.input = input
        return Placeholders.parseText(class_2561.method_43470(text), PlaceholderContext(player)).string
    }

    @Test
    fun reloadAnswersByPermissionAndResult() {
        val dispatcher = start()
        val messages = mutableListOf<String>()
        assertEquals(1, dispatcher.execute("bct reload", class_2168(2, messages::add)))
        assertEquals(listOf("§aBlanket Conditional Text config reloaded successfully."), messages)
        assertThrows(IllegalArgumentException::class.java) { dispatcher.execute("bct reload", class_2168(0, messages::add)) }

        // The entry lacks placeholderid; at level 4 the reload is expected to return 0 and report
        // the failure.
        File(dir, "broken.json").writeText("""{"placeholders": [{"placeholder": "1", "rules": []}]}""")
        assertEquals(0, dispatcher.execute("bct reload", class_2168(4, messages::add)))
        assertTrue(messages.last().startsWith("§cFailed to reload"))
    }

    @Test
    fun firstMatchingRuleGivesParsedText() {
        start(
            "rules.json" to """{"placeholders": [
                ${entry("level", """{"condition": "<3", "text": "&clow"}, {"condition": "=5", "text": "five"},
                    {"condition": "!7", "text": "not seven %blanketct:other%"}""")},
                ${entry("other", """{"condition": ">8", "text": "high"}, {"condition": null, "text": "any"}""")}
            ]}"""
        )
        // Input 2 matches "<3" first, and &c is expected to become §c.
        assertEquals("§clow", show("%blanketct:level%", "2"))
        assertEquals("five", show("%blanketct:level%", "5"))
        // Input 6 fails "<3" and "=5" but passes "!7". The nested other placeholder, also fed 6,
        // fails ">8" and falls to its null condition, "any".
        assertEquals("not seven any", show("%blanketct:level%", "6"))
        // For input 7 no rule matches, giving empty text.
        assertEquals("", show("%blanketct:level%", "7"))
        assertEquals("high", show("%blanketct:other%", "9.5"))
        // Non-numeric input leaves the placeholder as written.
        assertEquals("%blanketct:level%", show("%blanketct:level%", "abc"))
    }

    @Test
    fun ruleWithPermissionAppliesToPlayersWhoHoldIt() {
        start("vip.json" to """{"placeholders": [${entry("vip", """{"condition": null, "text": "vip", "permission": "blanketct.vip"},
            {"condition": null, "text": "guest"}""")}]}""")
        // Level 2 passes the level check; level 0 and no player fall through to guest.
        assertEquals("vip", show("%blanketct:vip%", "1", class_3222(2)))
        assertEquals("guest", show("%blanketct:vip%", "1", class_3222(0)))
        assertEquals("guest", show("%blanketct:vip%", "1"))
    }

    @Test
    fun malformedFileIsSkippedAndOthersLoad() {
        val ok = """{"condition": null, "text": "ok"}"""
        start("bad.json" to "{ not json", "empty.json" to "{}", "good.json" to """{"placeholders": [${entry("Bad Id", ok)}, ${entry("good", ok)}]}""")
        // "Bad Id" stays in the loaded list even though an identifier refuses spaces.
        assertEquals(listOf("Bad Id", "good"), PlaceholderLoader.placeholderConfigs.map { it.placeholderid })
        assertEquals("ok", show("%blanketct:good%", "1"))
    }

    @Test
    fun exampleStartWritesExampleFileAndReloads() {
        dir.parentFile.deleteRecursively()
        val out = ByteArrayOutputStream()
        val (stdin, stdout) = System.`in` to System.out
        // After the one command, end of input makes readLine return null and ends main's loop.
        System.setIn(ByteArrayInputStream("/bct reload\n".toByteArray()))
        System.setOut(PrintStream(out, true))
        try {
            main(emptyArray())
        } finally {
            System.setIn(stdin)
            System.setOut(stdout)
        }
        assertTrue(File(dir, "example_placeholders.json").exists())
        assertTrue(out.toString().contains("§aBlanket Conditional Text config reloaded successfully."))
    }
}
