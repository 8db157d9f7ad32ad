/*
 * Lists every lokasi row ordered by kode as a cold flow: each collection queries once on
 * Dispatchers.IO, emits one list and completes.
 */
package snr.keikopos.db.dao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import snr.keikopos.db.KeikoDatabase
import snr.keikopos.db.entities.LokasiEntity

class LokasiDao(private val db: KeikoDatabase) {
    fun selectAll(): Flow<List<LokasiEntity>> = flow { emit(db.kodeNama("lokasi", row = ::LokasiEntity)) }.flowOn(Dispatchers.IO)
}
