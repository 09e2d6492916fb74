package dev.garroren.florisboard.ime.media.emoji

/**
 * The source of emoji suggestions.
 */
class EmojiSuggestionProvider
