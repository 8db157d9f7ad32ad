package snr.keikopos.models

/**
 * Baris supplier untuk pencarian.
 */
data class SupplierModel(val kode: String, val nama: String?)
