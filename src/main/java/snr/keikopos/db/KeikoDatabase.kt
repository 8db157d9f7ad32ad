/*
 * Opens an SQLite file through JDBC and runs the bundled schema script when constructed. DAOs
 * receive this object and call its two helpers: query for any prepared SELECT, and kodeNama for
 * kode/nama lookups. No connection is kept; every call opens and closes its own.
 */
package snr.keikopos.db

import java.sql.DriverManager
import java.sql.ResultSet
import snr.keikopos.db.dao.BarangDao
import snr.keikopos.db.dao.CustomerDao
import snr.keikopos.db.dao.JenisDao
import snr.keikopos.db.dao.LokasiDao
import snr.keikopos.db.dao.SupplierDao
import snr.keikopos.db.dao.UserDao

/**
 * Database SQLite KeikoPOS di [path]; tabelnya (keikopos-schema.sql) dibuat bila belum ada.
 * Tiap query membuka koneksinya sendiri.
 */
class KeikoDatabase(path: String) {
    private val url = "jdbc:sqlite:$path"

    init {
        // The !! makes construction throw if keikopos-schema.sql is missing from the classpath,
        // before any database file is opened.
        val schema = javaClass.getResource("/keikopos-schema.sql")!!.readText()
        // The whole schema runs on every construction, so each statement must succeed against
        // tables that already exist. Lines starting with -- are dropped, and the rest is cut at
        // every semicolon, so the script may use semicolons only to end statements. Blank pieces,
        // such as the one after the final semicolon, are skipped.
        DriverManager.getConnection(url).use { conn ->
            conn.createStatement().use { st ->
                schema.lines().filterNot { it.startsWith("--") }.joinToString("\n")
                    .split(";").filter { it.isNotBlank() }.forEach { st.executeUpdate(it) }
            }
        }
    }

    /**
     * Each call builds a new DAO holding only this database.
     */
    fun jenisDao() = JenisDao(this)
    fun lokasiDao() = LokasiDao(this)
    fun userDao() = UserDao(this)
    fun supplierDao() = SupplierDao(this)
    fun customerDao() = CustomerDao(this)
    fun barangDao() = BarangDao(this)

    /**
     * Menjalankan [sql] dengan [args] sebagai parameter, lalu memetakan tiap baris lewat [row].
     */
    internal fun <T> query(sql: String, vararg args: Any?, row: (ResultSet) -> T): List<T> =
        DriverManager.getConnection(url).use { conn ->
            conn.prepareStatement(sql).use { st ->
                args.forEachIndexed { i, arg -> st.setObject(i + 1, arg) }
                // JDBC parameters count from 1, hence i + 1. Every row is mapped into the list
                // before the result set and connection close, so row must read what it needs at
                // once.
                st.executeQuery().use { rs -> buildList { while (rs.next()) add(row(rs)) } }
            }
        }

    /**
     * Kolom kode dan nama dari [table], urut kode; dengan [text], hanya baris yang kode atau
     * namanya memuat teks itu.
     */
    internal fun <T> kodeNama(table: String, text: String = "", row: (String, String?) -> T): List<T> =
        query("SELECT kode, nama FROM $table WHERE kode LIKE ? OR nama LIKE ? ORDER BY kode", "%$text%", "%$text%") {
            // Both patterns wrap text in %, so "" becomes %% and lists every row. "su" matches the
            // nama PT Sumber Makmur, since SQLite LIKE ignores ASCII case by default. Only text is
            // bound; table goes into the SQL as given, and nama may come back null.
            row(it.getString(1), it.getString(2))
        }
}
