/*
 * Builds home-menu entries in which each MenuModel holds a display title and an access flag, and
 * getImage picks a drawable resource for a title by keyword. Each static factory returns a new
 * list for one menu group and uses an integer role to decide which entries are accessible. Locked
 * entries are still added, with canAccess false, so each group lists the same titles in the same
 * order for every role.
 */
package com.app.smssiap.data.model.menu;

import com.app.smssiap.R;

import java.util.ArrayList;
import java.util.List;

public class MenuModel {
    private String title;
    /**
     * Public and mutable: the one-argument constructor sets it true, and the two-argument one
     * takes it from the caller.
     */
    public boolean canAccess;

    public MenuModel(String parent) {
        this.title = parent;
        this.canAccess = true;
    }

    public MenuModel(String parent, boolean isAllow) {
        this.title = parent;
        this.canAccess = isAllow;
    }

    /**
     * The tests run top to bottom and the first match wins, so specific phrases must stay above
     * the general words they contain. For example, "Kartu Stok" hits KARTU before STOK, "KPI
     * Sales" hits KPI before SALES, and "Daftar Permintaan Stok" hits DAFTAR. A title that matches
     * nothing, such as "Report DS", falls through to ic_home_default.
     */
    public static Integer getImage(String title) {
        // Uppercasing makes each contains test case-insensitive against the uppercase keywords; a
        // null title throws here.
        title = title.toUpperCase();
        // Whole-title tests need an exact match, so only "PJP Outlet" itself gets the map icon,
        // while "PJP Hari Ini" reaches the PJP contains test further down.
        if (title.equalsIgnoreCase("PJP Outlet")) {
            return R.drawable.ic_home_pjp_map;
        } else if (title.contains("DIRECT SALES")) {
            return R.drawable.ic_home_direct_sales;
        } else if (title.contains("GROWTH KECAMATAN")) {
            return R.drawable.ic_home_district_growth;
        } else if (title.contains("FOKUS KECAMATAN")) {
            return R.drawable.ic_home_district_growth_focus;
        } else if (title.contains("BATTLE")) {
            return R.drawable.ic_home_battle_ground;
        } else if (title.contains("SALES & STOK SHARE")) {
            return R.drawable.ic_home_stock_sales_share;
        } else if (title.contains("RESUME")) {
            return R.drawable.ic_home_oa_resume;
        } else if (title.equalsIgnoreCase("Aktivitas Harian")) {
            return R.drawable.ic_home_perjalanan;
        } else if (title.contains("HISTORY")) {
            return R.drawable.ic_home_history;
        } else if (title.contains("DAFTAR")) {
            return R.drawable.ic_home_list;
        } else if (title.contains("TRANSFER STOK")) {
            return R.drawable.ic_home_transfer_stock;
        } else if (title.contains("HISTORI")) {
            return R.drawable.ic_home_history;
        } else if (title.contains("KARTU")) {
            return R.drawable.ic_home_stock_card;
        } else if (title.contains("STOK")) {
            return R.drawable.ic_home_stock;
        } else if (title.contains("NON ICCID")) {
            return R.drawable.ic_pjp_noniccid;
        } else if (title.contains("PJP")) {
            return R.drawable.ic_home_pjp;
        } else if (title.contains("CHECK-OUT")) {
            return R.drawable.ic_home_checkout;
        } else if (title.contains("BELANJA")) {
            return R.drawable.ic_home_belanja;
        } else if (title.contains("NOTA")) {
            return R.drawable.ic_home_nota;
        } else if (title.contains("KASIR") || title.contains("NGRS") || title.contains("LINKAJA") || title.contains("DIGIPOS")) {
            return R.drawable.ic_home_cashier;
        } else if (title.contains("LOKASI SALES")) {
            return R.drawable.ic_home_live_sales;
        } else if (title.contains("KPI")) {
            return R.drawable.ic_home_kpi;
        } else if (title.contains("SALES")) {
            return R.drawable.ic_home_sales;
        } else if (title.contains("REKAP")) {
            return R.drawable.ic_home_recap;
        } else if (title.contains("PERFORMANCE")) {
            return R.drawable.ic_home_performance;
        } else if (title.contains("RS NON")) {
            return R.drawable.ic_home_rs;
        } else if (title.contains("OUTSTANDING")) {
            return R.drawable.ic_home_outstanding;
        } else if (title.contains("PRODUK")) {
            return R.drawable.ic_home_product;
        } else if (title.contains("TAMBAH OUTLET")) {
            return R.drawable.ic_home_add_outlet;
        } else if (title.contains("CARI OUTLET")) {
            return R.drawable.ic_home_search_outlet;
        } else if (title.contains("OUTLET")) {
            return R.drawable.ic_home_outlet;
        } else if (title.contains("TANDEM")) {
            return R.drawable.ic_home_tandem;
        } else if (title.contains("SHARE")) {
            return R.drawable.ic_home_belanja;
        } else if (title.contains("VOUCHER")) {
            return R.drawable.ic_home_voucher;
        } else if (title.contains("PERDANA") || title.contains("PNL")) {
            return R.drawable.ic_home_perdana;
        } else if (title.contains("PACKAGE")) {
            return R.drawable.ic_home_paket;
        } else if (title.contains("NASIONAL")) {
            return R.drawable.ic_home_nasional;
        } else if (title.contains("MKIOS")) {
            return R.drawable.ic_home_mkios;
        } else if (title.contains("BACK CHECKING")) {
            return R.drawable.ic_survey;
        } else if (title.contains("MODEM")) {
            return R.drawable.ic_home_indihome;
        } else if (title.equalsIgnoreCase("BY.U")) {
            return R.drawable.ic_home_byu;
        } else if (title.equalsIgnoreCase("INDIHOME")) {
            return R.drawable.ic_home_indihome;
        } else if (title.equalsIgnoreCase("KONSINYASI")) {
            return R.drawable.ic_home_konsinyasi;
        } else if (title.equalsIgnoreCase("TRANSAKSI")) {
            return R.drawable.ic_home_gross_profit;
        } else if (title.equalsIgnoreCase("OMZET")) {
            return R.drawable.ic_home_profit;
        } else if (title.contains("MOTRACK")) {
            return R.drawable.ic_home_fleet_tracker;
        } else {
            return R.drawable.ic_home_default;
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Every entry uses the one-argument constructor, so all four are accessible for any role.
     */
    public static List<MenuModel> getSalesChild(int role) {
        List<MenuModel> childList = new ArrayList<>();
        childList.add(new MenuModel("PJP Hari Ini"));
        childList.add(new MenuModel("Riwayat Belanja Outlet"));
        childList.add(new MenuModel("Print Nota"));
        childList.add(new MenuModel("Kasir"));
        return childList;
    }

    /**
     * Returns one entry, accessible for any role, whose title matches the INDIHOME test in
     * getImage.
     */
    public static List<MenuModel> getIndiHomeChild(int role) {
        List<MenuModel> childList = new ArrayList<>();
        childList.add(new MenuModel("IndiHome"));
        return childList;
    }

    /**
     * All three entries are accessible for any role.
     */
    public static List<MenuModel> getDataOutletChild(int role) {
        List<MenuModel> childList = new ArrayList<>();
        childList.add(new MenuModel("Cari Outlet"));
        childList.add(new MenuModel("Tambah Outlet"));
        childList.add(new MenuModel("Status Outlet"));
        return childList;
    }

    /**
     * Each of the three entries is accessible when role is 3 or more and locked otherwise, e.g.
     * role 2 gets all three with canAccess false.
     */
    public static List<MenuModel> getProfitChild(int role) {
        List<MenuModel> childList = new ArrayList<>();

        if (role >= 3)
            childList.add(new MenuModel("Historis Penjualan"));
        else
            childList.add(new MenuModel("Historis Penjualan", false));

        if (role >= 3)
            childList.add(new MenuModel("PNL"));
        else
            childList.add(new MenuModel("PNL", false));

        if (role >= 3)
            childList.add(new MenuModel("Omzet"));
        else
            childList.add(new MenuModel("Omzet", false));
        return childList;
    }

    /**
     * Returns eight entries in a fixed order. Sales & Stok Share needs role 3 or more and the
     * other seven need role 2 or more, so role 1 gets all eight locked and role 2 gets only the
     * first locked.
     */
    public static List<MenuModel> getPerformanceChild(int role) {
        List<MenuModel> childList = new ArrayList<>();

        if (role >= 3)
            childList.add(new MenuModel("Sales & Stok Share"));
        else
            childList.add(new MenuModel("Sales & Stok Share", false));

        if (role >= 2)
            childList.add(new MenuModel("KPI Sales"));
        else
            childList.add(new MenuModel("KPI Sales", false));

        if (role >= 2)
            childList.add(new MenuModel("Outlet Aktif"));
        else
            childList.add(new MenuModel("Outlet Aktif", false));
        if (role >= 2)
            childList.add(new MenuModel("Growth Belanja Outlet"));
        else
            childList.add(new MenuModel("Growth Belanja Outlet", false));
        if (role >= 2)
            childList.add(new MenuModel("Hasil Back Checking"));
        else
            childList.add(new MenuModel("Hasil Back Checking", false));
        if (role >= 2)
            childList.add(new MenuModel("Growth Kecamatan"));
        else
            childList.add(new MenuModel("Growth Kecamatan", false));

        if (role >= 2)
            childList.add(new MenuModel("Fokus Kecamatan"));
        else
            childList.add(new MenuModel("Fokus Kecamatan", false));
        if (role >= 2)
            childList.add(new MenuModel("Report DS"));
        else
            childList.add(new MenuModel("Report DS", false));
        return childList;
    }

    /**
     * Returns six entries. Penambahan Stok needs role 2 or less, Daftar Permintaan Stok needs
     * exactly 2, and Stok TAP needs 2 or more. Role 2 unlocks all three, while role 1 unlocks only
     * Penambahan and role 3 only Stok TAP.
     */
    public static List<MenuModel> getStockChild(int role) {
        List<MenuModel> childList = new ArrayList<>();

        if (role <= 2)
            childList.add(new MenuModel("Penambahan Stok"));
        else
            childList.add(new MenuModel("Penambahan Stok", false));
        if (role == 2)
            childList.add(new MenuModel("Daftar Permintaan Stok"));
        else
            childList.add(new MenuModel("Daftar Permintaan Stok", false));
        if (role >= 2)
            childList.add(new MenuModel("Stok TAP"));
        else
            childList.add(new MenuModel("Stok TAP", false));
        // These last three are added without a role test, so they are accessible for every role.
        childList.add(new MenuModel("Kartu Stok"));
        childList.add(new MenuModel("Stok Persales"));
        childList.add(new MenuModel("Transfer Stok"));
        return childList;
    }
}
