/*
 * Lets a user pick a cluster and sign in with email and password. On creation the view model
 * starts two cluster fetches, and their results are merged into one list sorted by name. That list
 * backs the searchable picker opened from the area field. Pressing login checks the inputs and,
 * when they pass and a location is available, posts the credentials. A successful reply is stored
 * in preferences and the screen is replaced by the home screen.
 */
package com.app.smssiap.modules.login;

import com.app.smssiap.util.constant.SalesLevelConst;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.smssiap.R;
import com.app.smssiap.data.model.auth.Auth;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.user.User;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.home.HomeActivity;
import com.app.smssiap.modules.login.viewmodel.LoginClusterViewModel;
import com.app.smssiap.util.CommonUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.StateData;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private Button buttonLogin;
    private EditText editEmail, editPassword, editTextArea;
    private LoginClusterViewModel viewModel;
    /**
     * Passed to the picker as the same list object; both cluster fetches append to it, and
     * filterList reads it as the unfiltered source.
     */
    private final List<Cluster> clusterList = new ArrayList<>();
    private SearchableSpinnerUtil searchableSpinnerUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initView must run before getCluster because it creates the view model, and before
        // initEvent because the listeners are attached to the views it looks up.
        initView();
        initEvent();
        getCluster();
        initSpinner();
    }

    private void getCluster() {
        showWait();
        // Both feeds report to the same observer, so the wait dialog is hidden by whichever
        // answers first, and a success from each adds its clusters to the shared list.
        viewModel.getLiveData1().observe(this, this::viewModelObserver);
        viewModel.getLiveData2().observe(this, this::viewModelObserver);
    }

    private void viewModelObserver(StateData<List<Cluster>> listStateData) {
        switch (listStateData.getStatus()) {
            case SUCCESS:
                hideWait();
                clusterList.addAll(listStateData.getData());
                // Sorting again after every append keeps the merged list ordered by name whichever
                // region answered first.
                clusterList.sort(Comparator.comparing(Cluster::getName));
                break;
            case ERROR:
                hideWait();
                showAlert(listStateData.getError());
                break;
        }
    }

    private void initView() {
        buttonLogin = findViewById(R.id.buttonMasuk);
        editEmail = findViewById(R.id.editTextNohp);
        editPassword = findViewById(R.id.editTextPin);
        editTextArea = findViewById(R.id.editTextArea);
        String emailSaved = mPref.getEmail();
        if (emailSaved != null) editEmail.setText(emailSaved);
        // The area field is prefilled only when stored URL data exists, using the stored base URL
        // name.
        if (mPref.getUrlData() != null) {
            editTextArea.setText(mPref.getBaseUrlName());
        }
        viewModel = new LoginClusterViewModel(this);
    }

    private void initSpinner() {
        searchableSpinnerUtil = new SearchableSpinnerUtil<Cluster>(this,
                clusterList,
                new SearchableSpinnerUtil.FilteredList() {
                    @Override
                    public void onFiltered(CharSequence charSequence) {
                        filterList(charSequence);
                    }

                    @Override
                    public void onSelected(Object selected) {
                        // The picker hands back an Object; the cast holds because the picker was
                        // built over a list of Cluster.
                        Cluster cluster = (Cluster) selected;
                        editTextArea.setText(cluster.getName());
                        // The choice is written to preferences at once, before any login attempt.
                        mPref.setUrl(cluster);
                    }
                });
    }

    private void filterList(CharSequence charSequence) {
        List<Cluster> clusters = new ArrayList<>();
        for (Cluster c : clusterList) {
            // Matching is a case-insensitive substring test, so typing "bank" matches a cluster
            // named "NorthBank".
            if (c.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                clusters.add(c);
            }
        }
        // When nothing matches, the picker keeps its previous list instead of being emptied;
        // typing text that no cluster name contains leaves the last shown entries in place.
        if (!clusters.isEmpty()) searchableSpinnerUtil.setList(clusters);
    }

    private void initEvent() {

        editTextArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchableSpinnerUtil.showDialog("Pilih Cluster");
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = editEmail.getText().toString();
                String password = editPassword.getText().toString();
                String area = editTextArea.getText().toString();

                // Checks run in a fixed order and only the first failing one is reported: empty
                // fields, email format, a password of at least six characters (so "12345" is
                // rejected), then a chosen cluster, where a base URL id of -1 counts as none.
                if (!email.isEmpty() && !password.isEmpty()) {
                    if (!CommonUtil.isEmailValid(email)) {
                        showAlert("Email tidak valid");
                    } else if (password.length() < 6) {
                        showAlert("Password tidak valid");
                    } else if (area.isEmpty() || mPref.getBaseUrlId() == -1) {
                        showAlert("Cluster belum dipilih");
                    } else {
                        // The email is saved before the request, so it is prefilled next time even
                        // if the login then fails.
                        mPref.setEmail(email);
                        sendLogin(email, password);
                    }
                } else {
                    showAlert("Email/Password tidak boleh kosong");
                }
            }
        });
    }

    private void sendLogin(String email, String pin) {
        showWait();
        // Without a location no request is sent, and the wait dialog shown above is hidden again.
        if (isLocationAvailable()) {
            QueryUtil.login(this, mPref.getBaseUrlId(), email, pin, getLongitude(), getLatitude(), new QueryResponseListener() {
                @Override
                public void onSuccessResponse(String response) {
                    try {
                        JSONObject objectResult = new JSONObject(response).getJSONObject("data");
                        Gson gson = new Gson();
                        Type userProfile = new TypeToken<User>() {
                        }.getType();
                        Type userAuth = new TypeToken<Auth>() {
                        }.getType();
                        Type userCluster = new TypeToken<List<Cluster>>() {
                        }.getType();
                        User userData = gson.fromJson(objectResult.getJSONObject("user").toString(), userProfile);
                        Auth auth = gson.fromJson(objectResult.getJSONObject("auth").toString(), userAuth);
                        // Only users at or above the SalesLevelConst.GM level have the reply's
                        // cluster array read, sorted by name and stored; for others that array is
                        // not read.
                        if (userData.level >= SalesLevelConst.GM) {
                            List<Cluster> clusters = gson.fromJson(objectResult.getJSONArray("cluster").toString(), userCluster);
                            clusters.sort(Comparator.comparing(Cluster::getName));
                            mPref.setClusters(clusters);
                        }
                        mPref.setUserData(userData);
                        mPref.setAuth(auth);
                        // The token's expiry is stored on its own, besides the whole auth object.
                        mPref.setExpireTime(auth.getToken().getExpiresAt());
                        Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(i);
                        // finish removes the login screen, so going back from home does not return
                        // here.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideWait();
                }

                @Override
                public void onErrorResponse(String errorCode, String errorMessage) {
                    hideWait();
                    showAlert(errorMessage);
                }
            });
        } else {
            hideWait();
        }
    }

}
