/*
 * Drives ReportFilterDialog through ReportFilterHost on the test database and records what reaches
 * the caller. The host's print callback appends each output line to printed, and onClose sets
 * closed. Every test runs inside dialog, which sets up the content and waits for the data to load
 * before running its steps. The pick helper chooses an option from a dropdown, and press clicks a
 * button and returns the newest printed line. Tests then look for space-bounded fragments such as
 * " jenis=J01 " in that line.
 */
package snr.keikopos.feature.laporan

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runDesktopComposeUiTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.time.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import snr.keikopos.ReportFilterHost
import snr.keikopos.TestDatabase

/**
 * ReportFilterDialog as the start hosts it, on the test database.
 */
@OptIn(ExperimentalTestApi::class)
class ReportFilterDialogTest {
    /**
     * This list collects every line the host prints, in order; press reads only the last one.
     */
    private val printed = mutableListOf<String>()
    /**
     * This flag is set only through onClose, so it stays false until Batal is clicked.
     */
    private var closed = false

    private fun dialog(block: DesktopComposeUiTest.() -> Unit) = runDesktopComposeUiTest(width = 900, height = 1200) {
        // The database is accessed before the content is set, so whatever that access prepares
        // happens before the dialog loads data.
        TestDatabase.database
        setContent { MaterialTheme { ReportFilterHost(onClose = { closed = true }, print = { printed += it }) } }
        // J01 appears only once the jenis list has loaded, so steps never run against empty
        // dropdowns.
        waitUntil(timeoutMillis = 5_000) { exists("J01") }
        block()
    }

    /**
     * fetchSemanticsNodes returns an empty list instead of failing, which lets waitUntil poll this
     * check until it holds.
     */
    private fun DesktopComposeUiTest.exists(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun DesktopComposeUiTest.pick(field: String, option: String) {
        onNodeWithText(field).performClick()
        // The menu only shows its options after the field is clicked, so the wait keeps the option
        // click from missing.
        waitUntil(timeoutMillis = 5_000) { exists(option) }
        onNodeWithText(option).performClick()
        waitForIdle()
    }

    private fun DesktopComposeUiTest.press(button: String): String {
        onNodeWithText(button).performClick()
        waitForIdle()
        // If no button printed anything, last() throws NoSuchElementException and the test fails.
        return printed.last()
    }

    @Test
    fun periodPresetSetsDariAndSampaiAndCustomEditsReachCaller() = dialog {
        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
        val yesterday = today.minus(DatePeriod(days = 1))
        pick("Periode", "Kemarin")
        // The trailing space stops the match from passing on a longer date that merely starts with
        // yesterday's.
        assertTrue("dari=$yesterday sampai=$yesterday " in press("Tampilkan"))
        pick("Periode", "Custom")
        // Choosing Custom resets both dates to today, so only Dari changes here; for example, the
        // Sampai date stays at today while Dari becomes 2026-11-01.
        onNode(hasSetTextAction() and hasText("Dari", substring = true)).performTextReplacement("2026-11-01")
        assertTrue("dari=2026-11-01 sampai=$today " in press("Tampilkan"))
    }

    @Test
    fun jenisDefaultsToFirstKodeAndSemuaClearsIt() = dialog {
        // With no jenis chosen, the first kode J01 is preselected.
        assertTrue(" jenis=J01 " in press("Tampilkan"))
        pick("Jenis", "— Semua —")
        // Semua leaves jenis empty, so lokasi follows it immediately.
        assertTrue(" jenis= lokasi=" in press("Tampilkan"))
        pick("Jenis", "J02 - Minuman")
        assertTrue(" jenis=J02 " in press("Tampilkan"))
    }

    @Test
    fun lokasiListsNamaElseKode() = dialog {
        pick("Lokasi", "Gudang Utama")
        assertTrue(" lokasi=Gudang Utama " in press("Tampilkan"))
        // This option is shown and handed over as the bare text L2.
        pick("Lokasi", "L2")
        assertTrue(" lokasi=L2 " in press("Tampilkan"))
    }

    @Test
    fun supplierSearchSheetFindsByPartOfNameAndHandsItOver() = dialog {
        onNodeWithText("Supplier").performClick()
        waitUntil(timeoutMillis = 5_000) { exists("S001 - PT Sumber Makmur") }
        // Typing lowercase "jaya" is expected to match CV Jaya Abadi, so the search ignores case
        // and finds text within the name.
        onNode(hasSetTextAction() and hasText("Cari kode / nama")).performTextInput("jaya")
        waitUntil(timeoutMillis = 5_000) { !exists("S001 - PT Sumber Makmur") }
        onNodeWithText("S002 - CV Jaya Abadi").performClick()
        // The sheet's title disappearing shows that picking a supplier closes the sheet.
        waitUntil(timeoutMillis = 5_000) { !exists("Cari Supplier") }
        assertTrue(" supplier=S002 " in press("Tampilkan"))
    }

    @Test
    fun sortAndUserDropdownsHandOnTheirChoice() = dialog {
        pick("Urutkan Berdasarkan", "Qty")
        pick("User", "KSR - Kasir")
        // Sort and user are expected as the last two fields of the printed line.
        assertTrue(press("Tampilkan").endsWith(" sort=Qty user=KSR"))
    }

    @Test
    fun actionsReachTheCaller() = dialog {
        // Excel and Tampilkan each print with their own prefix, and neither closes the dialog.
        assertTrue(press("Excel").startsWith("EXCEL dari="))
        assertTrue(press("Tampilkan").startsWith("TAMPILKAN dari="))
        assertEquals(false, closed)
        onNodeWithText("Batal").performClick()
        waitForIdle()
        assertEquals(true, closed)
    }
}
