/*
 * Declares the keyboard's preferences as seventeen groups of typed keys on top of PreferenceModel.
 * Each group passes its name to Group, whose pref builds a PreferenceDataImpl holding the value's
 * class and the full key "<group>__<key>". Because of that prefix, equal short keys in different
 * groups still give different full keys. The model itself only holds the group instances; the map
 * declaredPreferenceEntries, looked up by a TypedKey of type and full key, comes from a subclass.
 * Across all groups there are 146 pref calls, the count the tests expect.
 */
package dev.garroren.florisboard.app

import dev.garroren.jetpref.datastore.model.PreferenceData
import dev.garroren.jetpref.datastore.model.PreferenceDataImpl
import dev.garroren.jetpref.datastore.model.PreferenceModel

/**
 * The app's preferences, in groups. Each preference has its own storage key, the group's name
 * followed by the preference's, and the type of value it holds.
 *
 * @see FlorisPreferenceModelImpl
 */
abstract class FlorisPreferenceModel : PreferenceModel() {
    /**
     * The groups are created in the order written here while the model is constructed, so all 146
     * PreferenceDataImpl objects exist as soon as a model instance does.
     */
    val clipboard = Clipboard()
    val correction = Correction()
    val devtools = Devtools()
    val dictionary = Dictionary()
    val emoji = Emoji()
    val gestures = Gestures()
    val glide = Glide()
    val inputFeedback = InputFeedback()
    val `internal` = Internal()
    val keyboard = Keyboard()
    val localization = Localization()
    val other = Other()
    val physicalKeyboard = PhysicalKeyboard()
    val smartbar = Smartbar()
    val spelling = Spelling()
    val suggestion = Suggestion()
    val theme = Theme()

    /**
     * Fifteen keys under "clipboard__": nine Boolean and six Int, such as
     * "clipboard__max_history_size" as Int. The short keys history_enabled and suggestion_enabled
     * also appear in Emoji, but the prefix keeps them apart.
     */
    class Clipboard : Group("clipboard") {
        val useInternalClipboard = pref<Boolean>("use_internal_clipboard")
        val syncToFloris = pref<Boolean>("sync_to_floris")
        val syncToSystem = pref<Boolean>("sync_to_system")
        val historyEnabled = pref<Boolean>("history_enabled")
        val numHistoryGridColumnsPortrait = pref<Int>("num_history_grid_columns_portrait")
        val numHistoryGridColumnsLandscape = pref<Int>("num_history_grid_columns_landscape")
        val cleanUpOld = pref<Boolean>("clean_up_old")
        val cleanUpAfter = pref<Int>("clean_up_after")
        val autoCleanSensitive = pref<Boolean>("auto_clean_sensitive")
        val autoCleanSensitiveAfter = pref<Int>("auto_clean_sensitive_after")
        val limitHistorySize = pref<Boolean>("limit_history_size")
        val maxHistorySize = pref<Int>("max_history_size")
        val clearPrimaryClipDeletesLastItem = pref<Boolean>("clear_primary_clip_deletes_last_item")
        val suggestionEnabled = pref<Boolean>("suggestion_enabled")
        val suggestionTimeout = pref<Int>("suggestion_timeout")
    }

    /**
     * Four Boolean preferences under "correction__", for example
     * "correction__double_space_period".
     */
    class Correction : Group("correction") {
        val autoCapitalization = pref<Boolean>("auto_capitalization")
        val autoSpacePunctuation = pref<Boolean>("auto_space_punctuation")
        val doubleSpacePeriod = pref<Boolean>("double_space_period")
        val rememberCapsLockState = pref<Boolean>("remember_caps_lock_state")
    }

    /**
     * Seven Boolean preferences. Its "enabled" becomes "devtools__enabled", distinct from the
     * "enabled" of Glide, Smartbar and Suggestion.
     */
    class Devtools : Group("devtools") {
        val enabled = pref<Boolean>("enabled")
        val showPrimaryClip = pref<Boolean>("show_primary_clip")
        val showInputStateOverlay = pref<Boolean>("show_input_state_overlay")
        val showSpellingOverlay = pref<Boolean>("show_spelling_overlay")
        val showInlineAutofillOverlay = pref<Boolean>("show_inline_autofill_overlay")
        val showKeyTouchBoundaries = pref<Boolean>("show_key_touch_boundaries")
        val showDragAndDropHelpers = pref<Boolean>("show_drag_and_drop_helpers")
    }

