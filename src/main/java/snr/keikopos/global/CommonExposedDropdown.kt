/*
 * Read-only field that opens a menu of string options. The open flag lives here, but the chosen
 * value does not. The field therefore shows a new option only after the caller stores the one
 * passed to onOptionSelected and recomposes with it.
 */
package snr.keikopos.global

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Field baca-saja yang membuka daftar pilihan; pilihan yang diketuk diteruskan lalu daftar ditutup.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommonExposedDropdown(
    value: String,
    label: String,
    options: List<String>,
    onOptionSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each dropdown starts closed and keeps its own flag.
    var expanded by remember { mutableStateOf(false) }
    // Clicking the anchor field makes the box call onExpandedChange, which opens or closes the
    // menu.
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = modifier) {
        // onValueChange does nothing because the field is read-only; PrimaryNotEditable marks it
        // as the click anchor that never takes keyboard input.
        CommonCompactOutlinedInput(
            value = value,
            onValueChange = {},
            label = label,
            readOnly = true,
            modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) }
        )
        // Clicking outside the menu closes it without choosing anything.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            for (option in options) {
                // The menu closes before the callback runs. The option string itself is passed, so
                // equal strings in options cannot be told apart, and an empty list gives an empty
                // menu.
                DropdownMenuItem(
                    text = { Text(option) },
                    onClick = {
                        expanded = false
                        onOptionSelected(option)
                    }
                )
            }
        }
    }
}
