/*
 * Bottom sheet dialog for choosing an item package and entering its quantity, in add or update
 * mode. The owner must call setItemPaketList before the item field is tapped, since that builds
 * the searchable picker whose filter and selection callbacks drive filterList and
 * selectedItemPaket. In update mode setSelectedItemPaket preloads the fields and the item cannot
 * be changed. Saving writes the quantity into the selected object and passes it, with the mode, to
 * the OnClick callback.
 */
package com.app.smssiap.modules.sales.stock_request;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemPaket;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class StockRequestBottomSheet extends BottomSheetDialog {

    private TextInputEditText etQty, etItem;
    private Button btnSave;

    private TextView tvTitle;
    private SearchableSpinnerUtil searchableSpinnerUtil;
    private List<ItemPaket> itemPaketList = new ArrayList<>();
    private OnClick onClick;
    private ItemPaket selectedItemPaket;
    private boolean isUpdate = false;

    public StockRequestBottomSheet(@NonNull Context context, OnClick onClick) {
        super(context);
        setContentView(R.layout.bottom_sheet_stock_request);
        // ADJUST_RESIZE shrinks the window while the soft keyboard is open so the quantity field
        // and save button stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.onClick = onClick;
        initView();
        initEvent();
    }

    public void setItemPaketList(List<ItemPaket> itemPaketList) {
        this.itemPaketList = itemPaketList;
        // A new picker is made on every call, holding the list passed in.
        this.searchableSpinnerUtil = new SearchableSpinnerUtil<ItemPaket>(getContext(), itemPaketList,
                new SearchableSpinnerUtil.FilteredList() {
                    @Override
                    public void onFiltered(CharSequence charSequence) {
                        filterList(charSequence);
                    }

                    @Override
                    public void onSelected(Object item) {
                        selectedItemPaket = (ItemPaket) item;
                        etItem.setText(selectedItemPaket.getPaketName());
                    }
                });
    }

    public void setSelectedItemPaket(ItemPaket itemPaket) {
        this.selectedItemPaket = itemPaket;
        // Fills both fields from the given object; callers also call setUpdate(true) so that show
        // does not clear the quantity.
        this.etItem.setText(selectedItemPaket.getPaketName());
        this.etQty.setText(String.valueOf(selectedItemPaket.getQty()));
    }

    public void setUpdate(boolean update) {
        this.isUpdate = update;
        if (update){
            tvTitle.setText("Update Item");
        }else {
            tvTitle.setText("Tambah Item");
        }
    }

    private void initView() {
        btnSave = findViewById(R.id.btn_save);
        etItem = findViewById(R.id.et_item);
        etQty = findViewById(R.id.et_qty);
        tvTitle = findViewById(R.id.tv_title);
    }

    private void initEvent() {
        btnSave.setOnClickListener(v -> {
            String qty = etQty.getText().toString().trim();
            if (!Utils.isEmpty(qty)) {
                // Only non-empty text reaches this point; Integer.valueOf throws
                // NumberFormatException for text that is not a whole number within int range.
                int mQty = Integer.valueOf(qty);
                if (selectedItemPaket != null) {
                    // The quantity is set on the selected object itself, so the caller receives
                    // that same instance with the new quantity.
                    selectedItemPaket.setQty(mQty);
                    onClick.onSave(selectedItemPaket, isUpdate);
                    dismiss();
                }
            }
        });

        etItem.setOnClickListener(v -> {
            // In update mode the picker stays closed, so the item being edited cannot be swapped
            // for another.
            if (!isUpdate){
                searchableSpinnerUtil.showDialog("Pilih Item");
            }
        });
    }

    private void filterList(CharSequence charSequence) {
        List<ItemPaket> filteredList = new ArrayList<>();
        for (ItemPaket itemPaket : itemPaketList) {
            // Case-insensitive substring match on the package name, e.g. typing "pak" keeps "Paket
            // A".
            if (itemPaket.getPaketName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                filteredList.add(itemPaket);
        }
        // With no match the picker keeps its previous list instead of showing an empty one.
        if(!filteredList.isEmpty()){
            searchableSpinnerUtil.setList(filteredList);
        }
    }

    @Override
    public void show() {
        super.show();
        // Add mode starts with an empty quantity; the item field and the previous selection are
        // left as they were.
        if (!isUpdate){
            etQty.setText("");
        }
    }

    public interface OnClick {
        void onSave(ItemPaket itemPaket, boolean isUpdate);

    }
}
