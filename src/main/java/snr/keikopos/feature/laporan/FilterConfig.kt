package snr.keikopos.feature.laporan

/**
 * Filter yang ditampilkan ReportFilterDialog untuk satu laporan.
 */
data class FilterConfig(
    val showPeriode: Boolean = false,
    val showJenis: Boolean = false,
    val showLokasi: Boolean = false,
    val showSupplier: Boolean = false,
    val showCustomer: Boolean = false,
    val showBarang: Boolean = false,
    val showSort: Boolean = false,
    val showUserId: Boolean = false
)
