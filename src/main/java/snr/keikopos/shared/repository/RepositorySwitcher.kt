package snr.keikopos.shared.repository

/**
 * Pemilih repository data; modul laporan hanya menyimpannya, tanpa memanggil anggotanya.
 */
class RepositorySwitcher
