/*
 * Stores every argument of one JetPrefDropdown call so the same call can be run again later
 * through a (ComposerImpl, Int) function.
 */
package dev.garroren.jetpref.material.ui

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class JetPrefDropdownLambda2(
    private val items: List<Any>,
    private val selectedIndex: Int,
    private val onItemSelected: (Any) -> Unit,
    private val modifier: Modifier,
    private val state: MutableState<Boolean>,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    private val appearance: JetPrefTextFieldAppearance,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (ComposerImpl, Int) -> Unit {
    /**
     * Sets bit 0x1 on the stored changedFlags before AnchoredGroupPath.updateChangedFlags
     * processes them, passes defaultFlags as stored, and does not read force.
     */
    override fun invoke(composer: ComposerImpl, force: Int) {
        JetPrefDropdown(
            items,
            selectedIndex,
            onItemSelected,
            modifier,
            state,
            enabled,
            readOnly,
            onExpandedChange,
            appearance,
            composer,
            AnchoredGroupPath.updateChangedFlags(changedFlags or 0x1),
            defaultFlags,
        )
    }
}
