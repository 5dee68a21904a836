/*
 * Collects stock and sales counts for one customer in a bottom sheet of twenty-eight numeric
 * fields, and hands them to a listener as two StockSalesShareInput objects. The caller may call
 * setStockInput and setSalesInput before the view is created, so that initView can prefill the
 * fields. On save the sheet dismisses, createRequest parses every field with blank text treated as
 * zero, and onSave receives the stock object first. The customer id survives re-creation through
 * the saved state, while onCreate finds the listener again from the parent fragment or activity.
 */
package com.app.smssiap.util.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.smssiap.R;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareInput;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

public class BottomSheetOutletStock extends BottomSheetDialogFragment {

    private Button btnSave;

    /**
     * Four groups of seven fields, with one field per suffix in each group. The two stock groups
     * fill the first object built in createRequest and the two sales groups fill the second.
     */
    private TextInputEditText _edtStockTsel, _edtStockIsat, _edtStockXl, _edtStockByu, _edtStockSmartfren, _edtStockAxis, _edtStockTri;
    private TextInputEditText _edtStockVfTsel, _edtStockVfIsat, _edtStockVfXl, _edtStockVfByu, _edtStockVfSmartfren, _edtStockVfAxis, _edtStockVfTri;
    private TextInputEditText _edtSalesTsel, _edtSalesIsat, _edtSalesXl, _edtSalesByu, _edtSalesSmartfren, _edtSalesAxis, _edtSalesTri;
    private TextInputEditText _edtSalesVfTsel, _edtSalesVfIsat, _edtSalesVfXl, _edtSalesVfByu, _edtSalesVfSmartfren, _edtSalesVfAxis, _edtSalesVfTri;

    /**
     * Set by the two-argument constructor or, when still null, looked up in onCreate from the
     * host.
     */
    private BottomSheetOutletStockListener _listener;

    /**
     * Held as text and parsed to an int in createRequest for both objects.
     */
    private String _customerId;

    private static final String KEY_CUSTOMER_ID = "customer_id";

