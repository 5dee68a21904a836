/*
 * Shows a customer's details read-only from string extras on the launching intent, with no network
 * call, and colours the follow-up status badge by status id. A missing text extra gives null,
 * which setText shows as empty text; only the status text falls back to "-".
 */
package com.app.smssiap.modules.customer_input;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.smssiap.R;

public class CustomerIndihomeDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_indihome_detail);
        TextView tvNamaCust = findViewById(R.id.tvNamaCust);
        TextView tvNoHp = findViewById(R.id.tvNoHp);
        TextView tvEmail = findViewById(R.id.tvEmail);
        TextView tvAlamat = findViewById(R.id.tvAlamat);
        TextView tvArea = findViewById(R.id.tvArea);
        TextView tvCluster = findViewById(R.id.tvCluster);
        TextView tvSales = findViewById(R.id.tvSales);
        TextView tvHasilFu = findViewById(R.id.tvHasilFu);
        tvNamaCust.setText(getIntent().getStringExtra("nama"));
        tvNoHp.setText(getIntent().getStringExtra("no_hp"));
        tvEmail.setText(getIntent().getStringExtra("email"));
        tvAlamat.setText(getIntent().getStringExtra("alamat"));
        tvArea.setText(getIntent().getStringExtra("area"));
        tvCluster.setText(getIntent().getStringExtra("cluster"));
        tvSales.setText(getIntent().getStringExtra("sales"));
        String statusId = getIntent().getStringExtra("hasil_fu");
        String statusText = getIntent().getStringExtra("hasil_fu_text");
        tvHasilFu.setText(statusText != null ? statusText : "-");
        // This default colour is kept for any status id other than the three checked below,
        // including a missing extra.
        int bgColor = 0xFFEEEEEE;
        // Calling equals on the literal stays null-safe when the "hasil_fu" extra is absent.
        if ("01".equals(statusId)) {
            bgColor = 0xFFFFEB3B;
        } else if ("02".equals(statusId)) {
            bgColor = 0xFF4CAF50;
        } else if ("99".equals(statusId)) {
            bgColor = 0xFFF44336;
        }
        // The cast requires the layout to give tvHasilFu a GradientDrawable background; setColor
        // then replaces that shape's fill colour.
        GradientDrawable bg = (GradientDrawable) tvHasilFu.getBackground();
        bg.setColor(bgColor);
    }
}
