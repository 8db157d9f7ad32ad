/*
 * Starts a desktop Compose application whose single window shows the Penjualan report filter
 * dialog with every filter turned on. ReportFilterHost owns all filter values as remembered state.
 * It passes them into the dialog and writes each change back through the matching callback, so the
 * dialog keeps no copy of its own. Supplier, customer and barang picks store only the chosen row's
 * kode. An export prints the mode and every current value, and cancelling ends the program.
 */
package snr.keikopos

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import snr.keikopos.data.SessionManager
import snr.keikopos.feature.laporan.FilterConfig
import snr.keikopos.feature.laporan.ReportFilterDialog

/**
 * Start program: satu jendela berjudul versi aplikasi yang memuat filter laporan Penjualan.
 */
fun main() = application {
    // Closing the window calls exitApplication, which ends the whole program; the 720 by 900 dp
    // size lives in remembered window state.
    Window(
        onCloseRequest = ::exitApplication,
        title = "KeikoPOS Laporan ${BuildKonfig.APP_VERSION}",
        state = rememberWindowState(width = 720.dp, height = 900.dp)
    ) {
        MaterialTheme {
            // onClose is exitApplication as well, so dismissing the filter dialog closes the
            // program.
            ReportFilterHost(onClose = ::exitApplication)
        }
    }
}

/**
 * Menyimpan tiap pilihan filter dan mengembalikannya ke dialog; Excel dan Tampilkan mencetak
 * mode dan filter terpilih lewat [print], Batal memanggil [onClose].
 */
@Composable
fun ReportFilterHost(onClose: () -> Unit, print: (String) -> Unit = ::println) {
    // Computed once and kept across recompositions, so the default period is the day the dialog
    // was first shown; LocalDate.toString gives yyyy-MM-dd, the format CommonInputDate asks for.
    val today = remember { Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.toString() }
    var dari by remember { mutableStateOf(today) }
    var sampai by remember { mutableStateOf(today) }
    // Jenis, lokasi, supplier, customer, barang, sort and user all start as empty text.
    var jenis by remember { mutableStateOf("") }
    var lokasi by remember { mutableStateOf("") }
    var supplier by remember { mutableStateOf("") }
    var customer by remember { mutableStateOf("") }
    var barang by remember { mutableStateOf("") }
    var sort by remember { mutableStateOf("") }
    var userId by remember { mutableStateOf("") }
    // onExport reads the state variables at the moment it runs, so the printed line always holds
    // the values chosen at export time.
    ReportFilterDialog(
        reportName = "Penjualan",
        config = FilterConfig(
            showPeriode = true, showJenis = true, showLokasi = true, showSupplier = true,
            showCustomer = true, showBarang = true, showSort = true, showUserId = true
        ),
        sessionManager = remember { SessionManager() },
        dari = dari, sampai = sampai, selectedJenis = jenis, selectedLokasi = lokasi,
        selectedSupplier = supplier, selectedCustomer = customer, selectedBarang = barang,
        selectedSort = sort, selectedUserId = userId,
        onDariChange = { dari = it }, onSampaiChange = { sampai = it },
        onJenisChange = { jenis = it }, onLokasiChange = { lokasi = it },
        onSupplierClick = {}, onCustomerClick = {}, onBarangClick = {},
        onSortChange = { sort = it }, onUserIdChange = { userId = it },
        onExport = { mode ->
            print("$mode dari=$dari sampai=$sampai jenis=$jenis lokasi=$lokasi supplier=$supplier customer=$customer barang=$barang sort=$sort user=$userId")
        },
        onDismiss = onClose,
        onSupplierSelect = { supplier = it.kode },
        onCustomerSelect = { customer = it.kode },
        onBarangSelect = { barang = it.kode }
    )
}
