/*
 * Builds, once per instance, the table that links each preference of the model to a typed storage
 * key, and refuses construction when two preferences resolve to the same key. The init block first
 * lists every preference object paired with a readable property path. It then groups those pairs
 * by each preference's storage key to find collisions, and converts the list into the final map
 * only if there are none. The path strings serve only to make the collision report readable; the
 * map itself is keyed by the type and key read from each preference. Nothing is changed after
 * construction, so the map stays fixed for the life of the object.
 */
package dev.garroren.florisboard.app

import dev.garroren.jetpref.datastore.model.PreferenceData
import dev.garroren.jetpref.datastore.model.PreferenceDataImpl
import dev.garroren.jetpref.datastore.model.PreferenceModel.TypedKey
import dev.garroren.jetpref.datastore.runtime.PreferenceModelDuplicateKeyException

/**
 * Preference model implementation for FlorisBoard. This class extends the [FlorisPreferenceModel] class
 * by providing the [declaredPreferenceEntries] implementation, which maps every declared preference to its
 * typed key. Construction fails if two preferences share the same key.
 *
 * @see FlorisPreferenceModel
 */
@Suppress("MemberVisibilityCanBePrivate")
class FlorisPreferenceModelImpl : FlorisPreferenceModel() {

    /**
     * Assigned exactly once, in the init block below; Kotlin requires a val without an initializer
     * to be definitely assigned there, so every path through init either sets it or throws. Its
     * size equals the number of listed entries, because the duplicate check makes all storage keys
     * distinct and associateBy therefore has no repeated key to collapse.
     */
    override val declaredPreferenceEntries: Map<TypedKey, PreferenceData>

