/*
 * Binds the shared CariList to supplier search. Each result shows as "kode - nama", or kode alone
 * when nama is null, for example "S001 - PT Sumber Makmur".
 */
package snr.keikopos.feature.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import snr.keikopos.db.DatabaseHelper
import snr.keikopos.models.SupplierModel

/**
 * Lembar pencarian supplier: baris yang kode atau namanya memuat teks pencarian.
 */
@Composable
fun CariSupplier(onDismiss: () -> Unit, onSelect: (SupplierModel) -> Unit) {
    // Remembered so one DAO serves every search; its first use opens the database.
    val dao = remember { DatabaseHelper.database.supplierDao() }
    CariList("Cari Supplier", dao::search, { listOfNotNull(it.kode, it.nama).joinToString(" - ") }, onDismiss, onSelect)
}
