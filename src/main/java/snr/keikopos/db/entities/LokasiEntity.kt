package snr.keikopos.db.entities

/**
 * Baris tabel lokasi.
 */
data class LokasiEntity(val kode: String, val nama: String?)
