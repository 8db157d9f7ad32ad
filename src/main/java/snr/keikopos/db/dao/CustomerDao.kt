/*
 * Searches customer rows by kode or nama through kodeNama, running the blocking JDBC work on
 * Dispatchers.IO, off the caller's thread.
 */
package snr.keikopos.db.dao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snr.keikopos.db.KeikoDatabase
import snr.keikopos.models.CustomerModel

class CustomerDao(private val db: KeikoDatabase) {
    /**
     * Baris customer yang kode atau namanya memuat [text].
     */
    suspend fun search(text: String): List<CustomerModel> = withContext(Dispatchers.IO) { db.kodeNama("customer", text, ::CustomerModel) }
}
