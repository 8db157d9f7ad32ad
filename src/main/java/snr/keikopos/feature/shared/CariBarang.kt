/*
 * Binds the shared CariList to barang search. Each result shows as "kode - nama", or kode alone
 * when nama is null, for example "B001 - Beras 5kg".
 */
package snr.keikopos.feature.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import snr.keikopos.db.DatabaseHelper
import snr.keikopos.models.v_BarangModel

/**
 * Lembar pencarian barang: baris yang kode atau namanya memuat teks pencarian.
 */
@Composable
fun CariBarang(onDismiss: () -> Unit, onSelect: (v_BarangModel) -> Unit) {
    // Remembered so one DAO serves every search; its first use opens the database.
    val dao = remember { DatabaseHelper.database.barangDao() }
    CariList("Cari Barang", dao::search, { listOfNotNull(it.kode, it.nama).joinToString(" - ") }, onDismiss, onSelect)
}
