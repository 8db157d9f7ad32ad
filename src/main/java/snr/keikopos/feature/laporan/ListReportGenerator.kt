/*
 * Declares number and date text helpers that each platform target must provide.
 */
package snr.keikopos.feature.laporan

/**
 * Teks angka dan tanggal laporan; tiap platform memberi implementasinya (actual).
 */
expect fun formatReportNumber(value: Double): String

expect fun getCurrentYear(): Int

expect fun getCurrentDateTime(): String
