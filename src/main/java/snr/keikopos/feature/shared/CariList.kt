/*
 * Generic search list driven by two pieces of state: the query text and the last result rows.
 * Every change of text restarts a LaunchedEffect that calls search and replaces rows, and the
 * LazyColumn redraws from rows. Tapping a row only hands it to onSelect. Whether the list then
 * closes is left to the caller through onSelect and onDismiss.
 */
package snr.keikopos.feature.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import snr.keikopos.global.CommonCompactOutlinedInput
import snr.keikopos.global.CommonUiDimens

/**
 * Daftar pencarian bersama CariSupplier, CariCustomer dan CariBarang: tiap ketikan menjalankan
 * [search] lagi; mengetuk baris memanggil [onSelect], tombol tutup memanggil [onDismiss].
 */
@Composable
internal fun <T> CariList(
    title: String,
    search: suspend (String) -> List<T>,
    label: (T) -> String,
    onDismiss: () -> Unit,
    onSelect: (T) -> Unit
) {
    // Starts empty, so the first composition runs search(""), which with the DAOs here lists every
    // row.
    var text by remember { mutableStateOf("") }
    var rows by remember { mutableStateOf(emptyList<T>()) }
    // Keyed on text: a new keystroke cancels the running search, so an older, slower query never
    // overwrites newer rows.
    LaunchedEffect(text) { rows = search(text) }
    // Header, input and results are spaced by the shared small spacing.
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(CommonUiDimens.spacingSm)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all free width and pushes the close button to the row's
            // end.
            Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, "Tutup") }
        }
        CommonCompactOutlinedInput(
            value = text,
            onValueChange = { text = it },
            label = "Cari kode / nama",
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = { Icon(Icons.Default.Search, null) }
        )
        // Only the rows on screen are composed, so long results stay cheap to show.
        LazyColumn {
            // Rows carry no key, so items are tracked by position; each row, the last included, is
            // followed by a divider.
            items(rows) { row ->
                Text(label(row), Modifier.fillMaxWidth().clickable { onSelect(row) }.padding(12.dp))
                HorizontalDivider()
            }
        }
    }
}
