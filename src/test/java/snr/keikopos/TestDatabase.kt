/*
 * Creates one temporary database file for the whole test run and fills it with fixed rows. It must
 * point keikopos.db at that file before anything reads DatabaseHelper.database, because the
 * property is read only on first access. Tests therefore have to reach the database through here
 * first.
 */
package snr.keikopos

import java.io.File
import java.sql.DriverManager
import snr.keikopos.db.DatabaseHelper
import snr.keikopos.db.KeikoDatabase

/**
 * A temporary database file, named through the "keikopos.db" property before DatabaseHelper
 * first opens it, and filled once for every test of the run.
 */
object TestDatabase {
    val database: KeikoDatabase by lazy {
        // The file is removed when the JVM exits.
        val file = File.createTempFile("keikopos", ".db").apply { deleteOnExit() }
        System.setProperty("keikopos.db", file.path)
        // Opening through DatabaseHelper runs the schema before the inserts, and app code and
        // tests then share this one instance.
        DatabaseHelper.database.also {
            // A separate raw connection writes the rows by column order; L2 has a null nama so
            // nullable names get exercised.
            DriverManager.getConnection("jdbc:sqlite:${file.path}").use { conn ->
                conn.createStatement().use { st ->
                    listOf(
                        "INSERT INTO jenis VALUES ('J01', 'Makanan'), ('J02', 'Minuman')",
                        "INSERT INTO lokasi VALUES ('L1', 'Gudang Utama'), ('L2', NULL)",
                        "INSERT INTO users VALUES ('ADM', 'Admin', 1), ('KSR', 'Kasir', 1), ('OLD', 'Lama', 0)",
                        "INSERT INTO supplier VALUES ('S001', 'PT Sumber Makmur'), ('S002', 'CV Jaya Abadi')",
                        "INSERT INTO customer VALUES ('C001', 'Budi')",
                        "INSERT INTO barang VALUES ('B001', 'Beras 5kg')"
                    ).forEach { st.executeUpdate(it) }
                }
            }
        }
    }
}
