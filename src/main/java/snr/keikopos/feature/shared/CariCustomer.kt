/*
 * Binds the shared CariList to customer search. Each result shows as "kode - nama", or kode alone
 * when nama is null, for example "C001 - Budi".
 */
package snr.keikopos.feature.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import snr.keikopos.db.DatabaseHelper
import snr.keikopos.models.CustomerModel

/**
 * Lembar pencarian customer: baris yang kode atau namanya memuat teks pencarian.
 */
@Composable
fun CariCustomer(onDismiss: () -> Unit, onSelect: (CustomerModel) -> Unit) {
    // Remembered so one DAO serves every search; its first use opens the database.
    val dao = remember { DatabaseHelper.database.customerDao() }
    CariList("Cari Customer", dao::search, { listOfNotNull(it.kode, it.nama).joinToString(" - ") }, onDismiss, onSelect)
}
