/*
 * A bottom sheet lets the user edit one item's price. It shows the alias and the current price
 * prefilled and, on Save, parses the number and passes it to UpdatePrice before closing. The
 * alias, price and listener arrive only through the argument constructor and are plain fields, not
 * saved state. When the system recreates the sheet through the no-argument constructor, the
 * listener is null and onCreate closes the sheet at once. onCreateView inflates the layout, fills
 * the fields in initUI and then wires the Save button in initEvent.
 */
package com.app.smssiap.modules.salesorder.byu.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.smssiap.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

public class BottomSheetPriceUpdate extends BottomSheetDialogFragment {

    private Button btnSave;

    private TextInputEditText edtItemAlias, edtItemPrice;

    private String itemAlias;
    private int price;
    private UpdatePrice listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bottom_sheet_price_update_byu, null);
        initUI(contentView);
        initEvent();
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is built, for dialog_style to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.dialog_style);
        // Recreated by the system: the item and its listener are gone, so the sheet closes.
        if (listener == null) dismissAllowingStateLoss();
    }

    /**
     * The system uses this constructor when it recreates the sheet; such an instance has no item
     * or listener.
     */
    public BottomSheetPriceUpdate() {
    }

    public  BottomSheetPriceUpdate(String itemAlias, int price, UpdatePrice listener){
        this.itemAlias = itemAlias;
        this.price = price;
        this.listener = listener;
    }

    private void initUI(View view){
        btnSave = view.findViewById(R.id.btn_save);
        edtItemAlias = view.findViewById(R.id.edt_item_alias);
        edtItemPrice = view.findViewById(R.id.edt_item_price);

        edtItemAlias.setText(itemAlias);
        // The price is shown as plain digits, for example 15000 becomes "15000", so saving without
        // edits parses back to the same value.
        edtItemPrice.setText(String.valueOf(price));
        // The price field takes focus first because it is the value being edited.
        edtItemPrice.requestFocus();
    }

    private void initEvent(){
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            String getItemPrice = edtItemPrice.getText().toString();
                // Empty or non-numeric text or a value beyond int range is refused; the sheet stays
                // open.
                int mPrice;
                try {
                    mPrice = Integer.parseInt(getItemPrice);
                } catch (NumberFormatException e) {
                    edtItemPrice.setError("Harga tidak valid");
                    return;
                }
                // Integer.parseInt accepts a leading minus, so a value such as "-5" also reaches
                // the listener. The listener is called before dismiss, so it runs while the sheet
                // still exists.
                listener.onUpdate(mPrice);
                dismiss();
            }
        });
    }

   /**
    * Receives the parsed price only; the caller already knows which item the sheet was opened for.
    */
   public interface UpdatePrice{
        void onUpdate(int price);
    }
}
