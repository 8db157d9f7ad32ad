/*
 * Shows a bottom-sheet filter form for a named report, with each field switched on by a
 * FilterConfig flag and every value kept by the caller. Each field shows a passed-in string and
 * reports edits through a callback. Jenis and lokasi choices stream from the database, while the
 * user list is read once. Supplier, customer and barang fields each open their own search sheet,
 * driven by a local boolean, and picking a row forwards the model to the matching select callback.
 * All four sheets share one sheet state, and the two action buttons pass "EXCEL" or "TAMPILKAN" to
 * onExport.
 */
package snr.keikopos.feature.laporan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import kotlin.time.Clock

import kotlinx.coroutines.flow.first
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import snr.keikopos.data.SessionManager
import snr.keikopos.db.entities.UserEntity
import snr.keikopos.feature.shared.CariBarang
import snr.keikopos.feature.shared.CariCustomer
import snr.keikopos.feature.shared.CariSupplier
import snr.keikopos.global.CommonCompactButton
import snr.keikopos.global.CommonCompactOutlinedInput
import snr.keikopos.global.CommonExposedDropdown
import snr.keikopos.global.CommonInputDate
import snr.keikopos.global.CommonResponsiveSheet
import snr.keikopos.global.CommonSurfaceCard
import snr.keikopos.global.CommonUiDimens
import snr.keikopos.models.CustomerModel
import snr.keikopos.models.SupplierModel
import snr.keikopos.models.v_BarangModel

/**
 * Apart from which search sheet is open and the chosen period label, nothing is stored here. The
 * parent must feed each new value back in, or the fields keep showing the old strings.
 */
