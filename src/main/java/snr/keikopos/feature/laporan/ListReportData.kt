package snr.keikopos.feature.laporan

/**
 * Data class untuk laporan berbentuk tabel flat (header + baris terpisah).
 */
data class ListReportData(
    val title: String,
    val subtitle: String = "",
    val headers: List<String> = emptyList(),
    val rows: List<List<String>> = emptyList(),
    val footers: List<String> = emptyList(), // Aggregated totals in the last row
    val groups: List<ReportGroup> = emptyList(), // Grouped data (head info + detail sub-table)
    val companyName: String = "",
    val companyAddress: String = "",
    val companyPhone: String = ""
)
