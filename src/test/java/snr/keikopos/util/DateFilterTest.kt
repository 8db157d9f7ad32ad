/*
 * Checks how a period label maps to a date filter and resolves into from and to timestamps for a
 * given day. Each range runs from 00:00:00 on its first day to 23:59:59 on its last.
 */
package snr.keikopos.util

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.datetime.LocalDate

class DateFilterTest {
    /**
     * This helper maps the label, resolves it against the parsed day and keeps only the from and
     * to strings.
     */
    private fun range(label: String, today: String) =
        resolveDateRange(mapLabelToDateFilter(label), LocalDate.parse(today)).let { it.from to it.to }

    @Test
    fun eachPresetGivesItsRange() {
        // 2026-12-16 is a Wednesday.
        assertEquals("2026-12-16 00:00:00" to "2026-12-16 23:59:59", range("Hari Ini", "2026-12-16"))
        assertEquals("2026-12-15 00:00:00" to "2026-12-15 23:59:59", range("Kemarin", "2026-12-16"))
        // The week starts on Monday, so the range runs from the 14th through today.
        assertEquals("2026-12-14 00:00:00" to "2026-12-16 23:59:59", range("Minggu Ini", "2026-12-16"))
        assertEquals("2026-12-01 00:00:00" to "2026-12-16 23:59:59", range("Bulan Ini", "2026-12-16"))
        assertEquals("2026-11-01 00:00:00" to "2026-11-30 23:59:59", range("Bulan Lalu", "2026-12-16"))
        // Custom with no dates entered resolves to the given day alone.
        assertEquals("2026-12-16 00:00:00" to "2026-12-16 23:59:59", range("Custom", "2026-12-16"))
    }

    @Test
    fun weekStartsOnMondayAndLastMonthCrossesTheYear() {
        // 2026-12-20 is a Sunday: its week began on Monday the 14th.
        assertEquals("2026-12-14 00:00:00" to "2026-12-20 23:59:59", range("Minggu Ini", "2026-12-20"))
        // From 2027-01-10, last month is December 2026, so the year rolls back.
        assertEquals("2026-12-01 00:00:00" to "2026-12-31 23:59:59", range("Bulan Lalu", "2027-01-10"))
    }
}
