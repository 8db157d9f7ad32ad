package snr.keikopos.feature.laporan

/**
 * Satu grup laporan: info kepala ("Label: nilai"), sub-tabel detail dan baris subtotal.
 */
data class ReportGroup(
    val headData: List<String> = emptyList(),
    val detailHeaders: List<String> = emptyList(),
    val detailRows: List<List<String>> = emptyList(),
    val subtotalRow: List<String> = emptyList()
)
