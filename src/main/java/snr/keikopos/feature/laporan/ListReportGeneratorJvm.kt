/*
 * Provides the JVM versions of the report helpers: whole-number Indonesian-locale formatting, the
 * current year, and a day-month-year hour:minute timestamp.
 */
package snr.keikopos.feature.laporan

import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

actual fun formatReportNumber(value: Double): String {
    val nf = NumberFormat.getNumberInstance(java.util.Locale.of("id", "ID")).apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 0
    }
    // toLong() drops the fraction toward zero before formatting, so 1234567.9 prints as
    // "1.234.567" with the id-ID dot grouping.
    return nf.format(value.toLong())
}

actual fun getCurrentYear(): Int = java.time.Year.now().value

actual fun getCurrentDateTime(): String =
    LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"))