@Composable
fun ReportFilterDialog(reportName: String, config: FilterConfig, sessionManager: SessionManager, dari: String, sampai: String, selectedJenis: String, selectedLokasi: String, selectedSupplier: String, selectedCustomer: String, selectedBarang: String, selectedSort: String, selectedUserId: String, onDariChange: (String) -> Unit, onSampaiChange: (String) -> Unit, onJenisChange: (String) -> Unit, onLokasiChange: (String) -> Unit, onSupplierClick: () -> Unit, onCustomerClick: () -> Unit, onBarangClick: () -> Unit, onSortChange: (String) -> Unit, onUserIdChange: (String) -> Unit, onExport: (String) -> Unit, onDismiss: () -> Unit, onSupplierSelect: (SupplierModel) -> Unit, onCustomerSelect: (CustomerModel) -> Unit, onBarangSelect: (v_BarangModel) -> Unit) {
    // The handle is fetched once and reused by the two option flows below and by the one-shot user
    // query.
    val db = remember { snr.keikopos.db.DatabaseHelper.database }
    // Each flag is raised by tapping the overlay on its field and lowered by that sheet's dismiss
    // or by a selection.
    var showSupplierSearch by remember { mutableStateOf(false) }
    var showCustomerSearch by remember { mutableStateOf(false) }
    var showBarangSearch by remember { mutableStateOf(false) }
    // The main sheet and the three search sheets all use this state, and skipping the partial
    // state makes a sheet open straight to expanded.
    @OptIn(ExperimentalMaterial3Api::class)
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    
    // Both lists start empty and refill whenever their tables emit, so the first frame shows empty
    // dropdowns and the default-jenis effect first sees an empty list.
    val jenisOptions by db.jenisDao().selectAll().collectAsState(initial = emptyList())
    val lokasiOptions by db.lokasiDao().selectAll().collectAsState(initial = emptyList())

    // Set default selection when options are loaded
    LaunchedEffect(jenisOptions) {
        // This is keyed on the options alone, so it reruns on each table emission, not when
        // selectedJenis changes. If the user picks "— Semua —" and the table later emits again,
        // the first kode is chosen anew.
        if (selectedJenis.isEmpty() && jenisOptions.isNotEmpty() && config.showJenis) {
            onJenisChange(jenisOptions.first().kode)
        }
    }

    // The search sheet is composed only while its flag is set, so clearing the flag removes it
    // entirely.
    if (showSupplierSearch) {
        CommonResponsiveSheet(
            visible = showSupplierSearch,
            onDismiss = { showSupplierSearch = false },
            sheetState = sheetState,
            heightFraction = 0.9f
        ) {
            // The model is forwarded before the flag is cleared, so the caller gets the selection
            // even though this sheet then closes.
            CariSupplier(
                onDismiss = { showSupplierSearch = false },
                onSelect = { supplier: SupplierModel ->
                    onSupplierSelect(supplier)
                    showSupplierSearch = false
                }
            )
        }
    }

    if (showCustomerSearch) {
        CommonResponsiveSheet(
            visible = showCustomerSearch,
            onDismiss = { showCustomerSearch = false },
            sheetState = sheetState,
            heightFraction = 0.9f
        ) {
            CariCustomer(
                onDismiss = { showCustomerSearch = false },
                onSelect = { customer: CustomerModel ->
                    onCustomerSelect(customer)
                    showCustomerSearch = false
                }
            )
        }
    }

    if (showBarangSearch) {
        CommonResponsiveSheet(
            visible = showBarangSearch,
            onDismiss = { showBarangSearch = false },
            sheetState = sheetState,
            heightFraction = 0.9f
        ) {
            CariBarang(
                onDismiss = { showBarangSearch = false },
                onSelect = { barang: v_BarangModel ->
                    onBarangSelect(barang)
                    showBarangSearch = false
                }
            )
        }
    }

    // This sheet is always visible while the composable is in the tree. Closing it is up to the
    // caller, reached through onDismiss from the sheet itself or from the Batal button.
    CommonResponsiveSheet(
        visible = true,
        onDismiss = onDismiss,
        sheetState = sheetState,
        heightFraction = 0.4f
    ) {
        CommonSurfaceCard {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("Filter Laporan: $reportName", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                
                // Only the fields scroll, so at a 0.4 height fraction the title and buttons stay
                // in view while long filter lists stay reachable.
                Column(
                    Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), 
                    verticalArrangement = Arrangement.spacedBy(CommonUiDimens.spacingSm)
                ) {
                    if (config.showPeriode) {
                        val options = listOf("Hari Ini", "Kemarin", "Minggu Ini", "Bulan Ini", "Bulan Lalu", "Custom")
                        // This is recomputed on every recomposition from the system clock in the
                        // device's default time zone, and it anchors every preset range.
                        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
                        // This starts at "Hari Ini" and is not derived from dari or sampai. The
                        // date callbacks fire only when the user picks an option.
                        var selectedPeriod by remember { mutableStateOf("Hari Ini") }
                        
                        // A pick resolves its range against today and pushes both ends at once.
                        // take(10) keeps the first ten characters, the length of a yyyy-MM-dd
                        // date, dropping anything after.
                        CommonExposedDropdown(
                            value = selectedPeriod,
                            label = "Periode",
                            options = options,
                            onOptionSelected = { opt: String ->
                                selectedPeriod = opt
                                val filter = snr.keikopos.util.mapLabelToDateFilter(opt)
                                val range = snr.keikopos.util.resolveDateRange(filter, today)
                                onDariChange(range.from.take(10))
                                onSampaiChange(range.to.take(10))
                            },
                            modifier = Modifier.width(180.dp)
                        )
                        
                        // The manual inputs write through the same callbacks, so the dates of the
                        // last preset stay until edited.
                        if (selectedPeriod == "Custom") {
                            Spacer(Modifier.height(8.dp))
                            Row(
                                Modifier.fillMaxWidth(), 
                                horizontalArrangement = Arrangement.spacedBy(CommonUiDimens.spacingSm), 
                                verticalAlignment = Alignment.Top
                            ) {
                                // The value is trimmed to ten characters, as in the preset path,
                                // before it reaches the date input.
                                CommonInputDate(
                                    valueIso = dari.take(10), 
                                    onValueChange = onDariChange, 
                                    label = "Dari", 
                                    modifier = Modifier.weight(1f)
                                )
                                CommonInputDate(
                                    valueIso = sampai.take(10), 
                                    onValueChange = onSampaiChange, 
                                    label = "Sampai", 
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }
                    }
                    if (config.showJenis) {
                        // The all-entry is appended after the real options and maps back to an
                        // empty kode.
                        val allLabel = "— Semua —"
                        // The closed field shows the raw kode, such as "A01", not the "A01 -
                        // Makanan" form used in the list.
                        val jenisValue = if (selectedJenis.isEmpty()) allLabel else selectedJenis
                        
                        // When nama is null, an item reads "A01 - A01", which still parses back to
                        // "A01".
                        val jenisDisplay = jenisOptions.map { "${it.kode} - ${it.nama ?: it.kode}" }
                        val jenisItems = jenisDisplay + listOf(allLabel)

                        // Picking "A01 - Makanan" splits on " - " and passes "A01", so only the
                        // text before the first " - " is kept as the kode.
                        CommonExposedDropdown(
                            value = jenisValue,
                            label = "Jenis",
                            options = jenisItems,
                            onOptionSelected = { v: String ->
                                val kode = if (v == allLabel) "" else v.split(" - ").firstOrNull() ?: v
                                onJenisChange(kode)
                            },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    if (config.showLokasi) {
                        // A blank entry heads the list. The callback receives the display text
                        // itself, nama when present and otherwise kode, not a kode looked up from
                        // it.
                        val lokasiItems = listOf("") + lokasiOptions.map { it.nama ?: it.kode }
                        CommonExposedDropdown(
                            value = selectedLokasi,
                            label = "Lokasi",
                            options = lokasiItems,
                            onOptionSelected = onLokasiChange,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    if (config.showSupplier) {
                        // The clip keeps the overlay's ripple inside the field's rounded corners.
                        // The field is read-only, and the transparent Box on top, sized by
                        // matchParentSize, takes every tap and opens the supplier search.
                        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(CommonUiDimens.cornerSm))) {
                            CommonCompactOutlinedInput(value = selectedSupplier, onValueChange = {}, label = "Supplier", readOnly = true, modifier = Modifier.fillMaxWidth(), trailingIcon = ComposableSingletonsReportFilterDialog.supplierSearchIcon)
                            Box(Modifier.matchParentSize().clickable { showSupplierSearch = true })
                        }
                    }
                    // This uses the same read-only field and tap overlay, opening the customer
                    // search.
                    if (config.showCustomer) {
                        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(CommonUiDimens.cornerSm))) {
                            CommonCompactOutlinedInput(value = selectedCustomer, onValueChange = {}, label = "Customer", readOnly = true, modifier = Modifier.fillMaxWidth(), trailingIcon = ComposableSingletonsReportFilterDialog.customerSearchIcon)
                            Box(Modifier.matchParentSize().clickable { showCustomerSearch = true })
                        }
                    }
                    // This uses the same read-only field and tap overlay, opening the barang
                    // search.
                    if (config.showBarang) {
                        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(CommonUiDimens.cornerSm))) {
                            CommonCompactOutlinedInput(value = selectedBarang, onValueChange = {}, label = "Barang", readOnly = true, modifier = Modifier.fillMaxWidth(), trailingIcon = ComposableSingletonsReportFilterDialog.barangSearchIcon)
                            Box(Modifier.matchParentSize().clickable { showBarangSearch = true })
                        }
                    }
                    if (config.showSort) {
                        // Each option, the blank first entry included, goes to onSortChange as is.
                        CommonExposedDropdown(
                            value = selectedSort,
                            label = "Urutkan Berdasarkan",
                            options = listOf("", "SubTotal", "Qty", "Laba", "NamaBrg", "KodeBrg"),
                            onOptionSelected = onSortChange,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    if (config.showUserId) {
                        // This state lives only inside this branch, so it resets if showUserId
                        // turns off and on again.
                        var userOptions by remember { mutableStateOf(emptyList<UserEntity>()) }
                        
                        LaunchedEffect(Unit) {
                            // Only the first emission is read, so users added while the sheet is
                            // open do not appear, unlike jenis and lokasi, which keep collecting.
                            userOptions = db.userDao().selectAll().first()
                        }
                        
                        // Create display options: "" for all, "UserId - UserName" for each user
                        val userDisplayOptions = remember(userOptions) {
                            listOf("") + userOptions.map { "${it.userId} - ${it.userName}" }
                        }
                        
                        // Find current selection for display
                        val currentDisplayValue = remember(selectedUserId, userOptions) {
                            // An id missing from the loaded list shows as blank. So does any id
                            // before the first load finishes, because userOptions starts empty.
                            if (selectedUserId.isEmpty()) ""
                            else userOptions.firstOrNull { it.userId == selectedUserId }?.let { "${it.userId} - ${it.userName}" } ?: ""
                        }
                        
                        // Picking "7 - kasir" passes "7", and the blank entry passes an empty id.
                        CommonExposedDropdown(
                            value = currentDisplayValue,
                            label = "User",
                            options = userDisplayOptions,
                            onOptionSelected = { v: String ->
                                // Extract UserId from "UserId - UserName" format
                                val uid = if (v.isNotEmpty()) v.split(" - ").firstOrNull() ?: v else ""
                                onUserIdChange(uid)
                            },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                
                // Arrangement.End has no effect once the weighted Spacer takes the free width.
                // Batal sits at the left edge, and Excel and Tampilkan sit at the right.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                    CommonCompactButton("Batal", onDismiss, containerColor = snr.keikopos.theme.errorSoft)
                    Spacer(Modifier.weight(1f))
                    // Excel and Tampilkan differ only in the mode string given to onExport, and
                    // what each mode does is left to the caller.
                    CommonCompactButton("Excel", { onExport("EXCEL") }, containerColor = snr.keikopos.theme.successSoft)
                    Spacer(Modifier.width(8.dp))
                    CommonCompactButton("Tampilkan", { onExport("TAMPILKAN") })
                }
            }
        }
    }
}
