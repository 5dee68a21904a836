/*
 * Controls a filter bar of TextViews found under a given root view. The constructor looks the
 * views up, hides every filter except search, and routes each tap to one FilterListener callback.
 * Callers then call one show method to reveal the combination of filters a screen needs, and use
 * the set methods to update captions. Show methods only make views visible; after construction no
 * method hides a view again.
 */
package com.app.smssiap.util.filter;

import android.view.View;
import android.widget.TextView;

import com.app.smssiap.R;

public class FilterUtil {
    /**
     * These public fields are assigned once in initView. All except tvSearch start out GONE.
     */
    public TextView tvCluster;
    public TextView tvTdc;
    public TextView tvSales;
    public TextView tvItem;
    public TextView tvSearch;
    public TextView tvDate;
    public TextView tvSalesType;

    /**
     * Each click lambda reads this field when it fires, so a null listener causes a
     * NullPointerException only when a filter is tapped.
     */
    private FilterListener filterListener;

    public FilterUtil(View root, FilterListener listener) {
        this.filterListener = listener;
        // initView must run before initEvent, because initEvent calls setOnClickListener on the
        // views that initView assigns. In the reverse order it would throw a NullPointerException.
        initView(root);
        initEvent();
    }

    /**
     * The set methods only change caption text and do not make the view visible, so pair them with
     * a show method.
     */
    public void setClusterText(String cluster) {
        tvCluster.setText(cluster);
    }

    public void setTdcText(String tdc) {
        tvTdc.setText(tdc);
    }

    public void setSalesText(String sales) {
        tvSales.setText(sales);
    }

    public void setItemText(String item) {
        tvItem.setText(item);
    }

    public void setDateText(String date) {
        tvDate.setText(date);
    }

    public void setSalesTypeText(String salesType) {
        tvSalesType.setText(salesType);
    }

    /**
     * Each show method only sets VISIBLE on its views, and views shown earlier stay shown. For
     * example, showDate() followed by showTdc() leaves both visible.
     */
    public void showClusterTdcSalesItem() {
        tvCluster.setVisibility(View.VISIBLE);
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvItem.setVisibility(View.VISIBLE);
    }

    public void showTdcSalesItemDate() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvItem.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
    }

    public void showClusterTdcSalesDate() {
        tvCluster.setVisibility(View.VISIBLE);
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
    }

    public void showTdcSalesDate() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
    }

    public void showTdcSalesItem() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvItem.setVisibility(View.VISIBLE);
    }

    public void showTdcSales() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
    }

    public void showTdcItemDate() {
        tvTdc.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
        tvItem.setVisibility(View.VISIBLE);
    }

    public void showTdcItem() {
        tvTdc.setVisibility(View.VISIBLE);
        tvItem.setVisibility(View.VISIBLE);
    }

    public void showDate() {
        tvDate.setVisibility(View.VISIBLE);
    }

    public void showTdc() {
        tvTdc.setVisibility(View.VISIBLE);
    }

    public void showSalesType() {
        tvSalesType.setVisibility(View.VISIBLE);
    }

    public void showTdcSalesType() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSalesType.setVisibility(View.VISIBLE);
    }

    public void showTdcSalesSalesType() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvSalesType.setVisibility(View.VISIBLE);
    }

    public void showTdcSalesItemSalesType() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvItem.setVisibility(View.VISIBLE);
        tvSalesType.setVisibility(View.VISIBLE);
    }

    public void showTdcSalesItemDateSalesType() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvItem.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
        tvSalesType.setVisibility(View.VISIBLE);
    }

    public void showTdcSalesSalesTypeDate() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvSalesType.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
    }

    public void showTdcSalesTypeDate() {
        tvTdc.setVisibility(View.VISIBLE);
        tvSalesType.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
    }

    private void initView(View root) {
        // findViewById returns null when an id is absent under root, so the layout must contain
        // all seven ids. Otherwise the setVisibility and setOnClickListener calls that follow
        // throw.
        tvCluster = root.findViewById(R.id.tv_cluster);
        tvTdc = root.findViewById(R.id.tv_tdc);
        tvSales = root.findViewById(R.id.tv_sales);
        tvItem = root.findViewById(R.id.tv_item);
        tvSearch = root.findViewById(R.id.tv_search);
        tvDate = root.findViewById(R.id.tv_date);
        tvSalesType = root.findViewById(R.id.tv_sales_type);

        // tvSearch keeps the visibility set in the layout, so it is the only filter not hidden
        // here.
        tvCluster.setVisibility(View.GONE);
        tvTdc.setVisibility(View.GONE);
        tvSales.setVisibility(View.GONE);
        tvItem.setVisibility(View.GONE);
        tvDate.setVisibility(View.GONE);
        tvSalesType.setVisibility(View.GONE);
    }

    private void initEvent() {
        // Each view triggers exactly one callback, and the clicked View argument is ignored.
        tvCluster.setOnClickListener(view -> {
            filterListener.OnCluster();
        });

        tvTdc.setOnClickListener(view -> {
            filterListener.OnTdc();
        });

        tvSales.setOnClickListener(view -> {
            filterListener.OnSales();
        });

        tvItem.setOnClickListener(view -> {
            filterListener.OnItem();
        });

        tvSearch.setOnClickListener(view -> {
            filterListener.OnSearch();
        });

        tvDate.setOnClickListener(view -> {
            filterListener.OnDate();
        });

        tvSalesType.setOnClickListener(view -> {
            filterListener.OnSalesType();
        });
    }

    /**
     * The callbacks carry no arguments, so they report only which filter was tapped. The
     * implementer reads any current selection itself and can push captions back through the set
     * methods.
     */
    public interface FilterListener {
        void OnCluster();

        void OnTdc();

        void OnSales();

        void OnItem();

        void OnSearch();

        void OnDate();

        void OnSalesType();
    }
}
