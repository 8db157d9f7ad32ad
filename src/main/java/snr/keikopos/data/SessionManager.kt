package snr.keikopos.data

/**
 * Sesi pengguna aplikasi; modul laporan hanya meneruskannya, tanpa memanggil anggotanya.
 */
class SessionManager
