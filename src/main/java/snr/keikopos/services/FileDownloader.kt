package snr.keikopos.services

/**
 * Pengunduh file laporan; modul laporan hanya menyimpannya, tanpa memanggil anggotanya.
 */
class FileDownloader
