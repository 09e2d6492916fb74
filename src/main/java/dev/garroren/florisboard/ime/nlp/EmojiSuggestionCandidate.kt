package dev.garroren.florisboard.ime.nlp

import dev.garroren.florisboard.ime.media.emoji.Emoji
import dev.garroren.florisboard.ime.media.emoji.EmojiSuggestionProvider

/**
 * A suggested [emoji] from [sourceProvider], shown with its name when [showName] is set.
 */
class EmojiSuggestionCandidate(
    val emoji: Emoji,
    val showName: Boolean,
    val sourceProvider: EmojiSuggestionProvider,
)
