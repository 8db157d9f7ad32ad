package snr.keikopos.models

/**
 * Baris v_Barang (barang) untuk pencarian.
 */
data class v_BarangModel(val kode: String, val nama: String?)
