/*
 * Turns a Periode dropdown label into a DateFilter, then into a from/to pair of timestamp strings.
 * resolveDateRange reads no clock; the result depends only on the filter and the day passed in.
 */
package snr.keikopos.util

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

/**
 * Pilihan periode laporan, sesuai label dropdown "Periode".
 */
enum class DateFilter { HARI_INI, KEMARIN, MINGGU_INI, BULAN_INI, BULAN_LALU, CUSTOM }

/**
 * Rentang tanggal: from "yyyy-MM-dd 00:00:00", to "yyyy-MM-dd 23:59:59".
 */
data class DateRange(val from: String, val to: String)

/**
 * Label yang tidak dikenal diperlakukan sebagai "Custom".
 */
fun mapLabelToDateFilter(label: String): DateFilter = when (label) {
    "Hari Ini" -> DateFilter.HARI_INI
    "Kemarin" -> DateFilter.KEMARIN
    "Minggu Ini" -> DateFilter.MINGGU_INI
    "Bulan Ini" -> DateFilter.BULAN_INI
    "Bulan Lalu" -> DateFilter.BULAN_LALU
    else -> DateFilter.CUSTOM
}

/**
 * Minggu dimulai hari Senin; "Custom" memberi hari ini, untuk diubah lewat input tanggal.
 */
fun resolveDateRange(filter: DateFilter, today: LocalDate): DateRange {
    val firstOfMonth = LocalDate(today.year, today.month, 1)
    val (from, to) = when (filter) {
        DateFilter.HARI_INI, DateFilter.CUSTOM -> today to today
        // Yesterday is both ends, and minus crosses month and year ends correctly.
        DateFilter.KEMARIN -> today.minus(DatePeriod(days = 1)).let { it to it }
        // ordinal counts Monday as 0, so a Wednesday steps back 2 days and a Sunday 6; the week
        // runs from Monday up to today.
        DateFilter.MINGGU_INI -> today.minus(DatePeriod(days = today.dayOfWeek.ordinal - DayOfWeek.MONDAY.ordinal)) to today
        DateFilter.BULAN_INI -> firstOfMonth to today
        // The first of this month minus one month is the first of last month, and minus one day is
        // last month's final day. The range therefore covers 28 to 31 days, and in January it
        // lands in the previous year's December.
        DateFilter.BULAN_LALU -> firstOfMonth.minus(DatePeriod(months = 1)) to firstOfMonth.minus(DatePeriod(days = 1))
    }
    // LocalDate prints yyyy-MM-dd, so both ends cover whole days to the second.
    return DateRange("$from 00:00:00", "$to 23:59:59")
}
