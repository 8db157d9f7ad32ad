/*
 * Turns a ListReportData into an HTML table fragment and passes it, with the title and company
 * fields, to buildReportHtml in interactive mode. When groups is non-empty, each group becomes a
 * compact head-info strip, a detail sub-table and an optional subtotal row, and headers, rows and
 * footers are ignored. Otherwise it renders one flat table with an optional footer row. Every text
 * value goes through escHtml. Cells that isNumber accepts get the "right" class.
 */
package snr.keikopos.feature.laporan

/**
 * Builder HTML untuk laporan berbentuk tabel flat (ListReportData).
 */
fun buildListReportHtml(data: ListReportData): String {
    val tableHtml = buildString {
        if (data.groups.isNotEmpty()) {
            for (group in data.groups) {
                append("<div style=\"margin-top:8px;\">")

                // Tabel Head Info (Row horizontal compact)
                if (group.headData.isNotEmpty()) {
                    append("<table style=\"width:100%;border-collapse:collapse;margin-bottom:1px;border:1px solid #e0e0e0;\"><tr>")
                    for (headerInfo in group.headData) {
                        // Splits only at the first ": ", so "Kasir: A: B" yields the bold label
                        // "Kasir" and the value "A: B". Entries without that separator fall to the
                        // else branch and are shown whole.
                        val parts = headerInfo.split(": ", limit = 2)
                        if (parts.size == 2) {
                            append("<td style=\"border:none;padding:1px 4px;font-size:8pt;color:#555;white-space:nowrap;\"><b>${escHtml(parts[0])}:</b> ${escHtml(parts[1])}</td>")
                        } else {
                            append("<td style=\"border:none;padding:1px 4px;font-size:8pt;color:#555;\">${escHtml(headerInfo)}</td>")
                        }
                    }
                    append("</tr></table>")
                }

                // Tabel Detail (Sub-tabel Header + Detail)
                append("<table><thead><tr>")
                for (h in group.detailHeaders) {
                    append("<th>${escHtml(h)}</th>")
                }
                append("</tr></thead><tbody>")

                for (detailRow in group.detailRows) {
                    append("<tr>")
                    for ((colIndex, cell) in detailRow.withIndex()) {
                        // Kolom kedua selalu teks
                        val alignClass = if (colIndex == 1) "text" else if (isNumber(cell)) "num" else "text"
                        if (alignClass == "num") {
                            append("<td class=\"right\">${escHtml(cell)}</td>")
                        } else {
                            append("<td>${escHtml(cell)}</td>")
                        }
                    }
                    append("</tr>")
                }

                // Subtotal/Footer per group if any
                if (group.subtotalRow.isNotEmpty()) {
                    // The subtotal row sits inside the same tbody and uses the same alignment rule
                    // as the detail rows, so its cells line up under the detail columns.
                    append("<tr class=\"total-row\">")
                    for ((colIndex, cell) in group.subtotalRow.withIndex()) {
                        val alignClass = if (colIndex == 1) "text" else if (isNumber(cell)) "num" else "text"
                        if (alignClass == "num") {
                            append("<td class=\"right\">${escHtml(cell)}</td>")
                        } else {
                            append("<td>${escHtml(cell)}</td>")
                        }
                    }
                    append("</tr>")
                }

                append("</tbody></table>")
                append("</div>")
            }
        } else {
            // This is the flat layout, used only when the report has no groups.
            append("<table><thead><tr>")
            for (h in data.headers) append("<th>${escHtml(h)}</th>")
            append("</tr></thead><tbody>")
            for (row in data.rows) {
                append("<tr>")
                // isNumber removes every dot and turns commas into dots before parsing. So
                // "1.250.000" and "12,5" are right-aligned, but "Rp 5.000" is not. Unlike the
                // grouped layout, there is no exception for the second column.
                for (cell in row) {
                    // Rata kanan untuk kolom numerik
                    if (isNumber(cell))
                        append("<td class=\"right\">${escHtml(cell)}</td>")
                    else
                        append("<td>${escHtml(cell)}</td>")
                }
                append("</tr>")
            }
            if (data.footers.isNotEmpty()) {
                append("<tr class=\"total-row\">")
                // Sel kosong di depan agar footer jatuh di bawah kolom terakhir
                repeat(data.headers.size - data.footers.size) { append("<td></td>") }
                for ((index, footer) in data.footers.withIndex()) {
                    // Footer rata kanan ke kolom terakhir; hanya kolom pertama tabel yang rata kiri
                    val colIndex = index + (if (data.headers.size > data.footers.size) data.headers.size - data.footers.size else 0)
                    if (colIndex == 0)
                        append("<td>${escHtml(footer)}</td>")
                    else
                        append("<td class=\"right\">${escHtml(footer)}</td>")
                }
                append("</tr>")
            }
            append("</tbody></table>")
        }
    }

    // Both the grouped and the flat markup reach the same wrapper, which always receives
    // interactive = true.
    return buildReportHtml(
        title = data.title,
        subtitle = data.subtitle,
        tableHtml = tableHtml,
        companyName = data.companyName,
        companyAddress = data.companyAddress,
        companyPhone = data.companyPhone,
        interactive = true
    )
}

// Angka format Indonesia: titik pemisah ribuan, koma pemisah desimal
private fun isNumber(v: String): Boolean =
    v.replace(".", "").replace(",", ".").toDoubleOrNull() != null
