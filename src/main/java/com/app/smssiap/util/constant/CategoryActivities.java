/*
 * String keys for app categories and screens, each a short lowercase code ending in ".h" or ".d".
 * Every value in this class is distinct, so each key matches exactly one entry. Field names and
 * values do not follow each other, so always refer to an entry by its field.
 */
package com.app.smssiap.util.constant;

public class CategoryActivities {
    /**
     * Entries from OUTLET through BACK_CHECKING end in ".h", and the rest end in ".d" except
     * OUTSTANDING_AR. A key's suffix therefore cannot be inferred from where its field sits.
     */
    public static final String OUTLET = "outlet.h";
    public static final String DIRECT_SALES = "ds.h";
    public static final String SALES = "sales.h";
    public static final String INDIHOME = "indihome.h";
    public static final String NEW_INDIHOME = "new_indihome.h";
    public static final String PERFORMANCE = "peformance.h";
    public static final String STOCK = "stock.h";
    public static final String TRANSACTION = "transaction.h";
    public static final String MOTRACK = "motrack.h";
    public static final String SALES_LOCATION = "sales_location.h";
    /**
     * RANK and POINT_RANK share the base "point_rank" and differ only in suffix, so comparing keys
     * with the suffix removed would merge them.
     */
    public static final String RANK = "point_rank.h";
    public static final String BACK_CHECKING = "back_checking.h";
    /**
     * This value has no underscore while BACK_CHECKING's value has one, so the two keys differ in
     * more than their suffix.
     */
    public static final String HASIL_BACK_CHECKING = "backchecking.d";
    public static final String FOKUS_KECAMATAN = "focus_district.d";
    public static final String GROWTH_KECAMATAN = "growth_district.d";
    public static final String KPI_SALES = "kpi.d";
    public static final String CARI_OUTLET = "seach_outlet.d";
    public static final String OUTLET_AKTIF = "outlet.d";
    public static final String TAMBAH_OUTLET = "add_outlet.d";
    public static final String STATUS_OUTLET = "status_outlet.d";
    public static final String HISTORIS_PENJUALAN = "sales_history.d";
    public static final String PRINT_NOTA = "nota.d";
    public static final String PJP_HARI_INI = "pjp.d";
    public static final String TRANSFER_STOCK = "stock_transfer.d";
    public static final String STOK_PERSALES = "stock_sales.d";
    public static final String KARTU_STOK = "stock_card.d";
    public static final String PENAMBAHAN_STOK = "add_stock.d";
    public static final String DAFTAR_PERMINTAAN_STOK = "request_stock_list.d";
    public static final String BATTLE_GROUND = "battle_ground.d";
    public static final String REPORT_DS = "report_ds.d";
    public static final String KASIR = "cashier.d";
    public static final String DATA_PELANGGAN = "data_pelanggan.d";
    public static final String DATA_PELANGGAN_BILL = "bill.d";
    public static final String DATA_PELANGGAN_PS = "data_ps.d";
    public static final String INPUT_PELANGGAN_INDIHOME = "io.d";
    public static final String FB_SHARE = "fb_share.d";
    public static final String OMZET = "omzet.d";
    public static final String PNL = "pnl.d";
    public static final String GROWTH_BELANJA_OUTLET = "growth_outlet.d";
    public static final String RIWAYAT_BELANJA_OUTLET = "history_outlet.d";
    public static final String POINT_OMZET = "point_omzet.d";
    public static final String POINT_RANK = "point_rank.d";
    public static final String STOK_TAP = "stock_tap.d";
    public static final String SUMMARY_TRANSACTION_TYPE = "summary_type.d";
    /**
     * The value is not built from the field name, so use the constant rather than rebuilding the
     * string.
     */
    public static final String DATA_POINT_INDIHOME = "rank_point_indihome.d";
    /**
     * OUTSTANDING_AR ends in ".h" although it sits among the ".d" entries.
     */
    public static final String OUTSTANDING_AR = "outstanding_ar.h";
    public static final String SALES_STOK_SHARE = "sales_stock_share.d";
}