    /**
     * Two Booleans, stored as "dictionary__enable_system_user_dictionary" and
     * "dictionary__enable_floris_user_dictionary".
     */
    class Dictionary : Group("dictionary") {
        val enableSystemUserDictionary = pref<Boolean>("enable_system_user_dictionary")
        val enableFlorisUserDictionary = pref<Boolean>("enable_floris_user_dictionary")
    }

    /**
     * Fourteen keys: six String, four Boolean and four Int, such as
     * "emoji__history_recent_max_size" as Int. suggestionCandidateShowName is the one the model
     * test looks up by type.
     */
    class Emoji : Group("emoji") {
        val preferredSkinTone = pref<String>("preferred_skin_tone")
        val preferredHairStyle = pref<String>("preferred_hair_style")
        val historyEnabled = pref<Boolean>("history_enabled")
        val historyData = pref<String>("history_data")
        val historyPinnedUpdateStrategy = pref<String>("history_pinned_update_strategy")
        val historyPinnedMaxSize = pref<Int>("history_pinned_max_size")
        val historyRecentUpdateStrategy = pref<String>("history_recent_update_strategy")
        val historyRecentMaxSize = pref<Int>("history_recent_max_size")
        val suggestionEnabled = pref<Boolean>("suggestion_enabled")
        val suggestionType = pref<String>("suggestion_type")
        val suggestionUpdateHistory = pref<Boolean>("suggestion_update_history")
        val suggestionCandidateShowName = pref<Boolean>("suggestion_candidate_show_name")
        val suggestionQueryMinLength = pref<Int>("suggestion_query_min_length")
        val suggestionCandidateMaxCount = pref<Int>("suggestion_candidate_max_count")
    }

    /**
     * Ten String preferences, from "gestures__swipe_up" to "gestures__delete_key_long_press", and
     * two Int thresholds.
     */
    class Gestures : Group("gestures") {
        val swipeUp = pref<String>("swipe_up")
        val swipeDown = pref<String>("swipe_down")
        val swipeLeft = pref<String>("swipe_left")
        val swipeRight = pref<String>("swipe_right")
        val spaceBarSwipeUp = pref<String>("space_bar_swipe_up")
        val spaceBarSwipeLeft = pref<String>("space_bar_swipe_left")
        val spaceBarSwipeRight = pref<String>("space_bar_swipe_right")
        val spaceBarLongPress = pref<String>("space_bar_long_press")
        val deleteKeySwipeLeft = pref<String>("delete_key_swipe_left")
        val deleteKeyLongPress = pref<String>("delete_key_long_press")
        val swipeDistanceThreshold = pref<Int>("swipe_distance_threshold")
        val swipeVelocityThreshold = pref<Int>("swipe_velocity_threshold")
    }

    /**
     * Six keys. trailDuration and previewRefreshDelay hold Int; the other four hold Boolean.
     */
    class Glide : Group("glide") {
        val enabled = pref<Boolean>("enabled")
        val showTrail = pref<Boolean>("show_trail")
        val trailDuration = pref<Int>("trail_duration")
        val showPreview = pref<Boolean>("show_preview")
        val previewRefreshDelay = pref<Int>("preview_refresh_delay")
        val immediateBackspaceDeletesWord = pref<Boolean>("immediate_backspace_deletes_word")
    }

