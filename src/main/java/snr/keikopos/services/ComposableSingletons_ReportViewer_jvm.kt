/*
 * Keeps five white toolbar icons (zoom out, zoom in, print, save PDF, close) as composable lambdas
 * in one object, so each is built once and reused.
 */
package snr.keikopos.services

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("unused")
object ComposableSingletons_ReportViewer_jvm {
    val zoomOutIcon = @Composable {
        Icon(Icons.Default.Remove, "Zoom Out", tint = Color.White)
    }

    val zoomInIcon = @Composable {
        Icon(Icons.Default.Add, "Zoom In", tint = Color.White)
    }

    /**
     * The white tint is hard-coded rather than taken from the theme, so changing it means editing
     * every lambda.
     */
    val printIcon = @Composable {
        Icon(Icons.Default.Print, "Cetak", tint = Color.White)
    }

    val saveIcon = @Composable {
        Icon(Icons.Default.Save, "Simpan PDF", tint = Color.White)
    }

    val closeIcon = @Composable {
        Icon(Icons.Default.Close, "Tutup", tint = Color.White)
    }
}
