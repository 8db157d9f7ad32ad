/*
 * Material button with small shape and tight padding whose text colour follows the fill.
 */
package snr.keikopos.global

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp

/**
 * Tombol ringkas; teks gelap di atas warna terang dan putih di atas warna gelap.
 */
@Composable
fun CommonCompactButton(text: String, onClick: () -> Unit, containerColor: Color = MaterialTheme.colorScheme.primary) {
    // A containerColor luminance above 0.5 gives black text, anything else gives white. For
    // example, Color.White has luminance 1.0 and gets black text, Color.Black has 0.0 and gets
    // white, and exactly 0.5 gets white.
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = if (containerColor.luminance() > 0.5f) Color.Black else Color.White
        ),
        shape = MaterialTheme.shapes.small,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp)
    ) {
        // The text takes the content colour chosen above.
        Text(text)
    }
}
