/*
 * Checks JetPrefDropdownLambda0, built from a flag, a captured value and an index, in three cases.
 * With index 0 it writes a captured MutableState. With index 1 it turns an Emoji and string pair
 * into an EmojiSuggestionCandidate of the captured provider. With index 2 it configures a Json
 * builder.
 */
package dev.garroren.jetpref.material.ui

import androidx.compose.runtime.mutableStateOf
import dev.garroren.florisboard.ime.media.emoji.Emoji
import dev.garroren.florisboard.ime.media.emoji.EmojiSuggestionProvider
import dev.garroren.florisboard.ime.nlp.EmojiSuggestionCandidate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JetPrefDropdownLambda0Test {
    @Test
    fun writesTheStateOnlyWhenTheFlagIsSet() {
        val state = mutableStateOf(false)
        // With the flag false, invoking with true leaves the state at false.
        JetPrefDropdownLambda0(false, state, 0).invoke(true)
        assertEquals(false, state.value)
        // With the flag true, the same call sets the state to true.
        JetPrefDropdownLambda0(true, state, 0).invoke(true)
        assertEquals(true, state.value)
    }

    @Test
    fun turnsAnEmojiPairIntoACandidateOfTheProvider() {
        val emoji = Emoji()
        val provider = EmojiSuggestionProvider()
        // The pair's string does not appear in the candidate; only the emoji and the captured
        // provider are checked for identity.
        val candidate = JetPrefDropdownLambda0(true, provider, 1).invoke(emoji to "smile") as EmojiSuggestionCandidate
        assertSame(emoji, candidate.emoji)
        assertSame(provider, candidate.sourceProvider)
        // showName comes out true here, where the flag is true.
        assertEquals(true, candidate.showName)
    }

    @Test
    fun setsPrettyPrintingOnlyWhenTheFlagIsSet() {
        val json = JsonObject(mapOf("a" to JsonPrimitive(1)))
        // Json's builder block has JsonBuilder as its receiver, so this hands the builder to the
        // lambda before the Json instance is built.
        val pretty = Json { JetPrefDropdownLambda0(true, "\t", 2).invoke(this) }
        val plain = Json { JetPrefDropdownLambda0(false, "\t", 2).invoke(this) }
        // The expected pretty form puts the key on its own line, indented with the captured tab.
        assertEquals("{\n\t\"a\": 1\n}", pretty.encodeToString(JsonObject.serializer(), json))
        // With the flag false the output stays compact, with no spaces or line breaks.
        assertEquals("{\"a\":1}", plain.encodeToString(JsonObject.serializer(), json))
    }
}
