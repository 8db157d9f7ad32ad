/*
 * Spacing and corner sizes shared by the Common components and the search lists.
 */
package snr.keikopos.global

import androidx.compose.ui.unit.dp

/**
 * Ukuran bersama komponen Common*.
 */
object CommonUiDimens {
    val spacingSm = 8.dp
    val cornerSm = 4.dp
}
