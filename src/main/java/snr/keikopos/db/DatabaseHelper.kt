/*
 * Holds the one KeikoDatabase the app uses, opened on first access.
 */
package snr.keikopos.db

/**
 * Database aplikasi; path dari system property "keikopos.db", bawaan ~/keikopos.db.
 */
object DatabaseHelper {
    /**
     * The keikopos.db property is read only at that first access, so setting it later has no
     * effect.
     */
    val database: KeikoDatabase by lazy {
        KeikoDatabase(System.getProperty("keikopos.db") ?: "${System.getProperty("user.home")}/keikopos.db")
    }
}
