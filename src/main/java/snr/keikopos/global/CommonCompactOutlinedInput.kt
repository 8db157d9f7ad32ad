/*
 * Wraps OutlinedTextField as a labelled single-line input with the shared small corner radius; the
 * dropdown and date inputs build on it.
 */
package snr.keikopos.global

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Input satu baris dengan label; trailingIcon opsional.
 */
@Composable
fun CommonCompactOutlinedInput(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    readOnly: Boolean = false,
    modifier: Modifier = Modifier,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // The field shows only value, so typed text appears only once the caller stores it and passes
    // it back. readOnly blocks edits but leaves the field focusable.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        readOnly = readOnly,
        singleLine = true,
        shape = RoundedCornerShape(CommonUiDimens.cornerSm),
        trailingIcon = trailingIcon,
        modifier = modifier
    )
}
