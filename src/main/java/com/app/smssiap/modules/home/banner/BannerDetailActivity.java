/*
 * Shows one banner's image, title and description, read from a Banner passed as a Serializable
 * intent extra under the key "banner".
 */
package com.app.smssiap.modules.home.banner;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.banner.Banner;
import com.app.smssiap.modules.BaseActivity;
import com.squareup.picasso.Picasso;

public class BannerDetailActivity extends BaseActivity {

    private ImageView ivBanner;
    private TextView tvTitle, tvDesc;
    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);

        // Without extras the views stay empty; with extras but no "banner" entry, banner is null
        // and initUI throws when reading its image.
        if (getIntent().getExtras() != null) {
        initUI();
        }
    }

    private void initUI() {
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        ivBanner = findViewById(R.id.iv_banner);

        banner = (Banner) getIntent().getSerializableExtra("banner");
        Picasso.get().load(banner.getImg()).into(ivBanner);

        tvTitle.setText(banner.getTitle());
        tvDesc.setText(banner.getDesc());
    }
}
