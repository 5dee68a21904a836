/*
 * Turns a list of Category items into RecyclerView menu tiles, each showing the category title and
 * an icon chosen from that title. onCreateViewHolder inflates a tile, onBindViewHolder passes the
 * item at the position to ViewHolder.bind, and bind fills the text, asks getImage for a drawable
 * and sends taps back through the Listener. The list is kept by reference, so a caller that
 * changes it must notify the adapter afterwards.
 */
package com.app.smssiap.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.category.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public interface Listener {
        void onClick(Category category);
    }

    private Context _context;
    private List<Category> _list;
    private Listener _listener;

    /**
     * Stores the caller's list itself rather than a copy, so getItemCount and onBindViewHolder
     * always read its current contents.
     */
    public CategoryAdapter(Context context, List<Category> list, Listener listener) {
        this._context = context;
        this._list = list;
        this._listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout parameters resolve.
        View view = LayoutInflater.from(_context).inflate(R.layout.item_list_main_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(_list.get(position));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView _tvTitle;
        private ImageView _imgIcon;

        /**
         * Views are looked up once per holder; holders are reused across positions, so per-item
         * work belongs in bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvTitle = itemView.findViewById(R.id.tv_title_menu);
            _imgIcon = itemView.findViewById(R.id.img_image_icon);
        }

        private void bind(Category category) {
            _tvTitle.setText(category.title);
            // getImage returns a boxed Integer that is unboxed here; a null title would throw in
            // getImage's toUpperCase call.
            _imgIcon.setImageResource(getImage(category.title));
            // Replaced on every bind so a recycled holder reports the category it now shows, not
            // the one it showed before.
            itemView.setOnClickListener(v -> _listener.onClick(category));
        }
    }

    // Picks the menu icon from keywords in the title; order matters
    private Integer getImage(String s) {
        // Uppercasing lets the contains checks use uppercase keywords; the equalsIgnoreCase checks
        // match whatever the case, so mixed-case literals such as "Aktivitas Harian" still match.
        String title = s.toUpperCase();

        // Exact match tested before the generic PJP keyword: "PJP Outlet" gets the map icon, while
        // "PJP OUTLET BARU" only matches the contains check further down and gets the plain PJP
        // icon.
        if (title.equalsIgnoreCase("PJP Outlet")) {
            return R.drawable.ic_home_pjp_map;
        }
        if (title.contains("DIRECT SALES")) {
            return R.drawable.ic_home_direct_sales;
        }
        if (title.contains("GROWTH KECAMATAN")) {
            return R.drawable.ic_home_district_growth;
        }
        if (title.contains("FOKUS KECAMATAN")) {
            return R.drawable.ic_home_district_growth_focus;
        }
        if (title.contains("BATTLE")) {
            return R.drawable.ic_home_battle_ground;
        }
        // Checked before the separate STOK and SHARE keywords, which this title also contains;
        // placed after them it would get the plain stock icon.
        if (title.contains("SALES & STOK SHARE")) {
            return R.drawable.ic_home_stock_sales_share;
        }
        if (title.contains("RESUME")) {
            return R.drawable.ic_home_oa_resume;
        }
        if (title.equalsIgnoreCase("Aktivitas Harian")) {
            return R.drawable.ic_home_perjalanan;
        }
        if (title.contains("HISTORY")) {
            return R.drawable.ic_home_history;
        }
        if (title.contains("DAFTAR")) {
            return R.drawable.ic_home_list;
        }
        if (title.contains("TRANSFER STOK")) {
            return R.drawable.ic_home_transfer_stock;
        }
        // Catches titles such as "HISTORI STOK" that lack the full word HISTORY; it must precede
        // STOK so they keep the history icon.
        if (title.contains("HISTORI")) {
            return R.drawable.ic_home_history;
        }
        // KARTU precedes STOK so "KARTU STOK" gets the stock-card icon instead of the plain stock
        // icon.
        if (title.contains("KARTU")) {
            return R.drawable.ic_home_stock_card;
        }
        if (title.contains("STOK")) {
            return R.drawable.ic_home_stock;
        }
        // Sits before PJP, so "PJP NON ICCID" gets its own icon rather than the generic PJP one.
        if (title.contains("NON ICCID")) {
            return R.drawable.ic_pjp_noniccid;
        }
        if (title.contains("PJP")) {
            return R.drawable.ic_home_pjp;
        }
        if (title.contains("CHECK-OUT")) {
            return R.drawable.ic_home_checkout;
        }
        if (title.contains("BELANJA")) {
            return R.drawable.ic_home_belanja;
        }
        if (title.contains("NOTA")) {
            return R.drawable.ic_home_nota;
        }
        if (title.contains("KASIR") ||
                title.contains("NGRS") || title.contains("LINKAJA") || title.contains("DIGIPOS")) {
            return R.drawable.ic_home_cashier;
        }
        // LOKASI SALES and KPI are tested before the broad SALES keyword, which would otherwise
        // claim "LOKASI SALES".
        if (title.contains("LOKASI SALES")) {
            return R.drawable.ic_home_live_sales;
        }
        if (title.contains("KPI")) {
            return R.drawable.ic_home_kpi;
        }
        // Broad match: any remaining title containing SALES stops here, so later keywords never
        // apply to it; "SALES OUTLET" gets the sales icon, not the outlet icon.
        if (title.contains("SALES")) {
            return R.drawable.ic_home_sales;
        }
        if (title.contains("REKAP")) {
            return R.drawable.ic_home_recap;
        }
        if (title.contains("PERFORMANCE")) {
            return R.drawable.ic_home_performance;
        }
        if (title.contains("RS NON")) {
            return R.drawable.ic_home_rs;
        }
        if (title.contains("OUTSTANDING")) {
            return R.drawable.ic_home_outstanding;
        }
        if (title.contains("PRODUK")) {
            return R.drawable.ic_home_product;
        }
        // The two specific OUTLET titles come before the generic OUTLET check so each keeps its
        // own icon.
        if (title.contains("TAMBAH OUTLET")) {
            return R.drawable.ic_home_add_outlet;
        }
        if (title.contains("CARI OUTLET")) {
            return R.drawable.ic_home_search_outlet;
        }
        if (title.contains("OUTLET")) {
            return R.drawable.ic_home_outlet;
        }
        if (title.contains("TANDEM")) {
            return R.drawable.ic_home_tandem;
        }
        if (title.contains("SHARE")) {
            return R.drawable.ic_home_belanja;
        }
        if (title.contains("VOUCHER")) {
            return R.drawable.ic_home_voucher;
        }
        if (title.contains("PERDANA") || title.contains("PNL")) {
            return R.drawable.ic_home_perdana;
        }
        if (title.contains("PACKAGE")) {
            return R.drawable.ic_home_paket;
        }
        if (title.contains("NASIONAL")) {
            return R.drawable.ic_home_nasional;
        }
        if (title.contains("MKIOS")) {
            return R.drawable.ic_home_mkios;
        }
        if (title.contains("BACK CHECKING")) {
            return R.drawable.ic_survey;
        }
        if (title.contains("MODEM")) {
            return R.drawable.ic_home_indihome;
        }
        // From here most checks need the whole title to match, so they only apply to titles no
        // contains check above has caught.
        if (title.equalsIgnoreCase("BY.U")) {
            return R.drawable.ic_home_byu;
        }
        if (title.equalsIgnoreCase("INDIHOME")) {
            return R.drawable.ic_home_indihome;
        }
        if (title.equalsIgnoreCase("KONSINYASI")) {
            return R.drawable.ic_home_konsinyasi;
        }
        if (title.equalsIgnoreCase("TRANSAKSI")) {
            return R.drawable.ic_home_gross_profit;
        }
        if (title.equalsIgnoreCase("OMZET")) {
            return R.drawable.ic_home_profit;
        }
        if (title.contains("MOTRACK")) {
            return R.drawable.ic_home_fleet_tracker;
        }
        if (title.equalsIgnoreCase("RANK")) {
            return R.drawable.ic_home_rank_frame;
        }
        if (title.equalsIgnoreCase("Rank Point")) {
            return R.drawable.coin3;
        }
        if (title.equalsIgnoreCase("Rank Omzet")) {
            return R.drawable.ic_home_chart_bar;
        }
        if (title.equalsIgnoreCase("New Indihome")) {
            return R.drawable.ic_new_indihome;
        }
        if (title.equalsIgnoreCase("Input Pelanggan (IO)")) {
            return R.drawable.ic_customer;
        }
        if (title.equalsIgnoreCase("Data Pelanggan")) {
            return R.drawable.ic_data;
        }
        if (title.equalsIgnoreCase("Input Data PS")) {
            return R.drawable.ic_data;
        }
        if (title.equalsIgnoreCase("Bill")) {
            return R.drawable.bill;
        }
        // "Rank Point Indihome" reaches this branch because the earlier RANK and INDIHOME checks
        // require the whole title to match, not just contain it.
        if (title.equalsIgnoreCase("Rank Point Indihome")) {
            return R.drawable.ic_home_rank_frame;
        } else {
            // A title matching none of the checks, such as "SETTINGS", gets the default icon.
            return R.drawable.ic_home_default;
        }
    }
}
