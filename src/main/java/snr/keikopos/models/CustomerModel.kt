package snr.keikopos.models

/**
 * Baris customer untuk pencarian.
 */
data class CustomerModel(val kode: String, val nama: String?)
