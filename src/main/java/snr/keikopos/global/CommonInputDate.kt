/*
 * Date entry as plain text, labelled with its expected yyyy-MM-dd format.
 */
package snr.keikopos.global

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Input tanggal ISO (yyyy-MM-dd); tiap ketikan diteruskan ke onValueChange.
 */
@Composable
fun CommonInputDate(valueIso: String, onValueChange: (String) -> Unit, label: String, modifier: Modifier = Modifier) {
    // Every keystroke is forwarded as typed, so callers receive partial text while a date is being
    // entered.
    CommonCompactOutlinedInput(value = valueIso, onValueChange = onValueChange, label = "$label (yyyy-MM-dd)", modifier = modifier)
}
