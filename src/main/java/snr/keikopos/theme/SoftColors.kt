/*
 * Light fills for cancel and export buttons, kept in one place for reuse.
 */
package snr.keikopos.theme

import androidx.compose.ui.graphics.Color

/**
 * Warna lembut untuk tombol aksi: merah untuk batal, hijau untuk ekspor.
 */
val errorSoft = Color(0xFFF4B4B4)
val successSoft = Color(0xFFB4E2BC)
