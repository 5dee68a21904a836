/*
 * Lists outstanding SO entries for the sales id passed in the "sales_id" extra. With extras
 * present, it shows the wait indicator and asks OutstandingSoViewModel for LiveData that it
 * observes. Without extras, the activity finishes right away.
 */
package com.app.smssiap.modules.outstanding_so;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outstanding_so.OutstandingSo;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.outstanding_so.adapter.OutstandingSoAdapter;
import com.app.smssiap.modules.outstanding_so.viewmodel.OutstandingSoViewModel;
import com.app.smssiap.util.StateData;

import java.util.List;

public class OutstandingSoActivity extends BaseActivity {

    private RecyclerView rvMain;
    private OutstandingSoViewModel viewModel;
    private OutstandingSoAdapter adapter;
    private int salesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        // Checks only that some extras exist. If "sales_id" itself is missing, the id below falls
        // back to 0.
        if (getIntent().getExtras() != null) {
            showWait();
            initUI();
        } else {
            finish();
        }
    }

    private void initUI() {
        rvMain = findViewById(R.id.rv_list);
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.setHasFixedSize(false);
        salesId = getIntent().getIntExtra("sales_id",0);
        viewModel = new OutstandingSoViewModel(this);

        adapter = new OutstandingSoAdapter(this);
        rvMain.setAdapter(adapter);
        // The observer is tied to this activity's lifecycle, so updates arrive only while it is
        // active.
        viewModel.getOutstandingSo(salesId).observe(this, this::handleObserver);
    }

    private void handleObserver(StateData<List<OutstandingSo>> listStateData) {
        switch (listStateData.getStatus()) {
            // The wait indicator from onCreate stays visible while loading.
            case LOADING:
                break;
            case SUCCESS:
                hideWait();
                // Results are appended to the adapter's own list, not swapped in.
                adapter.addList(listStateData.getData());
                break;
            case ERROR:
                hideWait();
                showAlert(listStateData.getError());
                break;
        }
    }
}
