/*
 * Keeps three search-icon composable lambdas as properties of one object, so each is created once
 * and then reused. Each draws the Material Search icon with a null content description, which
 * leaves it without an accessibility label.
 */
package snr.keikopos.feature.laporan

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Search icons used as trailing icons in the report filter dialog
internal object ComposableSingletonsReportFilterDialog {
    val supplierSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, null)
    }

    val customerSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, null)
    }

    val barangSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, null)
    }
}
