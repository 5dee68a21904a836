/*
 * Search screen that reads a keyword from the text field when the end icon is tapped. It opens
 * SearchOutletResultActivity with the trimmed keyword under the "outlet" extra.
 */
package com.app.smssiap.modules.sales.outlet_profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

public class SearchOutletActivity extends BaseActivity {

  private TextInputLayout tlSearch;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_search);

    initUI();
  }

  private void initUI() {
    tlSearch = findViewById(R.id.tl_search);

    tlSearch.setEndIconOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The text is trimmed before the length check, so surrounding spaces do not count: "  abc
        // " has length 3 and is rejected, while "abcd" passes.
        String keyword = tlSearch.getEditText().getText().toString().trim();

        if (keyword.length() < 4) {
          showAlert("Minimal 4 karakter");
          return;
        }

        Intent intent = new Intent(SearchOutletActivity.this, SearchOutletResultActivity.class);
        intent.putExtra("outlet", keyword);
        startActivity(intent);
      }
    });
  }
}
