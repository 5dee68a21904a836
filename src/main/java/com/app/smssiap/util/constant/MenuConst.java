/*
 * Menu labels held as the literal display text rather than as keys, kept apart from the lowercase
 * codes in CategoryActivities. Field names often differ from their labels. Two fields share one
 * label, and one label contains a line break.
 */
package com.app.smssiap.util.constant;

public class MenuConst {
    /**
     * Each value is the label itself, so any String.equals match must reproduce case, spacing and
     * punctuation exactly, as in "by.U", "IndiHome" or "Sales & Stok Share".
     */
    public static final String SALES = "Sales";
    public static final String PERFORMANCE = "Performance";
    public static final String NOTA_HARIAN_HOME = "Nota Harian";
    public static final String PRINT_NOTA_HOME = "Print Nota";
    public static final String STOCK = "Stok";
    public static final String PERDANA = "Perdana";
    public static final String SALES_HISTORY = "Historis Penjualan";
    /**
     * Labels are not derived from field names: VIEW_OUTLET holds "Cari Outlet" and NEW_OUTLET
     * holds "Tambah Outlet", so look entries up by field.
     */
    public static final String VIEW_OUTLET = "Cari Outlet";
    public static final String NEW_OUTLET = "Tambah Outlet";
    public static final String DATA_OUTLET = "Outlet";
    public static final String LIST_OUTLET = "Status Outlet";
    public static final String NOTA_HARIAN = "Nota Outlet";
    public static final String PJP_MAP = "PJP Outlet";
    public static final String OUTSTANDING_AR = "Outstanding AR";
    public static final String PJP_RECAP = "PJP Hari Ini";
    public static final String STOCK_REQUEST = "Penambahan Stok";
    public static final String TRANSFER_STOCK = "Transfer Stok";
    public static final String VOUCHER = "Voucher";
    public static final String REPORT_DS = "Report DS";
    public static final String DIRECT_SALES = "Direct Sales";
    public static final String STOCK_APPROVAL = "Daftar Permintaan Stok";
    public static final String STOCK_TDC = "Stok TAP";
    public static final String STOCK_CARD = "Kartu Stok";
    public static final String STOCK_CARD_V2 = "Stok Persales";
    public static final String SALES_LIVE = "Lokasi Sales";
    public static final String FLEET_TRACKER = "MoTrack";
    public static final String KPI_RACING = "Sales Racing";
    /**
     * KPI_BM and KPI_SALES hold the same label "KPI Sales", so comparing a label string cannot
     * tell which of the two was meant.
     */
    public static final String KPI_BM = "KPI Sales";
    public static final String KPI = "KPI Cluster";
    public static final String KPI_SALES = "KPI Sales";
    public static final String SURVEY_SALES = "Back Checking";
    public static final String SURVEY_MARKET_RESULT = "Hasil Back Checking";
    public static final String PROFIT = "Transaksi";
    public static final String PNL = "PNL";
    public static final String HISTORY_PERJALANAN = "Aktivitas Harian";
    public static final String NONICCID = "Non ICCID";
    public static final String BYU = "by.U";
    public static final String GROSS_PROFIT = "Omzet";
    public static final String FOCUS_KECAMATAN = "Fokus Kecamatan";
    public static final String GROWTH_KECAMATAN = "Growth Kecamatan";
    public static final String MONITORING_PERFORMANCE = "Monitoring Performance";
    public static final String BELANJA_SHARE = "Belanja Share";
    public static final String DISPLAY_SHARE = "Display Share";
    public static final String STOCK_SALES_SHARE = "Sales & Stok Share";
    public static final String OA_BELANJA = "Outlet Aktif";
    public static final String OA_BELANJA_RESUME = "Growth Belanja Outlet";
    public static final String OUTLET_SALES = "Riwayat Belanja Outlet";
    public static final String TRX_LA_NGRS = "Trx LA NGRS";
    public static final String KASIR = "Kasir";
    /**
     * The "\n" splits this label over two lines. A text match must include the newline, and
     * "Check-Out & Kirim Nota" on one line would not equal it.
     */
    public static final String CHECK_OUT = "Check-Out\n& Kirim Nota";
    public static final String KONSINYASI = "Konsinyasi";
    public static final String NOTA_BYU = "Nota by.U";
    /**
     * The field name INPUT_NGRS does not match its label "Wallet Digipos". Look up this entry by
     * the field, not by the label text.
     */
    public static final String INPUT_NGRS = "Wallet Digipos";
    public static final String MODEM = "Modem";
    public static final String INDIHOME = "IndiHome";
}
