package snr.keikopos.db.entities

/**
 * Baris tabel jenis (jenis barang).
 */
data class JenisEntity(val kode: String, val nama: String?)
