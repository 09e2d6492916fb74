package dev.garroren.jetpref.datastore.runtime

/**
 * Thrown when two preferences of one model share a storage key.
 */
class PreferenceModelDuplicateKeyException(message: String) : Exception(message)
