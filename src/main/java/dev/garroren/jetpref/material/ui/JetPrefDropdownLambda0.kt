/*
 * Implements one (Any) -> Any function whose branch is chosen by classId, with flag and value
 * supplying each branch's captured data. Branch 0 and the fallback return Unit, while branch 1
 * returns a new suggestion candidate.
 */
package dev.garroren.jetpref.material.ui

import androidx.compose.runtime.MutableState
import dev.garroren.florisboard.ime.media.emoji.Emoji
import dev.garroren.florisboard.ime.media.emoji.EmojiSuggestionProvider
import dev.garroren.florisboard.ime.nlp.EmojiSuggestionCandidate
import kotlinx.serialization.json.JsonBuilder

// Shared lambda class; classId selects which lambda body runs.
internal class JetPrefDropdownLambda0(
    private val flag: Boolean,
    private val value: Any,
    private val classId: Int,
) : (Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any {
        return when (classId) {
            0 -> {
                // The checked value reaches the MutableState only when flag is true; otherwise it
                // is cast and dropped.
                val checked = p1 as Boolean
                if (flag) {
                    (value as MutableState<Boolean>).value = checked
                }
                Unit
            }
            1 -> {
                val emoji = (p1 as Pair<*, *>).first as Emoji
                EmojiSuggestionCandidate(emoji, flag, value as EmojiSuggestionProvider)
            }
            else -> {
                // Any classId other than 0 or 1 lands here, e.g. classId 5 with flag true enables
                // pretty printing using value as the indent.
                val builder = p1 as JsonBuilder
                if (flag) {
                    builder.prettyPrint = true
                    builder.prettyPrintIndent = value as String
                }
                Unit
            }
        }
    }
}
