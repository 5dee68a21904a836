/*
 * Fills a share summary view: sixteen TextViews, a quantity and a share for each of seven
 * operators plus a total, are looked up once from the given view in the constructor. setData then
 * copies one StockSalesShare into them and can be called again with another object to refresh the
 * same views.
 */
package com.app.smssiap.modules.stock_sales_share;

import android.view.View;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShare;
import com.app.smssiap.util.Utils;

public class StockSalesShareData {

    private TextView _tvTselQty, _tvTselShare, _tvIsatQty, _tvIsatShare,
    _tvByuQty, _tvByuShare, _tvSmartfrenQty, _tvSmartfrenShare, _tvAxisQty,
    _tvAxisShare, _tvTriQty, _tvTriShare, _tvXlQty, _tvXlShare,
    _tvTotalQty, _tvTotalShare;

    /**
     * The given view must contain all sixteen ids, because setData writes to every field without a
     * null check.
     */
    public StockSalesShareData(View v) {
        initView(v);
    }

    public void setData(StockSalesShare share) {
        // Share texts are set exactly as the getters return them, while the quantities below are
        // first formatted by Utils.getNumber.
        _tvTselShare.setText(share.getTselShare());
        _tvIsatShare.setText(share.getIsatShare());
        _tvByuShare.setText(share.getByuShare());
        _tvSmartfrenShare.setText(share.getSmartfrenShare());
        _tvAxisShare.setText(share.getAxisShare());
        _tvTriShare.setText(share.getTriShare());
        _tvXlShare.setText(share.getXlShare());
        _tvTotalShare.setText(share.getTotalShare());

        _tvTselQty.setText(Utils.getNumber(share.getTsel()));
        _tvIsatQty.setText(Utils.getNumber(share.getIsat()));
        _tvByuQty.setText(Utils.getNumber(share.getByu()));
        _tvSmartfrenQty.setText(Utils.getNumber(share.getSmartfren()));
        _tvAxisQty.setText(Utils.getNumber(share.getAxis()));
        _tvTriQty.setText(Utils.getNumber(share.getTri()));
        _tvXlQty.setText(Utils.getNumber(share.getXl()));
        _tvTotalQty.setText(Utils.getNumber(share.getTotal()));
    }

    private void initView(View v) {
        _tvTselQty = v.findViewById(R.id.tv_tsel_qty);
        _tvTselShare = v.findViewById(R.id.tv_tsel_share);
        _tvIsatQty = v.findViewById(R.id.tv_isat_qty);
        _tvIsatShare = v.findViewById(R.id.tv_isat_share);
        _tvByuQty = v.findViewById(R.id.tv_byu_qty);
        _tvByuShare = v.findViewById(R.id.tv_byu_share);
        _tvSmartfrenQty = v.findViewById(R.id.tv_smartfren_qty);
        _tvSmartfrenShare = v.findViewById(R.id.tv_smartfren_share);
        _tvAxisQty = v.findViewById(R.id.tv_axis_qty);
        _tvAxisShare = v.findViewById(R.id.tv_axis_share);
        _tvTriQty = v.findViewById(R.id.tv_tri_qty);
        _tvTriShare = v.findViewById(R.id.tv_tri_share);
        _tvTotalQty = v.findViewById(R.id.tv_total_qty);
        _tvTotalShare = v.findViewById(R.id.tv_total_share);
        _tvXlQty = v.findViewById(R.id.tv_xl_qty);
        _tvXlShare = v.findViewById(R.id.tv_xl_share);
    }
}
