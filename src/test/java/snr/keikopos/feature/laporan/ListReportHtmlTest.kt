/*
 * Checks the HTML that buildListReportHtml produces: the flat table, the grouped layout, the page
 * frame and print CSS, then the page's own script run in headless Chromium with a probe. It ends
 * with the platform number and date helpers. Most checks search for exact substrings of the body,
 * so any change to tags, attributes or spacing in the generated markup breaks them.
 */
package snr.keikopos.feature.laporan

import java.io.File
import java.nio.file.Files
import java.time.Year
import java.util.concurrent.TimeUnit
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ListReportHtmlTest {
    /**
     * Keeps the text from <body up to the first <script>, leaving out the head and the page script
     * so searches cannot match CSS or script text.
     */
    private fun body(html: String) = html.substringAfter("<body").substringBefore("<script>")

    @Test
    fun flatListPage() {
        val html = buildListReportHtml(
            ListReportData(
                title = "Penjualan",
                headers = listOf("Kode", "Nama", "Qty", "Total"),
                rows = listOf(listOf("B01", "Gula <1kg> & \"Pasir\"", "2", "1.234,5"), listOf("B02", "Teh", "1", "500")),
                footers = listOf("3", "1.734,5")
            )
        )
        val page = body(html)
        assertTrue("<thead><tr><th>Kode</th><th>Nama</th><th>Qty</th><th>Total</th></tr></thead>" in page)
        // Counts plain "<tr>" only, so the total-row line with its class attribute is left out and
        // exactly the 2 data rows remain.
        assertEquals(2, Regex("<tr>").findAll(page.substringAfter("<tbody>")).count())
        // Cell text is HTML-escaped, with <, >, & and the double quote becoming entities; Qty and
        // Total get class right.
        assertTrue("<td>Gula &lt;1kg&gt; &amp; &quot;Pasir&quot;</td><td class=\"right\">2</td><td class=\"right\">1.234,5</td>" in page)
        // Two footers sit under the last two of four columns, both right-aligned.
        assertTrue("<tr class=\"total-row\"><td></td><td></td><td class=\"right\">3</td><td class=\"right\">1.734,5</td></tr>" in page)
    }

    @Test
    fun groupedPage() {
        val html = buildListReportHtml(
            ListReportData(
                title = "Penjualan per Faktur",
                headers = listOf("Tidak", "Dipakai"),
                groups = listOf(
                    ReportGroup(
                        headData = listOf("Faktur: F-001", "Jam: 10:30", "Lunas"),
                        detailHeaders = listOf("Kode", "Qty", "Total"),
                        detailRows = listOf(listOf("B01", "12", "1.000")),
                        subtotalRow = listOf("Subtotal", "12", "1.000")
                    )
                )
            )
        )
        val page = body(html)
        // When groups are given, the top-level headers are not written at all.
        assertFalse("Dipakai" in page)
        // A head entry with a colon is split there: the label up to and including the colon is
        // bold and the rest is plain text.
        assertTrue("<b>Faktur:</b> F-001</td>" in page)
        assertTrue("<b>Jam:</b> 10:30</td>" in page)
        // An entry without a colon is written whole in its own styled cell.
        assertTrue("color:#555;\">Lunas</td>" in page)
        assertTrue("<thead><tr><th>Kode</th><th>Qty</th><th>Total</th></tr></thead>" in page)
        // The second column stays text even when it holds a number.
        assertTrue("<tr><td>B01</td><td>12</td><td class=\"right\">1.000</td></tr>" in page)
        // The subtotal row uses the same per-column alignment as the detail rows.
        assertTrue("<tr class=\"total-row\"><td>Subtotal</td><td>12</td><td class=\"right\">1.000</td></tr>" in page)
    }

    @Test
    fun pageFrameWithAndWithoutCompany() {
        val withCompany = body(
            buildListReportHtml(
                ListReportData("Stok", "Per 16-12-2026", companyName = "Toko <Keiko>", companyAddress = "Jl. Mawar 1", companyPhone = "0812")
            )
        )
        // With a company name, the escaped name is the h1 and the address and "Telp: " plus phone
        // follow; title and subtitle move below them.
        assertTrue("<div class=\"header\"><h1>Toko &lt;Keiko&gt;</h1><div class=\"info\">Jl. Mawar 1</div><div class=\"info\">Telp: 0812</div>" in withCompany)
        assertTrue(">Stok</div><div class=\"subtitle\">Per 16-12-2026</div></div>" in withCompany)

        val titleOnly = body(buildListReportHtml(ListReportData("Stok", "Per 16-12-2026")))
        // Without a company, the title becomes the h1 and the subtitle a paragraph; with no
        // subtitle nothing named subtitle appears.
        assertTrue("<div class=\"header\"><h1>Stok</h1></div><p class=\"subtitle\">Per 16-12-2026</p>" in titleOnly)
        assertFalse("subtitle" in body(buildListReportHtml(ListReportData("Stok"))))

        assertTrue("Dicetak dari KeikoPOS &copy; ${Year.now().value}</div>" in titleOnly)
        val html = buildListReportHtml(ListReportData("Stok"))
        // These rules sit in the head, so the full html is searched: Legal portrait pages with 5
        // mm margins, and .ctrl elements hidden when printing.
        assertTrue("@page{size:Legal portrait;margin:5mm;}" in html)
        assertTrue("@media print{.ctrl{display:none!important;}}" in html)
    }

    /**
     * Runs the page's script in headless Chromium, with a probe script that uses the controls and
     * writes what it saw into the page.
     */
    @Test
    fun pageControlsWorkInBrowser() {
        // Values run from 120.000 for B1 down to 1.000 for B120.
        val rowsB = (1..120).map { listOf("B$it", formatReportNumber((121 - it) * 1000.0)) }
        // Budi gives 1 head, 2 detail and 1 subtotal row, and Sari gives 1, 120 and 1, for 126
        // rows in all. At 100 per page the pager reads Hal 1/2 (126). Page 1 holds the 4 Budi
        // rows, Sari's head and B1 to B95, so page 2 starts at B96.
        val html = buildListReportHtml(
            ListReportData(
                title = "Piutang",
                groups = listOf(
                    ReportGroup(listOf("Customer: Budi"), listOf("Kode", "Nilai Invoice"), listOf(listOf("A1", "1.000"), listOf("A2", "3.000")), listOf("Subtotal", "4.000")),
                    ReportGroup(listOf("Customer: Sari"), listOf("Kode", "Nilai Invoice"), rowsB, listOf("Subtotal", "7.260.000"))
                )
            )
        )
        // Each head-info table adds one row to the pager and to the CSV.
        val probe = """<script>document.addEventListener('DOMContentLoaded',function(){
var R=[],csv='';window.Blob=function(p){csv=p.join('');};URL.createObjectURL=function(){return '#';};
function shown(){return Array.from(document.querySelectorAll('tbody tr')).filter(function(r){return r.style.display!='none';});}
function btn(t){return Array.from(document.querySelectorAll('button')).find(function(b){return b.textContent==t;});}
var S=document.querySelector('input[placeholder="Cari..."]');
R.push('pager='+btn('>').parentNode.firstChild.textContent.trim(),'visible='+shown().length);
btn('>').click();R.push('page2='+shown()[0].cells[0].textContent);
S.value='a2';S.dispatchEvent(new Event('input'));R.push('found='+shown().map(function(r){return r.cells[0].textContent;}).join(','));
S.value='';S.dispatchEvent(new Event('input'));
var th=document.querySelectorAll('table')[3].querySelectorAll('th')[1];th.click();
R.push('sorted='+th.closest('table').querySelector('tbody tr').cells[0].textContent,'header='+th.textContent);
btn('CSV').click();var L=csv.split(String.fromCharCode(10));R.push('csv='+L.length+' '+L[1]+' '+L[3]+' '+L[L.length-1]);
var O=document.createElement('pre');O.id='probe';O.textContent=R.join('|');document.body.appendChild(O);});</script>"""
        // The probe goes just before </body>, after the page's script, so it acts on controls
        // already built; it replaces Blob and URL.createObjectURL to capture the CSV text instead
        // of downloading it.
        val file = File.createTempFile("laporan", ".html").apply { deleteOnExit(); writeText(html.replace("</body>", "$probe</body>")) }
        val profile = Files.createTempDirectory("chromium").toFile()
        // Needs a chromium executable on the PATH. --dump-dom prints the page's DOM after load,
        // including the probe's pre element. A fresh profile directory keeps runs apart, and
        // stderr is discarded.
        val process = ProcessBuilder(
            "chromium", "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
            "--disable-background-networking", "--disable-component-update", "--disable-sync",
            "--user-data-dir=${profile.path}", "--dump-dom", file.toURI().toString()
        ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        // Reading stdout to its end returns only once Chromium closes it, and keeps a full pipe
        // from stalling the process.
        val dom = process.inputStream.bufferedReader().readText()
        process.waitFor(60, TimeUnit.SECONDS)
        profile.deleteRecursively()
        // The probe joins its results with |, so splitting on it gives one entry per check.
        val seen = dom.substringAfter("<pre id=\"probe\">").substringBefore("</pre>").split("|")
        // Searching a2 leaves only A2. Sorting the fourth table, Sari's details, by Nilai Invoice
        // puts B120 at 1.000 first and adds ^ to the header. The CSV has 128 lines, quotes every
        // cell, separates cells with ; and drops thousands dots, so 7.260.000 becomes 7260000.
        assertEquals(
            listOf(
                "pager=Hal 1/2 (126)", "visible=100", "page2=B96", "found=A2", "sorted=B120", "header=Nilai Invoice ^",
                "csv=128 \"Kode\";\"Nilai Invoice\" \"A1\";\"1000\" \"Subtotal\";\"7260000\""
            ),
            seen
        )
    }

    @Test
    fun reportNumberAndDateText() {
        // Fractions are dropped, not rounded: 1234.9 gives 1.234, with dots grouping thousands.
        assertEquals("1.234", formatReportNumber(1234.9))
        assertEquals("1.234.567", formatReportNumber(1234567.0))
        assertEquals(Year.now().value, getCurrentYear())
        // The timestamp is two, two and four digits joined by dashes, then hours and minutes.
        assertTrue(Regex("""\d{2}-\d{2}-\d{4} \d{2}:\d{2}""").matches(getCurrentDateTime()))
    }
}
