package dev.garroren.jetpref.datastore.model

import kotlin.reflect.KClass

/**
 * A model of preferences; each declared preference is found by the type and storage key it holds.
 */
abstract class PreferenceModel {
    abstract val declaredPreferenceEntries: Map<TypedKey, PreferenceData>

    data class TypedKey(val type: KClass<*>, val key: String)
}
