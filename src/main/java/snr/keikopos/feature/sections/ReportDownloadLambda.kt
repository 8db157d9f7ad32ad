package snr.keikopos.feature.sections

import androidx.compose.runtime.MutableState
import snr.keikopos.data.SessionManager
import snr.keikopos.services.FileDownloader
import snr.keikopos.shared.repository.RepositorySwitcher

// Values captured from LaporanMenuContent by a coroutine block.
internal class ReportDownloadLambda(
    private val type: String,
    private val sessionManager: SessionManager,
    private val repositorySwitcher: RepositorySwitcher,
    private val fileName: String,
    private val fileDownloader: FileDownloader,
    private val selectedReport: MutableState<String>,
    private val selectedBarang: MutableState<String>,
    private val selectedJenis: MutableState<String>,
    private val dari: MutableState<String>,
    private val sampai: MutableState<String>,
    private val selectedCustomer: MutableState<String>,
    private val selectedSupplier: MutableState<String>,
    private val selectedUserId: MutableState<String>,
    private val reportHtml: MutableState<String>,
    private val reportUrl: MutableState<String>,
    private val showViewer: MutableState<Boolean>
)
