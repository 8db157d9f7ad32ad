/*
 * Builds a complete HTML document around a caller-supplied table fragment: a style sheet sized for
 * Legal portrait paper, a header whose layout depends on whether a company name is given, the
 * table, and a footer. The text arguments pass through escHtml, but tableHtml is inserted as it
 * is. When interactive is true, an inline script adds search, paging of 100 rows, column sorting
 * and CSV export over every table in the page. The print media rules hide those controls, so the
 * same document also serves as printable output.
 */
package snr.keikopos.feature.laporan

/**
 * Build HTML laporan yang RAPI — untuk print dan screen view.
 */
internal fun buildReportHtml(
    title: String,
    subtitle: String = "",
    tableHtml: String,
    companyName: String = "",
    companyAddress: String = "",
    companyPhone: String = "",
    interactive: Boolean = false,
): String = buildString {
    // The UTF-8 declaration makes the browser decode the non-ASCII characters in the escaped text
    // and in the table correctly.
    append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/>\n")
    append("<style>\n")
    // Printed pages use Legal size in portrait, with a 5mm margin on every side.
    append("@page{size:Legal portrait;margin:5mm;}\n")
    append("*{box-sizing:border-box;}\n")
    append("body{font-family:'Segoe UI',Arial,sans-serif;font-size:9pt;margin:0;padding:0;color:#222;}\n")
    // The 216mm width matches Legal paper, which is 8.5 inches or about 215.9mm wide, so the
    // screen preview matches the width of the sheet. max-width:100% lets it shrink on narrow
    // screens.
    append(".paper{background:white;max-width:100%;width:216mm;margin:4px auto;padding:2mm 4mm;box-shadow:0 2px 12px rgba(0,0,0,0.15);border-radius:2px;}\n")
    // Every paper block after the first starts a new printed page.
    append(".paper+.paper{page-break-before:always;margin-top:12px;}\n")
    append(".header{text-align:center;margin-bottom:4px;padding-bottom:2px;border-bottom:2px solid #1a237e;}\n")
    append(".header h1{font-size:14pt;font-weight:bold;margin:0;color:#1a237e;}\n")
    append(".header .info{font-size:8pt;color:#555;margin-top:2px;}\n")
    append(".title{font-size:12pt;font-weight:bold;margin:0;color:#1a237e;}\n")
    append(".subtitle{font-size:8pt;color:#777;text-align:center;margin-bottom:3px;}\n")
    append("table{width:100%;border-collapse:collapse;margin-bottom:2px;}\n")
    // word-wrap lets long text break inside its cell instead of widening the table past the paper.
    append("th,td{border:1px solid #bbb;padding:1px 2px;text-align:left;word-wrap:break-word;}\n")
    append("th{background:#e8eaf6;font-size:8pt;padding:2px 3px;font-weight:bold;color:#1a237e;text-align:center;vertical-align:middle;}\n")
    append("td{font-size:8pt;padding:1.5px 3px;}\n")
    append("tr:nth-child(even){background:#f9f9f9;}\n")
    // Rows that tableHtml marks with total-row get bold text on the header colour. The right and
    // center classes below are cell classes for the same markup.
    append(".total-row td{font-weight:bold;background:#e8eaf6;color:#1a237e;}\n")
    append(".right{text-align:right;}\n")
    append(".center{text-align:center;}\n")
    append(".footer{margin-top:6px;padding-top:2px;border-top:1px solid #ccc;font-size:7pt;color:#888;text-align:center;}\n")
    // In print the shadow, rounded corners and fixed width are dropped, so the @page size and
    // margins govern the layout.
    append("@media print{body{background:white;padding:0;}.paper{box-shadow:none;border-radius:0;margin:0;padding:6mm 8mm;width:auto;min-height:auto;}.paper+.paper{page-break-before:always;margin-top:0;}}\n")
    // Controls created by the script carry the ctrl class. The !important below is needed because
    // the script sets display on the pager inline, and an inline style would otherwise win over
    // this print rule.
    append(".ctrl{display:block;}")
    append("@media print{.ctrl{display:none!important;}}\n")
    append("</style></head>\n<body style=\"background:#e0e0e0;\">")
    // A company name made only of whitespace counts as no company and selects the simpler header.
    val hasCompany = companyName.isNotBlank()
    if (hasCompany) {
        // Header with company info and title; the paper div stays open for the table
        append("<div class=\"paper\">")
        // The company name takes the h1, and the title and subtitle move into the header below the
        // contact lines; the subtitle div is written even when the subtitle is blank.
        append("<div class=\"header\"><h1>${escHtml(companyName)}</h1>")
        if (companyAddress.isNotBlank()) append("<div class=\"info\">${escHtml(companyAddress)}</div>")
        if (companyPhone.isNotBlank()) append("<div class=\"info\">Telp: ${escHtml(companyPhone)}</div>")
        append("<div class=\"title\" style=\"margin-top:4px;\">${escHtml(title)}</div>")
        append("<div class=\"subtitle\">${escHtml(subtitle)}</div>")
        append("</div>")
    } else {
        // Without a company, the title itself becomes the h1.
        append("<div class=\"paper\"><div class=\"header\"><h1>${escHtml(title)}</h1></div>")
    }
    // The !hasCompany check keeps the subtitle from appearing twice, because the company branch
    // has already written it inside the header.
    if (subtitle.isNotBlank() && !hasCompany) {
        append("<p class=\"subtitle\">${escHtml(subtitle)}</p>")
    }
    // tableHtml is inserted unescaped inside the still-open paper div, and the script pages all
    // the tables it contains as one sequence of rows.
    append(tableHtml)
    // The footer closes the paper div opened in either branch; the raw string avoids escaping the
    // quotes inside it.
    append("""<div class="footer">Dicetak dari KeikoPOS &copy; ${getCurrentYear()}</div></div>""")

    // The script places the search box before the first table in the first paper block, and puts
    // the pager and the CSV button in a bar just after that block. Clicking a header toggles its
    // sort direction, clears the sort state of every other header, reorders that table's body rows
    // and reruns paging. CSV headers are taken from th cells by column index, so when there are
    // several tables, a later table's header replaces an earlier one at the same index.
    if (interactive) {
        // Paging counts the rows of all tables together, 100 per page. For example, 250 rows give
        // 3 pages, and page 3 shows rows 201–250. A non-empty search shows matching rows from
        // every page and replaces the pager with a row count; clearing the search reapplies
        // paging. A table with no visible rows has its thead and the element just before it
        // hidden. The CSV uses ';' with a BOM and a sep=; line, so spreadsheets read it as UTF-8
        // with that separator. Numeric cells after the first column become plain decimals, so
        // "1.234,5" becomes "1234.5", and the sort arrows are stripped from headers. Sorting
        // reads numbers the same way, so "1.234" sorts as 1234 and "1,5" as 1.5; when either
        // value is not numeric, the text is compared with localeCompare.
        append("""
<script>
document.addEventListener('DOMContentLoaded',function(){
var T=document.querySelectorAll('table');
T.forEach(function(t){t.dataset.rows=Array.from(t.querySelectorAll('tbody tr')).length});
var B=document.createElement('div');B.className='ctrl';B.dataset.nc='1';B.style.marginBottom='8px';
var S=document.createElement('input');S.type='text';S.placeholder='Cari...';
S.style.cssText='width:100%;padding:4px 8px;font-size:10pt;box-sizing:border-box;border:1px solid #bbb;border-radius:4px;';
B.appendChild(S);
var P=document.createElement('div');P.className='ctrl';P.dataset.nc='1';P.style.cssText='text-align:center;margin:8px 0;font-size:9pt;';
var R=100, G=1;
function F(){var A=[];T.forEach(function(t){Array.from(t.querySelectorAll('tbody tr')).forEach(function(r){A.push(r);});});return A;}
function U(){var A=F(),L=A.length,M=Math.ceil(L/R);G=Math.min(G,M);
console.log('PAGE: L='+L+' R='+R+' M='+M+' G='+G);
A.forEach(function(r,i){r.style.display=Math.floor(i/R)+1==G?'':'none';});
T.forEach(function(t){var vr=Array.from(t.querySelectorAll('tbody tr')).some(function(r){return r.style.display!='none';});
var cap=t.previousElementSibling;if(cap&&cap.tagName!='TABLE')cap.style.display=vr?'':'none';
var th=t.querySelector('thead');if(th)th.style.display=vr?'':'none';});
P.innerHTML='';if(L>R){var I=document.createElement('span');I.textContent='Hal '+G+'/'+M+' ('+L+') ';P.appendChild(I);
var Lb=document.createElement('button');Lb.textContent='<';Lb.onclick=function(){if(G>1){G--;U();}};Lb.style.margin='2px';P.appendChild(Lb);
var Rb=document.createElement('button');Rb.textContent='>';Rb.onclick=function(){if(G<M){G++;U();}};Rb.style.margin='2px';P.appendChild(Rb);
var Ni=document.createElement('input');Ni.type='number';Ni.min=1;Ni.max=M;Ni.value=G;
Ni.style.cssText='width:40px;font-size:9pt;text-align:center;';Ni.onchange=function(){var V=parseInt(Ni.value);if(V>=1&&V<=M){G=V;U();}};P.appendChild(Ni);
P.style.display='block';}else{P.style.display='none';}}
S.addEventListener('input',function(){var Q=S.value.toLowerCase();var A=F(),V=0;
A.forEach(function(r){var m=Q==''||Array.from(r.cells).some(function(c){return c.textContent.toLowerCase().includes(Q);});
r.style.display=m?'':'none';if(m)V++;});
T.forEach(function(t){var vr=Array.from(t.querySelectorAll('tbody tr')).some(function(r){return r.style.display!='none';});
var cap=t.previousElementSibling;if(cap&&cap.tagName!='TABLE')cap.style.display=vr?'':'none';
var th=t.querySelector('thead');if(th)th.style.display=vr?'':'none';});
if(Q==''){U();}else{P.innerHTML=''+V+' baris';}});
var E=document.createElement('button');E.className='ctrl';E.textContent='CSV';E.style.cssText='margin-top:8px;padding:4px 12px;font-size:9pt;cursor:pointer;';
E.onclick=function(){var D=[],RI=1;T.forEach(function(t){Array.from(t.querySelectorAll('th')).forEach(function(th,i){if(!D[0])D[0]=[];D[0][i]=th.textContent.replace(/ [\^v]$/,'').trim();});
t.querySelectorAll('tbody tr').forEach(function(tr){Array.from(tr.cells).forEach(function(td,i){if(!D[RI])D[RI]=[];D[RI][i]=td.textContent.trim();});RI++;});});
var BOM=String.fromCharCode(0xFEFF);var C=BOM+'sep=;'+String.fromCharCode(10)+D.map(function(r){return r.map(function(v,i){var x=v.trim();if(i>0&&x&&/^[0-9.,]+$/.test(x)){x=x.replace(/\./g,'');x=x.replace(',','.');}return '"'+x.replace(/"/g,'""')+'"';}).join(';');}).join(String.fromCharCode(10));
var BLOB=new Blob([C],{type:'text/csv;charset=utf-8'});var A=document.createElement('a');
A.href=URL.createObjectURL(BLOB);A.download='Laporan.csv';A.click();};
var PAP=document.querySelector('.paper');if(PAP){try{var FT=PAP.querySelector('table');if(FT&&PAP.contains(FT)){PAP.insertBefore(B,FT);}else{PAP.appendChild(B);}}catch(e){PAP.appendChild(B);}
var PAP2=document.querySelector('.paper');if(PAP2){var WR=document.createElement('div');WR.style.cssText='max-width:216mm;margin:4px auto;background:#f0f0f0;border:1px solid #ddd;border-radius:4px;padding:4px 8px;display:flex;align-items:center;justify-content:space-between;';
WR.appendChild(P);WR.appendChild(E);PAP2.parentNode.insertBefore(WR,PAP2.nextSibling);}}
U();
document.querySelectorAll('th').forEach(function(th,i){th.style.cursor='pointer';th.title='Urutkan';
th.addEventListener('click',function(){
var TB=th.closest('table').querySelector('tbody'),RA=Array.from(TB.querySelectorAll('tr'));
var ASC=th.dataset.sort!='asc';th.dataset.sort=ASC?'asc':'desc';
document.querySelectorAll('th').forEach(function(h){if(h!=th)delete h.dataset.sort;});
var ICON=ASC?' ^':' v';th.textContent=th.textContent.replace(/ [\^v]$/,'')+ICON;
RA.sort(function(a,b){var VA=a.cells[th.cellIndex].textContent.trim(),VB=b.cells[th.cellIndex].textContent.trim();
var NA=parseFloat(VA.replace(/\./g,'').replace(/,/g,'.')),NB=parseFloat(VB.replace(/\./g,'').replace(/,/g,'.'));
if(!isNaN(NA)&&!isNaN(NB))return ASC?NA-NB:NB-NA;return ASC?VA.localeCompare(VB):VB.localeCompare(VA);});
RA.forEach(function(r){TB.appendChild(r);});U();});});
});
</script>""")
    }

    // The closing tags come after the optional script so that the script stays inside the body.
    append("</body></html>")
}

/**
 * & must be replaced first; if it were replaced later, the &lt; produced here would become
 * &amp;lt;.
 */
fun escHtml(s: String): String = s
    .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