    /**
     * Eighteen keys: twelve Boolean, three String and three Int. The group name has an underscore
     * of its own, so a full key reads "input_feedback__audio_volume", where only the double
     * underscore separates group from key.
     */
    class InputFeedback : Group("input_feedback") {
        val audioEnabled = pref<Boolean>("audio_enabled")
        val audioActivationMode = pref<String>("audio_activation_mode")
        val audioVolume = pref<Int>("audio_volume")
        val audioFeatKeyPress = pref<Boolean>("audio_feat_key_press")
        val audioFeatKeyLongPress = pref<Boolean>("audio_feat_key_long_press")
        val audioFeatKeyRepeatedAction = pref<Boolean>("audio_feat_key_repeated_action")
        val audioFeatGestureSwipe = pref<Boolean>("audio_feat_gesture_swipe")
        val audioFeatGestureMovingSwipe = pref<Boolean>("audio_feat_gesture_moving_swipe")
        val hapticEnabled = pref<Boolean>("haptic_enabled")
        val hapticActivationMode = pref<String>("haptic_activation_mode")
        val hapticVibrationMode = pref<String>("haptic_vibration_mode")
        val hapticVibrationDuration = pref<Int>("haptic_vibration_duration")
        val hapticVibrationStrength = pref<Int>("haptic_vibration_strength")
        val hapticFeatKeyPress = pref<Boolean>("haptic_feat_key_press")
        val hapticFeatKeyLongPress = pref<Boolean>("haptic_feat_key_long_press")
        val hapticFeatKeyRepeatedAction = pref<Boolean>("haptic_feat_key_repeated_action")
        val hapticFeatGestureSwipe = pref<Boolean>("haptic_feat_gesture_swipe")
        val hapticFeatGestureMovingSwipe = pref<Boolean>("haptic_feat_gesture_moving_swipe")
    }

    /**
     * Two Booleans and four Strings under "internal__", such as "internal__version_last_use".
     */
    class Internal : Group("internal") {
        val homeIsBetaToolboxCollapsed = pref<Boolean>("home_is_beta_toolbox_collapsed")
        val isImeSetUp = pref<Boolean>("is_ime_set_up")
        val versionOnInstall = pref<String>("version_on_install")
        val versionLastUse = pref<String>("version_last_use")
        val versionLastChangelog = pref<String>("version_last_changelog")
        val notificationPermissionState = pref<String>("notification_permission_state")
    }

    /**
     * Twenty-six keys, the largest group and the only one with Float values. Seven of its keys
     * hold Float, for example "keyboard__height_factor_portrait".
     */
    class Keyboard : Group("keyboard") {
        val numberRow = pref<Boolean>("number_row")
        val hintedNumberRowEnabled = pref<Boolean>("hinted_number_row_enabled")
        val hintedNumberRowMode = pref<String>("hinted_number_row_mode")
        val hintedSymbolsEnabled = pref<Boolean>("hinted_symbols_enabled")
        val hintedSymbolsMode = pref<String>("hinted_symbols_mode")
        val utilityKeyEnabled = pref<Boolean>("utility_key_enabled")
        val utilityKeyAction = pref<String>("utility_key_action")
        val spaceBarMode = pref<String>("space_bar_mode")
        val capitalizationBehavior = pref<String>("capitalization_behavior")
        val fontSizeMultiplierPortrait = pref<Float>("font_size_multiplier_portrait")
        val fontSizeMultiplierLandscape = pref<Float>("font_size_multiplier_landscape")
        val oneHandedMode = pref<String>("one_handed_mode")
        val oneHandedModeEnabled = pref<Boolean>("one_handed_mode_enabled")
        val oneHandedModeScaleFactor = pref<Float>("one_handed_mode_scale_factor")
        val landscapeInputUiMode = pref<String>("landscape_input_ui_mode")
        val heightFactorPortrait = pref<Float>("height_factor_portrait")
        val heightFactorLandscape = pref<Float>("height_factor_landscape")
        val keySpacingVertical = pref<Float>("key_spacing_vertical")
        val keySpacingHorizontal = pref<Float>("key_spacing_horizontal")
        val bottomOffsetPortrait = pref<Int>("bottom_offset_portrait")
        val bottomOffsetLandscape = pref<Int>("bottom_offset_landscape")
        val popupEnabled = pref<Boolean>("popup_enabled")
        val mergeHintPopupsEnabled = pref<Boolean>("merge_hint_popups_enabled")
        val longPressDelay = pref<Int>("long_press_delay")
        val spaceBarSwitchesToCharacters = pref<Boolean>("space_bar_switches_to_characters")
        val incognitoDisplayMode = pref<String>("incognito_display_mode")
    }

