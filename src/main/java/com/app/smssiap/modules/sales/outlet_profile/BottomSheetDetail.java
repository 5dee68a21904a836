/*
 * Bottom sheet fragment that shows a title above a vertical, divider-separated list. The caller
 * supplies both the list's OutletProfileDetailAdapter and the title through the two-argument
 * constructor. onCreateView inflates the layout and wires both into it.
 */
package com.app.smssiap.modules.sales.outlet_profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.modules.sales.outlet_profile.adpter.OutletProfileDetailAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetDetail extends BottomSheetDialogFragment {

  private OutletProfileDetailAdapter detailAdapter;
  private String title;

  /**
   * No-argument form the framework uses when it recreates the fragment; an instance built this way
   * keeps a null adapter and title.
   */
  public BottomSheetDetail() {
  }

  public BottomSheetDetail(OutletProfileDetailAdapter detailAdapter, String title) {
    this.detailAdapter = detailAdapter;
    this.title = title;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.bottom_sheet_detail, container, false);
    initView(view);
    return view;
  }

  private void initView(View view) {
    LinearLayoutManager lm = new LinearLayoutManager(getContext());
    RecyclerView rvDetail = view.findViewById(R.id.rv_list);
    TextView title = view.findViewById(R.id.tv_title);
    // The local TextView hides the field of the same name, so this.title is needed to reach the
    // stored text.
    title.setText(this.title);

    rvDetail.setLayoutManager(lm);
    rvDetail.addItemDecoration(new DividerItemDecoration(getContext(), lm.getOrientation()));
    // false lets the list's size follow its content inside the sheet.
    rvDetail.setHasFixedSize(false);
    rvDetail.setAdapter(detailAdapter);

  }
}
