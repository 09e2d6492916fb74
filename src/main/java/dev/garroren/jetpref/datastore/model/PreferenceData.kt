package dev.garroren.jetpref.datastore.model

import kotlin.reflect.KClass

/**
 * A preference declared in a [PreferenceModel].
 */
interface PreferenceData

/**
 * A preference stored under [key] that holds values of [type].
 */
class PreferenceDataImpl(val type: KClass<*>, val key: String) : PreferenceData
