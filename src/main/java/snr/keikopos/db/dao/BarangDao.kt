/*
 * Searches v_Barang by kode or nama through kodeNama, running the blocking JDBC work on
 * Dispatchers.IO, off the caller's thread.
 */
package snr.keikopos.db.dao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snr.keikopos.db.KeikoDatabase
import snr.keikopos.models.v_BarangModel

class BarangDao(private val db: KeikoDatabase) {
    /**
     * Baris v_Barang yang kode atau namanya memuat [text].
     */
    suspend fun search(text: String): List<v_BarangModel> = withContext(Dispatchers.IO) { db.kodeNama("v_Barang", text, ::v_BarangModel) }
}
