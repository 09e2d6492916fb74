/*
 * Composes the body of an exposed dropdown menu box. It builds an anchor modifier from the box
 * scope's focus requester, expansion state and descriptions, and shows the selected item's text in
 * a read-only JetPrefTextField with a trailing icon. It then opens ExposedDropdownMenu, whose open
 * flag is read from state, and hands items, onItemText, onExpandedChange and state to the menu
 * content lambda.
 */
package dev.garroren.jetpref.material.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.`ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1`
import androidx.compose.material3.`ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1$menuAnchor$1`
import androidx.compose.material3.`ExposedDropdownMenu_androidKt$expandable$1`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import dev.garroren.jetpref.datastore.ui.`ListPreferenceKt$$ExternalSyntheticLambda5`
import kotlin.time.`InstantKt$$ExternalSyntheticLambda0`
import org.florisboard.lib.compose.`FlorisCardsKt$$ExternalSyntheticLambda7`

internal class JetPrefDropdownLambda1(
    private val items: List<Any>,
    private val selectedIndex: Int,
    private val enabled: Boolean,
    private val trailing: Boolean,
    private val appearance: JetPrefTextFieldAppearance,
    private val state: MutableState<Boolean>,
    private val onItemText: ((Any) -> String?)?,
    private val onExpandedChange: (Boolean) -> Unit
) : (`ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1`, ComposerImpl, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: `ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1`, composer: ComposerImpl, changed: Int) {
        var dirty = changed
        // Record whether the dropdown scope changed when the caller gave no flag for it
        if (dirty and 0x6 == 0) {
            // Example: changed 0 leaves bit 0x8 clear, so composer.changed(scope) is asked; true
            // gives dirty 4, false gives dirty 2.
            dirty = dirty or if (if (dirty and 0x8 == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
        }
        // The body is skipped only when the masked bits equal 0x12; with the dirty values 4 or 2
        // from the example above, the body always runs.
        if (composer.shouldExecute(dirty and 0x13 != 0x12, dirty and 0x1)) {
            val anchorModifier = Modifier.focusRequester(scope.`$focusRequester`)
            val expanded = scope.`$expanded`
            val menuAnchor = `ExposedDropdownMenu_androidKt$ExposedDropdownMenuBox$scope$1$1$menuAnchor$1`(
                scope.`$anchorTypeState`, scope.`$onExpandedChange`, expanded
            )
            // menuAnchor is also the pointerInput key, so the gesture handler restarts whenever a
            // new anchor object is built.
            val pointerModifier = Modifier.pointerInput(
                menuAnchor,
                `ExposedDropdownMenu_androidKt$expandable$1`(menuAnchor, null) as suspend PointerInputScope.() -> Unit
            )
            val semanticsProperties = `Latch$await$2$2`(
                expanded, scope.`$expandedDescription`, scope.`$collapsedDescription`, scope.`$toggleDescription`,
                menuAnchor, scope.`$keyboardController`
            ) as SemanticsPropertyReceiver.() -> Unit
            // Focus handling comes first, then pointer input, then semantics that do not merge
            // descendants, and finally full width.
            val modifier = anchorModifier.then(pointerModifier.semantics(false, semanticsProperties)).fillMaxWidth()
            // An empty items list or an out-of-range selectedIndex makes this throw
            // IndexOutOfBoundsException.
            val selectedItem = items[selectedIndex]
            // Falls back to toString when onItemText is absent or returns null for the item.
            val text = onItemText?.invoke(selectedItem) ?: selectedItem.toString()
            // Created once on first composition and reused from the slot afterwards, since nothing
            // it depends on is checked.
            var onValueChange = composer.rememberedValue()
            if (onValueChange === Composer.Empty) {
                onValueChange = `InstantKt$$ExternalSyntheticLambda0`(22)
                composer.updateRememberedValue(onValueChange)
            }
            val trailingIcon = rememberComposableLambda(
                -1815826370,
                `JetPrefDropdownKt$$ExternalSyntheticLambda4`(state, 0, 0.toByte()),
                composer
            )
            JetPrefTextField(
                text, onValueChange as (String) -> Unit, modifier, enabled, true, null, null, null, trailingIcon,
                trailing, null, null, null, true, 0, 0, null, appearance, composer, 24624, 805306416, 0, 7829280
            )
            val isOpen = state.value
            // Unlike the callback above, this one is rebuilt whenever the state instance changes,
            // so it never keeps an old state.
            val stateChanged = composer.changed(state)
            var rememberedValue = composer.rememberedValue()
            if (stateChanged || rememberedValue === Composer.Empty) {
                rememberedValue = `ListPreferenceKt$$ExternalSyntheticLambda5`(state, 3)
                composer.updateRememberedValue(rememberedValue)
            }
            // The last flags shift the scope's change bits into the next slot, e.g. dirty 4 gives
            // 0x6 or 0x20 = 0x26.
            scope.ExposedDropdownMenu_vNxi1II(
                isOpen, rememberedValue as () -> Unit, null, null, false, null, 0L, 0f, 0f,
                rememberComposableLambda(
                    -2036848186,
                    `FlorisCardsKt$$ExternalSyntheticLambda7`(items, onExpandedChange, state, onItemText, 13),
                    composer
                ),
                composer, 0, 0x6 or (dirty shl 0x3 and 0x70)
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
