package snr.keikopos.db.entities

/**
 * Baris tabel users.
 */
data class UserEntity(val userId: String, val userName: String)