    /**
     * activeSubtypeId holds Long. So TypedKey(Long::class, "localization__active_subtype_id")
     * matches it, while the same key with Int::class would not.
     */
    class Localization : Group("localization") {
        val displayLanguageNamesIn = pref<String>("display_language_names_in")
        val displayKeyboardLabelsInSubtypeLanguage = pref<Boolean>("display_keyboard_labels_in_subtype_language")
        val activeSubtypeId = pref<Long>("active_subtype_id")
        val subtypes = pref<String>("subtypes")
    }

    /**
     * "other__accent_color" and Theme's "theme__accent_color" share the short key accent_color,
     * yet they stay two separate entries.
     */
    class Other : Group("other") {
        val settingsTheme = pref<String>("settings_theme")
        val accentColor = pref<Int>("accent_color")
        val settingsLanguage = pref<String>("settings_language")
        val showAppIcon = pref<Boolean>("show_app_icon")
    }

    /**
     * A single Boolean, "physical_keyboard__show_on_screen_keyboard".
     */
    class PhysicalKeyboard : Group("physical_keyboard") {
        val showOnScreenKeyboard = pref<Boolean>("show_on_screen_keyboard")
    }

    /**
     * Nine keys: six Boolean and three String (layout, actionArrangement,
     * extendedActionsPlacement).
     */
    class Smartbar : Group("smartbar") {
        val enabled = pref<Boolean>("enabled")
        val layout = pref<String>("layout")
        val actionArrangement = pref<String>("action_arrangement")
        val flipToggles = pref<Boolean>("flip_toggles")
        val sharedActionsExpanded = pref<Boolean>("shared_actions_expanded")
        val sharedActionsAutoExpandCollapse = pref<Boolean>("shared_actions_auto_expand_collapse")
        val sharedActionsExpandWithAnimation = pref<Boolean>("shared_actions_expand_with_animation")
        val extendedActionsExpanded = pref<Boolean>("extended_actions_expanded")
        val extendedActionsPlacement = pref<String>("extended_actions_placement")
    }

    /**
     * One String, languageMode, and two Booleans under "spelling__".
     */
    class Spelling : Group("spelling") {
        val languageMode = pref<String>("language_mode")
        val useContacts = pref<Boolean>("use_contacts")
        val useUdmEntries = pref<Boolean>("use_udm_entries")
    }

    /**
     * Four Boolean and two String preferences. Its "enabled" is stored as "suggestion__enabled".
     */
    class Suggestion : Group("suggestion") {
        val api30InlineSuggestionsEnabled = pref<Boolean>("api30_inline_suggestions_enabled")
        val enabled = pref<Boolean>("enabled")
        val displayMode = pref<String>("display_mode")
        val blockPossiblyOffensive = pref<Boolean>("block_possibly_offensive")
        val incognitoMode = pref<String>("incognito_mode")
        val forceIncognitoModeFromDynamic = pref<Boolean>("force_incognito_mode_from_dynamic")
    }

    /**
     * Nine keys: six String, one Int (accentColor) and two Long (sunriseTime, sunsetTime).
     */
    class Theme : Group("theme") {
        val mode = pref<String>("mode")
        val dayThemeId = pref<String>("day_theme_id")
        val nightThemeId = pref<String>("night_theme_id")
        val accentColor = pref<Int>("accent_color")
        val sunriseTime = pref<Long>("sunrise_time")
        val sunsetTime = pref<Long>("sunset_time")
        val editorColorRepresentation = pref<String>("editor_color_representation")
        val editorDisplayKbdAfterDialogs = pref<String>("editor_display_kbd_after_dialogs")
        val editorLevel = pref<String>("editor_level")
    }

    /**
     * Base of every group. name becomes the prefix of all the group's keys, so two groups given
     * the same name would also give their equal short keys the same full key.
     */
    abstract class Group(val name: String) {
        /**
         * reified lets T::class be read at run time, so pref<Boolean>("enabled") inside Glide
         * yields type Boolean::class and key "glide__enabled". The declared return type is the
         * PreferenceData interface, which is why callers cast to PreferenceDataImpl to read type
         * and key.
         */
        protected inline fun <reified T : Any> pref(key: String): PreferenceData =
            PreferenceDataImpl(T::class, "${name}__$key")
    }
}