    /**
     * Kotlin runs the superclass constructor and initializers before this block, so values the
     * superclass sets up are available when the preference groups are read here. The steps must
     * stay in this order: collect, check for duplicate keys, then build the map. Building first
     * could let associateBy merge colliding preferences into one entry, with the last one winning
     * and no error raised.
     */
    init {
        // Each pair holds a preference object and the dotted path under which it is declared,
        // written out by hand. The string is used only in the duplicate-key message and has no
        // effect on storage or on the map. A preference left out of this list is absent from
        // declaredPreferenceEntries, and a path string that does not match its property only
        // misleads the error text. Every first element must be a PreferenceDataImpl, since the
        // later steps cast it, and any other implementation would throw ClassCastException during
        // construction.
        val entries = listOf(
            clipboard.useInternalClipboard to "clipboard.useInternalClipboard",
            clipboard.syncToFloris to "clipboard.syncToFloris",
            clipboard.syncToSystem to "clipboard.syncToSystem",
            clipboard.historyEnabled to "clipboard.historyEnabled",
            clipboard.numHistoryGridColumnsPortrait to "clipboard.numHistoryGridColumnsPortrait",
            clipboard.numHistoryGridColumnsLandscape to "clipboard.numHistoryGridColumnsLandscape",
            clipboard.cleanUpOld to "clipboard.cleanUpOld",
            clipboard.cleanUpAfter to "clipboard.cleanUpAfter",
            clipboard.autoCleanSensitive to "clipboard.autoCleanSensitive",
            clipboard.autoCleanSensitiveAfter to "clipboard.autoCleanSensitiveAfter",
            clipboard.limitHistorySize to "clipboard.limitHistorySize",
            clipboard.maxHistorySize to "clipboard.maxHistorySize",
            clipboard.clearPrimaryClipDeletesLastItem to "clipboard.clearPrimaryClipDeletesLastItem",
            clipboard.suggestionEnabled to "clipboard.suggestionEnabled",
            clipboard.suggestionTimeout to "clipboard.suggestionTimeout",
            correction.autoCapitalization to "correction.autoCapitalization",
            correction.autoSpacePunctuation to "correction.autoSpacePunctuation",
            correction.doubleSpacePeriod to "correction.doubleSpacePeriod",
            correction.rememberCapsLockState to "correction.rememberCapsLockState",
            devtools.enabled to "devtools.enabled",
            devtools.showPrimaryClip to "devtools.showPrimaryClip",
            devtools.showInputStateOverlay to "devtools.showInputStateOverlay",
            devtools.showSpellingOverlay to "devtools.showSpellingOverlay",
            devtools.showInlineAutofillOverlay to "devtools.showInlineAutofillOverlay",
            devtools.showKeyTouchBoundaries to "devtools.showKeyTouchBoundaries",
            devtools.showDragAndDropHelpers to "devtools.showDragAndDropHelpers",
            dictionary.enableSystemUserDictionary to "dictionary.enableSystemUserDictionary",
            dictionary.enableFlorisUserDictionary to "dictionary.enableFlorisUserDictionary",
            emoji.preferredSkinTone to "emoji.preferredSkinTone",
            emoji.preferredHairStyle to "emoji.preferredHairStyle",
            emoji.historyEnabled to "emoji.historyEnabled",
            emoji.historyData to "emoji.historyData",
            emoji.historyPinnedUpdateStrategy to "emoji.historyPinnedUpdateStrategy",
            emoji.historyPinnedMaxSize to "emoji.historyPinnedMaxSize",
            emoji.historyRecentUpdateStrategy to "emoji.historyRecentUpdateStrategy",
            emoji.historyRecentMaxSize to "emoji.historyRecentMaxSize",
            emoji.suggestionEnabled to "emoji.suggestionEnabled",
            emoji.suggestionType to "emoji.suggestionType",
            emoji.suggestionUpdateHistory to "emoji.suggestionUpdateHistory",
            emoji.suggestionCandidateShowName to "emoji.suggestionCandidateShowName",
            emoji.suggestionQueryMinLength to "emoji.suggestionQueryMinLength",
            emoji.suggestionCandidateMaxCount to "emoji.suggestionCandidateMaxCount",
            gestures.swipeUp to "gestures.swipeUp",
            gestures.swipeDown to "gestures.swipeDown",
            gestures.swipeLeft to "gestures.swipeLeft",
            gestures.swipeRight to "gestures.swipeRight",
            gestures.spaceBarSwipeUp to "gestures.spaceBarSwipeUp",
            gestures.spaceBarSwipeLeft to "gestures.spaceBarSwipeLeft",
            gestures.spaceBarSwipeRight to "gestures.spaceBarSwipeRight",
            gestures.spaceBarLongPress to "gestures.spaceBarLongPress",
            gestures.deleteKeySwipeLeft to "gestures.deleteKeySwipeLeft",
            gestures.deleteKeyLongPress to "gestures.deleteKeyLongPress",
            gestures.swipeDistanceThreshold to "gestures.swipeDistanceThreshold",
            gestures.swipeVelocityThreshold to "gestures.swipeVelocityThreshold",
            glide.enabled to "glide.enabled",
            glide.showTrail to "glide.showTrail",
            glide.trailDuration to "glide.trailDuration",
            glide.showPreview to "glide.showPreview",
            glide.previewRefreshDelay to "glide.previewRefreshDelay",
            glide.immediateBackspaceDeletesWord to "glide.immediateBackspaceDeletesWord",
            inputFeedback.audioEnabled to "inputFeedback.audioEnabled",
            inputFeedback.audioActivationMode to "inputFeedback.audioActivationMode",
            inputFeedback.audioVolume to "inputFeedback.audioVolume",
            inputFeedback.audioFeatKeyPress to "inputFeedback.audioFeatKeyPress",
            inputFeedback.audioFeatKeyLongPress to "inputFeedback.audioFeatKeyLongPress",
            inputFeedback.audioFeatKeyRepeatedAction to "inputFeedback.audioFeatKeyRepeatedAction",
            inputFeedback.audioFeatGestureSwipe to "inputFeedback.audioFeatGestureSwipe",
            inputFeedback.audioFeatGestureMovingSwipe to "inputFeedback.audioFeatGestureMovingSwipe",
            inputFeedback.hapticEnabled to "inputFeedback.hapticEnabled",
            inputFeedback.hapticActivationMode to "inputFeedback.hapticActivationMode",
            inputFeedback.hapticVibrationMode to "inputFeedback.hapticVibrationMode",
            inputFeedback.hapticVibrationDuration to "inputFeedback.hapticVibrationDuration",
            inputFeedback.hapticVibrationStrength to "inputFeedback.hapticVibrationStrength",
            inputFeedback.hapticFeatKeyPress to "inputFeedback.hapticFeatKeyPress",
            inputFeedback.hapticFeatKeyLongPress to "inputFeedback.hapticFeatKeyLongPress",
            inputFeedback.hapticFeatKeyRepeatedAction to "inputFeedback.hapticFeatKeyRepeatedAction",
            inputFeedback.hapticFeatGestureSwipe to "inputFeedback.hapticFeatGestureSwipe",
            inputFeedback.hapticFeatGestureMovingSwipe to "inputFeedback.hapticFeatGestureMovingSwipe",
            `internal`.homeIsBetaToolboxCollapsed to "internal.homeIsBetaToolboxCollapsed",
            `internal`.isImeSetUp to "internal.isImeSetUp",
            `internal`.versionOnInstall to "internal.versionOnInstall",
            `internal`.versionLastUse to "internal.versionLastUse",
            `internal`.versionLastChangelog to "internal.versionLastChangelog",
            `internal`.notificationPermissionState to "internal.notificationPermissionState",
            keyboard.numberRow to "keyboard.numberRow",
            keyboard.hintedNumberRowEnabled to "keyboard.hintedNumberRowEnabled",
            keyboard.hintedNumberRowMode to "keyboard.hintedNumberRowMode",
            keyboard.hintedSymbolsEnabled to "keyboard.hintedSymbolsEnabled",
            keyboard.hintedSymbolsMode to "keyboard.hintedSymbolsMode",
            keyboard.utilityKeyEnabled to "keyboard.utilityKeyEnabled",
            keyboard.utilityKeyAction to "keyboard.utilityKeyAction",
            keyboard.spaceBarMode to "keyboard.spaceBarMode",
            keyboard.capitalizationBehavior to "keyboard.capitalizationBehavior",
            keyboard.fontSizeMultiplierPortrait to "keyboard.fontSizeMultiplierPortrait",
            keyboard.fontSizeMultiplierLandscape to "keyboard.fontSizeMultiplierLandscape",
            keyboard.oneHandedMode to "keyboard.oneHandedMode",
            keyboard.oneHandedModeEnabled to "keyboard.oneHandedModeEnabled",
            keyboard.oneHandedModeScaleFactor to "keyboard.oneHandedModeScaleFactor",
            keyboard.landscapeInputUiMode to "keyboard.landscapeInputUiMode",
            keyboard.heightFactorPortrait to "keyboard.heightFactorPortrait",
            keyboard.heightFactorLandscape to "keyboard.heightFactorLandscape",
            keyboard.keySpacingVertical to "keyboard.keySpacingVertical",
            keyboard.keySpacingHorizontal to "keyboard.keySpacingHorizontal",
            keyboard.bottomOffsetPortrait to "keyboard.bottomOffsetPortrait",
            keyboard.bottomOffsetLandscape to "keyboard.bottomOffsetLandscape",
            keyboard.popupEnabled to "keyboard.popupEnabled",
            keyboard.mergeHintPopupsEnabled to "keyboard.mergeHintPopupsEnabled",
            keyboard.longPressDelay to "keyboard.longPressDelay",
            keyboard.spaceBarSwitchesToCharacters to "keyboard.spaceBarSwitchesToCharacters",
            keyboard.incognitoDisplayMode to "keyboard.incognitoDisplayMode",
            localization.displayLanguageNamesIn to "localization.displayLanguageNamesIn",
            localization.displayKeyboardLabelsInSubtypeLanguage to "localization.displayKeyboardLabelsInSubtypeLanguage",
            localization.activeSubtypeId to "localization.activeSubtypeId",
            localization.subtypes to "localization.subtypes",
            other.settingsTheme to "other.settingsTheme",
            other.accentColor to "other.accentColor",
            other.settingsLanguage to "other.settingsLanguage",
            other.showAppIcon to "other.showAppIcon",
            physicalKeyboard.showOnScreenKeyboard to "physicalKeyboard.showOnScreenKeyboard",
            smartbar.enabled to "smartbar.enabled",
            smartbar.layout to "smartbar.layout",
            smartbar.actionArrangement to "smartbar.actionArrangement",
            smartbar.flipToggles to "smartbar.flipToggles",
            smartbar.sharedActionsExpanded to "smartbar.sharedActionsExpanded",
            smartbar.sharedActionsAutoExpandCollapse to "smartbar.sharedActionsAutoExpandCollapse",
            smartbar.sharedActionsExpandWithAnimation to "smartbar.sharedActionsExpandWithAnimation",
            smartbar.extendedActionsExpanded to "smartbar.extendedActionsExpanded",
            smartbar.extendedActionsPlacement to "smartbar.extendedActionsPlacement",
            spelling.languageMode to "spelling.languageMode",
            spelling.useContacts to "spelling.useContacts",
            spelling.useUdmEntries to "spelling.useUdmEntries",
            suggestion.api30InlineSuggestionsEnabled to "suggestion.api30InlineSuggestionsEnabled",
            suggestion.enabled to "suggestion.enabled",
            suggestion.displayMode to "suggestion.displayMode",
            suggestion.blockPossiblyOffensive to "suggestion.blockPossiblyOffensive",
            suggestion.incognitoMode to "suggestion.incognitoMode",
            suggestion.forceIncognitoModeFromDynamic to "suggestion.forceIncognitoModeFromDynamic",
            theme.mode to "theme.mode",
            theme.dayThemeId to "theme.dayThemeId",
            theme.nightThemeId to "theme.nightThemeId",
            theme.accentColor to "theme.accentColor",
            theme.sunriseTime to "theme.sunriseTime",
            theme.sunsetTime to "theme.sunsetTime",
            theme.editorColorRepresentation to "theme.editorColorRepresentation",
            theme.editorDisplayKbdAfterDialogs to "theme.editorDisplayKbdAfterDialogs",
            theme.editorLevel to "theme.editorLevel",
        )
        // Storage keys used by more than one preference, mapped to the property paths declaring them
        val duplicateKeys = entries
            .groupBy { (it.first as PreferenceDataImpl).key }
            .filter { it.value.size > 1 }
            .mapValues { (_, pairs) -> pairs.map { it.second } }
        // Rejects the whole model when any key collides. Example: if clipboard.historyEnabled and
        // emoji.historyEnabled both used the key history, groupBy would map history to both pairs.
        // The size filter would keep that group, and mapValues would reduce it to
        // history=[clipboard.historyEnabled, emoji.historyEnabled]. The check compares the key
        // alone, so two preferences with the same key but different types are also rejected.
        if (duplicateKeys.isNotEmpty()) {
            // The message embeds the map's toString, so in the example above it ends with
            // duplicate keys {history=[clipboard.historyEnabled, emoji.historyEnabled]} followed
            // by a newline. Every colliding key is reported at once, not just the first one found.
            // Because this throws from init, no instance is created and declaredPreferenceEntries
            // is never assigned.
            throw PreferenceModelDuplicateKeyException(
                "Preference model 'dev.garroren.florisboard.app.FlorisPreferenceModel' contains duplicate keys $duplicateKeys\n"
            )
        }
        // Drops the path strings and keys each preference by a TypedKey built from its type and
        // storage key. associateBy returns a map that keeps the order of its input, so iteration
        // follows the list above. When a key repeats, associateBy keeps only the last element; the
        // earlier check ensures that does not happen here, so every listed preference survives
        // into the map.
        declaredPreferenceEntries = entries.map { it.first }.associateBy {
            // This is the same cast as in the grouping step. Reaching this line means that cast
            // already succeeded for every entry, so it cannot fail here.
            val impl = it as PreferenceDataImpl
            // The map key combines the preference's declared type with its storage key, both read
            // from the implementation object rather than from the path string paired with it in
            // the list.
            TypedKey(impl.type, impl.key)
        }
    }
}
