/*
 * Reads the three password fields and sends them as string parts, together with the stored user
 * id, through ApiManager.changePass. The wait dialog stays up until Retrofit calls back. A
 * successful envelope shows a toast and closes the screen; otherwise the body's error message or
 * the HTTP status message is shown. Nothing is checked locally, so empty or mismatched inputs go
 * to the server as they are.
 */
package com.app.smssiap.modules.changepass;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.MessageResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.util.PartUtil;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password of the logged-in user: the old one, the new one and its confirmation.
 */
public class ChangePassActivity extends BaseActivity {

    private TextInputEditText etOldPassword, etNewPassword, etConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        setTitle("Ubah Password");
        // getSupportActionBar returns null when the theme provides no action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        // Shown before the call and hidden in both callbacks, so the dialog closes however the
        // request ends.
        showWait();
        new ApiManager(this).changePass(mPref.getUserId(),
                PartUtil.createPartFromString(oldPassword),
                PartUtil.createPartFromString(newPassword),
                PartUtil.createPartFromString(confirmPassword),
                new Callback<BaseResponse<MessageResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<MessageResponse>> call, @NonNull Response<BaseResponse<MessageResponse>> response) {
                        hideWait();
                        // Success needs both a parsed body and a true success flag; an HTTP error
                        // gives a null body and falls through to the else branch.
                        if (response.body() != null && response.body().isSuccess()) {
                            Toast.makeText(ChangePassActivity.this, "Password berhasil diubah", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // With no body, response.message() gives the HTTP status text, for
                            // example for a 500 reply.
                            showAlert(response.body() != null ? response.body().getError().getMessage() : response.message());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<MessageResponse>> call, @NonNull Throwable t) {
                        hideWait();
                        // Network and parsing failures land here, and their exception message is
                        // shown as it is.
                        showAlert(t.getMessage());
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the screen without sending anything.
        finish();
        return true;
    }
}
