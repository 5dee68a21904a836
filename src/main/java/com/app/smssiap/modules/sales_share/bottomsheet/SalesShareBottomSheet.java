/*
 * Shows one customer's breakdown in a bottom sheet. The constructor inflates the layout and caches
 * its eight text views, and setDetail then fills them with a name and seven counts taken from a
 * SalesShareCustomerDetail.
 */
package com.app.smssiap.modules.sales_share.bottomsheet;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sales_share.SalesShareCustomerDetail;
import com.app.smssiap.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SalesShareBottomSheet extends BottomSheetDialog {

    private TextView _tvName;
    private TextView _tvTsel;
    private TextView _tvIsat;
    private TextView _tvXl;
    private TextView _tvByu;
    private TextView _tvSmartfren;
    private TextView _tvAxis;
    private TextView _tvTri;

    public SalesShareBottomSheet(@NonNull Context context) {
        super(context);
        // The layout must be set before _initView, because findViewById on the dialog searches
        // this content view and finds nothing before it exists.
        setContentView(R.layout.bottom_sheet_sales_share_item);
        _initView();

    }

    private void _initView() {
        this._tvName = this.findViewById(R.id.tv_name);
        this._tvTsel = this.findViewById(R.id.tv_tsel);
        this._tvIsat = this.findViewById(R.id.tv_isat);
        this._tvXl = this.findViewById(R.id.tv_xl);
        this._tvByu = this.findViewById(R.id.tv_byu);
        this._tvSmartfren = this.findViewById(R.id.tv_smartfren);
        this._tvAxis = this.findViewById(R.id.tv_axis);
        this._tvTri = this.findViewById(R.id.tv_tri);
    }

    /**
     * Needs a non-null detail. Each count goes through Utils.getNumber before display, and the
     * name is shown as given. It can be called again to reuse the same sheet for another customer.
     */
    public void setDetail(SalesShareCustomerDetail detail, String name) {
        this._tvName.setText(name);
        this._tvTsel.setText(Utils.getNumber(detail.tsel));
        this._tvIsat.setText(Utils.getNumber(detail.isat));
        this._tvXl.setText(Utils.getNumber(detail.xl));
        this._tvByu.setText(Utils.getNumber(detail.byu));
        this._tvSmartfren.setText(Utils.getNumber(detail.smartfren));
        this._tvAxis.setText(Utils.getNumber(detail.axis));
        this._tvTri.setText(Utils.getNumber(detail.tri));
    }

}
