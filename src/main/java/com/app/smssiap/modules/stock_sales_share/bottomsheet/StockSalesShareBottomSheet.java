/*
 * Shows a bottom sheet with three tappable rows labelled with the counts of won, drawn and lost
 * outlets from a StockSalesShareDetail, and passes the matching outlet list to the listener when a
 * row is tapped. The constructor inflates the layout and looks up every view, so setDetail and
 * setTitle depend on it having run first. Click handlers are attached only once setDetail supplies
 * a detail, so before that the rows react to nothing.
 */
package com.app.smssiap.modules.stock_sales_share.bottomsheet;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareDetail;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class StockSalesShareBottomSheet extends BottomSheetDialog {

    /**
     * Receives the outlet list of whichever row was tapped; it is set once in the constructor and
     * never replaced.
     */
    private StockSalesShareListener _listener;
    private StockSalesShareDetail _detail;

    private LinearLayout _llWin, _llDraw, _llLose;
    private TextView _tvWin, _tvDraw, _tvLose, _tvTitle;

    public StockSalesShareBottomSheet(Context context, StockSalesShareListener listener) {
        super(context);
        this._listener = listener;

        setContentView(R.layout.bottom_sheet_stock_sales_share);
        _initView();
    }

    /**
     * Writes each list's size into its row label, e.g. a win list of 4 shows "Menang 4", then
     * rebinds the click handlers so they read this detail.
     */
    public void setDetail(StockSalesShareDetail detail) {
        this._detail = detail;

        _tvWin.setText(String.format("Menang %d", detail.win.size()));
        _tvDraw.setText(String.format("Imbang %d", detail.draw.size()));
        _tvLose.setText(String.format("Kalah %d", detail.lose.size()));

        _initEvent();
    }

    private void _initView() {
        _llWin = findViewById(R.id.ll_win);
        _llDraw = findViewById(R.id.ll_draw);
        _llLose = findViewById(R.id.ll_lose);

        _tvWin = findViewById(R.id.tv_win);
        _tvDraw = findViewById(R.id.tv_draw);
        _tvLose = findViewById(R.id.tv_lose);
        _tvTitle = findViewById(R.id.tv_title);
    }

    private void _initEvent() {
        // Keeps handlers from being bound while no detail has been stored yet.
        if (_detail != null) {
            _llWin.setOnClickListener(v -> {
                _listener.onWinSelect(_detail.win);
            });
            _llDraw.setOnClickListener(v -> {
                _listener.onDrawSelect(_detail.draw);
            });
            _llLose.setOnClickListener(v -> {
                _listener.onLoseSelect(_detail.lose);
            });
        }
    }

    public void setTitle(String title) {
        _tvTitle.setText(title);
    }

    public interface StockSalesShareListener {
        void onWinSelect(List<OutletProfile> outlets);

        void onDrawSelect(List<OutletProfile> outlets);

        void onLoseSelect(List<OutletProfile> outlets);
    }
}
