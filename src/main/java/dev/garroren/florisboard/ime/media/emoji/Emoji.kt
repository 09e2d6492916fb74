package dev.garroren.florisboard.ime.media.emoji

/**
 * An emoji that can be suggested.
 */
class Emoji
