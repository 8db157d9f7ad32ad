/*
 * Shows content in a modal bottom sheet only while visible is true, with a minimum height tied to
 * the window. The sheet uses the caller's state unless that state already backs another open
 * sheet. Any dismissal reaches onDismiss, and the sheet goes away only once the caller sets
 * visible to false.
 */
package snr.keikopos.global

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo

/**
 * Bottom sheet modal selama visible; isinya setinggi minimal heightFraction dari tinggi jendela,
 * dan tumbuh mengikuti isinya agar tombol aksi tetap terlihat.
 * Menutup sheet (geser, klik di luar, Esc) memanggil onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommonResponsiveSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    heightFraction: Float,
    content: @Composable () -> Unit
) {
    // Returning early drops everything remembered below, so each time the sheet opens it chooses
    // its state afresh.
    if (!visible) return
    // containerSize is in pixels; the density converts it to dp.
    val windowHeight = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.height.toDp() }
    // Sheets may share one sheetState. Two open sheets on one state would fight over its anchors
    // (their heights differ), so a sheet opened while the state already shows another sheet
    // takes a state of its own.
    val ownState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Chosen once per opening, so later changes of sheetState.isVisible do not switch this sheet
    // to the other state.
    val state = remember { if (sheetState.isVisible) ownState else sheetState }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = state) {
        // Only a minimum: with heightFraction 0.5 and a 900 dp tall window the content gets at
        // least 450 dp and may grow past it.
        Box(Modifier.fillMaxWidth().heightIn(min = windowHeight * heightFraction)) {
            content()
        }
    }
}
