/*
 * Surface with the theme's surface colour and the shared small corners; it adds no padding or
 * elevation, so content supplies its own.
 */
package snr.keikopos.global

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Kartu dasar dengan warna permukaan tema.
 */
@Composable
fun CommonSurfaceCard(content: @Composable () -> Unit) {
    Surface(
        shape = RoundedCornerShape(CommonUiDimens.cornerSm),
        color = MaterialTheme.colorScheme.surface,
        content = content
    )
}
