/*
 * Checks the model's entry map: 146 entries with all full keys distinct, each found again by its
 * own TypedKey, and a lookup that misses when only the type differs.
 */
package dev.garroren.florisboard.app

import dev.garroren.florisboard.app
import dev.garroren.jetpref.datastore.model.PreferenceDataImpl
import dev.garroren.jetpref.datastore.model.PreferenceModel.TypedKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlorisPreferenceModelImplTest {
    @Test
    fun eachPreferenceIsFoundByItsTypeAndKeyOnly() {
        val model = app().preferenceModel
        val entries = model.declaredPreferenceEntries
        assertEquals(146, entries.size)
        // Distinct full keys show the group prefix keeps short keys apart, such as "enabled",
        // which four groups use.
        assertEquals(146, entries.values.map { (it as PreferenceDataImpl).key }.toSet().size)
        for (preference in entries.values) {
            val impl = preference as PreferenceDataImpl
            assertSame(preference, entries[TypedKey(impl.type, impl.key)])
        }
        val showName = model.emoji.suggestionCandidateShowName as PreferenceDataImpl
        assertSame(showName, entries[TypedKey(Boolean::class, showName.key)])
        // The key matches, but String::class is not the declared Boolean, so no entry is found.
        assertNull(entries[TypedKey(String::class, showName.key)])
    }
}