    /**
     * These values are used only to prefill the fields in initView. They are not saved with the
     * instance state, so after re-creation the fields are not prefilled unless the setters are
     * called again.
     */
    private StockSalesShareInput _requestSales, _requestStock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's dialog style here in onCreate, before the dialog is created, which
        // setStyle needs in order to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_style);
        if (savedInstanceState != null) {
            // Restores the id on re-creation, with the current value as the fallback if the key is
            // absent.
            _customerId = savedInstanceState.getString(KEY_CUSTOMER_ID, _customerId);
        }
        // A listener passed to the constructor wins. Otherwise the parent fragment is checked
        // before the activity, and a host implementing neither closes the sheet at once.
        if (_listener == null) {
            if (getParentFragment() instanceof BottomSheetOutletStockListener) {
                _listener = (BottomSheetOutletStockListener) getParentFragment();
            } else if (getActivity() instanceof BottomSheetOutletStockListener) {
                _listener = (BottomSheetOutletStockListener) getActivity();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the customer id; the listener and the prefill inputs are not part of the
        // state.
        outState.putString(KEY_CUSTOMER_ID, _customerId);
    }

    /**
     * Used by the framework when it re-creates the sheet; the customer id comes back from the
     * saved state and the listener from the host, if the host implements it.
     */
    public BottomSheetOutletStock() {
    }

    /**
     * The customer id is kept in saved state across re-creation; the listener is kept only in a
     * field.
     */
    public BottomSheetOutletStock(String customerId, BottomSheetOutletStockListener listener) {
        // Both fields are set before any lifecycle call, so onCreate keeps this listener rather
        // than searching the host.
        this._customerId = customerId;
        this._listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates into the container the framework passes. initView must run before initEvent
        // because the click listener is set on the button that initView looks up.
        View view = inflater.inflate(R.layout.dialog_outlet_stock, container);
        initView(view);
        initEvent();

        return view;
    }

    /**
     * Takes effect only if called before onCreateView, since initView fills the fields once.
     */
    public void setStockInput(StockSalesShareInput stockInput) {
        _requestStock = stockInput;
    }

    /**
     * Follows the same timing rule as setStockInput; this object fills the sales groups.
     */
    public void setSalesInput(StockSalesShareInput stockInput) {
        _requestSales = stockInput;
    }

    private void initView(View view) {
        btnSave = view.findViewById(R.id.btn_save);

        _edtStockTsel = view.findViewById(R.id.edt_stock_tsel);
        _edtStockIsat = view.findViewById(R.id.edt_stock_isat);
        _edtStockXl = view.findViewById(R.id.edt_stock_xl);
        _edtStockByu = view.findViewById(R.id.edt_stock_byu);
        _edtStockSmartfren = view.findViewById(R.id.edt_stock_smartfren);
        _edtStockAxis = view.findViewById(R.id.edt_stock_axis);
        _edtStockTri = view.findViewById(R.id.edt_stock_tri);

        _edtStockVfTsel = view.findViewById(R.id.edt_stock_vf_tsel);
        _edtStockVfIsat = view.findViewById(R.id.edt_stock_vf_isat);
        _edtStockVfXl = view.findViewById(R.id.edt_stock_vf_xl);
        _edtStockVfByu = view.findViewById(R.id.edt_stock_vf_byu);
        _edtStockVfSmartfren = view.findViewById(R.id.edt_stock_vf_smartfren);
        _edtStockVfAxis = view.findViewById(R.id.edt_stock_vf_axis);
        _edtStockVfTri = view.findViewById(R.id.edt_stock_vf_tri);

        _edtSalesTsel = view.findViewById(R.id.edt_sales_tsel);
        _edtSalesIsat = view.findViewById(R.id.edt_sales_isat);
        _edtSalesXl = view.findViewById(R.id.edt_sales_xl);
        _edtSalesByu = view.findViewById(R.id.edt_sales_byu);
        _edtSalesSmartfren = view.findViewById(R.id.edt_sales_smartfren);
        _edtSalesAxis = view.findViewById(R.id.edt_sales_axis);
        _edtSalesTri = view.findViewById(R.id.edt_sales_tri);

        _edtSalesVfTsel = view.findViewById(R.id.edt_sales_vf_tsel);
        _edtSalesVfIsat = view.findViewById(R.id.edt_sales_vf_isat);
        _edtSalesVfXl = view.findViewById(R.id.edt_sales_vf_xl);
        _edtSalesVfByu = view.findViewById(R.id.edt_sales_vf_byu);
        _edtSalesVfSmartfren = view.findViewById(R.id.edt_sales_vf_smartfren);
        _edtSalesVfAxis = view.findViewById(R.id.edt_sales_vf_axis);
        _edtSalesVfTri = view.findViewById(R.id.edt_sales_vf_tri);

        // Each value goes in through String.valueOf, so a stored 0 shows as the text "0", which
        // createRequest reads back as 0.
        if (_requestStock != null) {
            _edtStockTsel.setText(String.valueOf(_requestStock.tselSp));
            _edtStockIsat.setText(String.valueOf(_requestStock.isatSp));
            _edtStockXl.setText(String.valueOf(_requestStock.xlSp));
            _edtStockByu.setText(String.valueOf(_requestStock.byuSp));
            _edtStockSmartfren.setText(String.valueOf(_requestStock.smartfrenSp));
            _edtStockAxis.setText(String.valueOf(_requestStock.axisSp));
            _edtStockTri.setText(String.valueOf(_requestStock.triSp));

            _edtStockVfTsel.setText(String.valueOf(_requestStock.tselVf));
            _edtStockVfIsat.setText(String.valueOf(_requestStock.isatVf));
            _edtStockVfXl.setText(String.valueOf(_requestStock.xlVf));
            _edtStockVfByu.setText(String.valueOf(_requestStock.byuVf));
            _edtStockVfSmartfren.setText(String.valueOf(_requestStock.smartfrenVf));
            _edtStockVfAxis.setText(String.valueOf(_requestStock.axisVf));
            _edtStockVfTri.setText(String.valueOf(_requestStock.triVf));
        }

        // Sales values fill the sales groups in the same order, the Sp fields first and then the
        // Vf fields.
        if (_requestSales != null) {
            _edtSalesTsel.setText(String.valueOf(_requestSales.tselSp));
            _edtSalesIsat.setText(String.valueOf(_requestSales.isatSp));
            _edtSalesXl.setText(String.valueOf(_requestSales.xlSp));
            _edtSalesByu.setText(String.valueOf(_requestSales.byuSp));
            _edtSalesSmartfren.setText(String.valueOf(_requestSales.smartfrenSp));
            _edtSalesAxis.setText(String.valueOf(_requestSales.axisSp));
            _edtSalesTri.setText(String.valueOf(_requestSales.triSp));

            _edtSalesVfTsel.setText(String.valueOf(_requestSales.tselVf));
            _edtSalesVfIsat.setText(String.valueOf(_requestSales.isatVf));
            _edtSalesVfXl.setText(String.valueOf(_requestSales.xlVf));
            _edtSalesVfByu.setText(String.valueOf(_requestSales.byuVf));
            _edtSalesVfSmartfren.setText(String.valueOf(_requestSales.smartfrenVf));
            _edtSalesVfAxis.setText(String.valueOf(_requestSales.axisVf));
            _edtSalesVfTri.setText(String.valueOf(_requestSales.triVf));
        }
    }

    private void initEvent() {
        btnSave.setOnClickListener(view -> {
            // The sheet is dismissed before the request is built. If parsing throws, the sheet is
            // already closing and onSave is not called.
            dismiss();
            createRequest();
        });
    }

    private void createRequest() {
        // Builds the stock object from the stock groups. Each value is trimmed, blank text is
        // replaced by "0", and the result goes to Integer.parseInt. For example, " 12 " becomes 12
        // and "   " becomes 0. Text that is not a whole number, such as "1.5", makes parseInt
        // throw NumberFormatException and stops the save.
        StockSalesShareInput reqInputStock = new StockSalesShareInput();
        // A null or non-numeric customer id also throws here, before any field is read.
        reqInputStock.customerId = Integer.parseInt(_customerId);
        reqInputStock.tselSp = Integer.parseInt(_edtStockTsel.getText().toString().trim().equals("") ? "0" : _edtStockTsel.getText().toString().trim());
        reqInputStock.isatSp = Integer.parseInt(_edtStockIsat.getText().toString().trim().equals("") ? "0" : _edtStockIsat.getText().toString().trim());
        reqInputStock.xlSp = Integer.parseInt(_edtStockXl.getText().toString().trim().equals("") ? "0" : _edtStockXl.getText().toString().trim());
        reqInputStock.byuSp = Integer.parseInt(_edtStockByu.getText().toString().trim().equals("") ? "0" : _edtStockByu.getText().toString().trim());
        reqInputStock.smartfrenSp = Integer.parseInt(_edtStockSmartfren.getText().toString().trim().equals("") ? "0" : _edtStockSmartfren.getText().toString().trim());
        reqInputStock.axisSp = Integer.parseInt(_edtStockAxis.getText().toString().trim().equals("") ? "0" : _edtStockAxis.getText().toString().trim());
        reqInputStock.triSp = Integer.parseInt(_edtStockTri.getText().toString().trim().equals("") ? "0" : _edtStockTri.getText().toString().trim());
        reqInputStock.tselVf = Integer.parseInt(_edtStockVfTsel.getText().toString().trim().equals("") ? "0" : _edtStockVfTsel.getText().toString().trim());
        reqInputStock.isatVf = Integer.parseInt(_edtStockVfIsat.getText().toString().trim().equals("") ? "0" : _edtStockVfIsat.getText().toString().trim());
        reqInputStock.xlVf = Integer.parseInt(_edtStockVfXl.getText().toString().trim().equals("") ? "0" : _edtStockVfXl.getText().toString().trim());
        reqInputStock.byuVf = Integer.parseInt(_edtStockVfByu.getText().toString().trim().equals("") ? "0" : _edtStockVfByu.getText().toString().trim());
        reqInputStock.smartfrenVf = Integer.parseInt(_edtStockVfSmartfren.getText().toString().trim().equals("") ? "0" : _edtStockVfSmartfren.getText().toString().trim());
        reqInputStock.axisVf = Integer.parseInt(_edtStockVfAxis.getText().toString().trim().equals("") ? "0" : _edtStockVfAxis.getText().toString().trim());
        reqInputStock.triVf = Integer.parseInt(_edtStockVfTri.getText().toString().trim().equals("") ? "0" : _edtStockVfTri.getText().toString().trim());

        // The sales object repeats the same parsing over the sales groups and carries the same
        // customer id.
        StockSalesShareInput reqInputSales = new StockSalesShareInput();
        reqInputSales.customerId = Integer.parseInt(_customerId);
        reqInputSales.tselSp = Integer.parseInt(_edtSalesTsel.getText().toString().trim().equals("") ? "0" : _edtSalesTsel.getText().toString().trim());
        reqInputSales.isatSp = Integer.parseInt(_edtSalesIsat.getText().toString().trim().equals("") ? "0" : _edtSalesIsat.getText().toString().trim());
        reqInputSales.xlSp = Integer.parseInt(_edtSalesXl.getText().toString().trim().equals("") ? "0" : _edtSalesXl.getText().toString().trim());
        reqInputSales.byuSp = Integer.parseInt(_edtSalesByu.getText().toString().trim().equals("") ? "0" : _edtSalesByu.getText().toString().trim());
        reqInputSales.smartfrenSp = Integer.parseInt(_edtSalesSmartfren.getText().toString().trim().equals("") ? "0" : _edtSalesSmartfren.getText().toString().trim());
        reqInputSales.axisSp = Integer.parseInt(_edtSalesAxis.getText().toString().trim().equals("") ? "0" : _edtSalesAxis.getText().toString().trim());
        reqInputSales.triSp = Integer.parseInt(_edtSalesTri.getText().toString().trim().equals("") ? "0" : _edtSalesTri.getText().toString().trim());
        reqInputSales.tselVf = Integer.parseInt(_edtSalesVfTsel.getText().toString().trim().equals("") ? "0" : _edtSalesVfTsel.getText().toString().trim());
        reqInputSales.isatVf = Integer.parseInt(_edtSalesVfIsat.getText().toString().trim().equals("") ? "0" : _edtSalesVfIsat.getText().toString().trim());
        reqInputSales.xlVf = Integer.parseInt(_edtSalesVfXl.getText().toString().trim().equals("") ? "0" : _edtSalesVfXl.getText().toString().trim());
        reqInputSales.byuVf = Integer.parseInt(_edtSalesVfByu.getText().toString().trim().equals("") ? "0" : _edtSalesVfByu.getText().toString().trim());
        reqInputSales.smartfrenVf = Integer.parseInt(_edtSalesVfSmartfren.getText().toString().trim().equals("") ? "0" : _edtSalesVfSmartfren.getText().toString().trim());
        reqInputSales.axisVf = Integer.parseInt(_edtSalesVfAxis.getText().toString().trim().equals("") ? "0" : _edtSalesVfAxis.getText().toString().trim());
        reqInputSales.triVf = Integer.parseInt(_edtSalesVfTri.getText().toString().trim().equals("") ? "0" : _edtSalesVfTri.getText().toString().trim());

        // Reached only when all thirty parses succeed. The stock object is the first argument and
        // the sales object the second.
        _listener.onSave(reqInputStock, reqInputSales);
    }

    /**
     * Implemented by whoever receives the entered values. A host fragment or activity that
     * implements it is found in onCreate when no listener was passed to the constructor.
     */
    public interface BottomSheetOutletStockListener {
        void onSave(StockSalesShareInput stockInput, StockSalesShareInput salesInput);
    }

}
