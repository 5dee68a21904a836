/*
 * Shows the signed-in sales user's profile and offers password change and logout. On view creation
 * the layout is inflated, the title set, the views bound and a sales-info request sent. That
 * request's JSON "data" object fills eight read-only text fields. Logout first asks for
 * confirmation, then sends a logout request whose reply is ignored. It then wipes stored user,
 * auth and cluster data and the USER_PREF file, stops AppService and restarts at LoginActivity in
 * a fresh task.
 */
package com.app.smssiap.modules.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.user.User;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.changepass.ChangePassActivity;
import com.app.smssiap.modules.login.LoginActivity;
import com.app.smssiap.service.AppService;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ProfileFragment extends BaseFragment {
	/**
	 * Name of the shared-preferences file that logout empties; it is public, so the same name is
	 * reachable from outside this class.
	 */
	public static final String USER_PREF = "USER_PREF";
	
	private TextView tvVersion;
	private Button btnChangePass, btnLogout;
	private TextInputEditText etEmail, etId, etSales, etPhone, etTdc, etArea, etStatus, etLevel;

	public ProfileFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home_profile, container, false);
		getActivity().setTitle("Profil");
		// initUI must run before initEvent, because the listeners are attached to buttons that
		// initUI looks up; initUI also starts the profile request.
		initUI(v);
		initEvent();
		return v;
	}

	private void initUI(View v) {
		btnChangePass = v.findViewById(R.id.btn_change_password);
		btnLogout = v.findViewById(R.id.btn_logout);

		etId = v.findViewById(R.id.et_id);
		etSales = v.findViewById(R.id.et_name);
		etPhone = v.findViewById(R.id.et_phone);
		etTdc = v.findViewById(R.id.et_tdc);
		etArea = v.findViewById(R.id.et_area);
		etStatus = v.findViewById(R.id.et_status);
		etEmail = v.findViewById(R.id.et_email);
		etLevel = v.findViewById(R.id.et_level);

		tvVersion = v.findViewById(R.id.tv_version);
		tvVersion.setText(String.format("%s | %s", getString(R.string.app_name), "3.2.25-p2"));

		// Called only after every text field is bound, so the reply never finds an unbound field.
		getSalesInfo();
	}

	private void initEvent() {
		btnChangePass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ChangePassActivity.class);
				startActivity(intent);
			}
		});

		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSimpleDialogWithListener("Logout", "Ingin keluar aplikasi?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Logout is reached only through this confirmation callback, never
						// directly from the button press.
						logoutAction();
					}
				});

			}
		});
	}

	/**
	 * Order matters: the logout request is queued first, taking the token while auth data is still
	 * in mPref, and only then is local state cleared.
	 */
	private void logoutAction() {
        logout();
        mPref.setUserData(null);
        mPref.setAuth(null);
        mPref.setClusters(null);
		// commit() writes the cleared file synchronously, so it is already empty when
		// LoginActivity starts.
		getContext().getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).edit().clear().commit();
		getActivity().stopService(new Intent(getContext(), AppService.class));
		Intent i = new Intent(getContext(), LoginActivity.class);
		// NEW_TASK with CLEAR_TASK drops every activity in the current task, so Back from the
		// login screen cannot return here.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
        getActivity().finish();
	}

	private void logout() {
		// Both callbacks are empty, so local logout goes ahead whether the server accepts the
		// request, rejects it or never answers.
		QueryUtil.sendLogout(getContext(), getLatitude(), getLongitude(), new QueryResponseListener() {
			@Override
			public void onSuccessResponse(String response) {

			}

			@Override
			public void onErrorResponse(String errorCode, String errorMessage) {

			}
		});
	}

	private void getSalesInfo() {
		showWait();
		QueryUtil.getSalesInfo(getContext(), new QueryResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				// The wait state ends before parsing, so it also ends when parsing throws.
				hideWait();
				try {
					// Only the "data" object is mapped; a reply without it throws JSONException,
					// which is caught below and leaves every field unchanged.
					JSONObject json = new JSONObject(response).getJSONObject("data");
					// User is not generic, so this TypeToken yields the same type as User.class.
					Type type = new TypeToken<User>() {}.getType();
					User user = new Gson().fromJson(json.toString(), type);

					etId.setText(user._ms_sales);
					etSales.setText(user.salesName);
					etPhone.setText(user.salesPhone);
					etTdc.setText(user.tdcName);
					etArea.setText(user.areaName);
					etStatus.setText(user.status);
					etEmail.setText(user.email);
					etLevel.setText(user.levelDesc);
				} catch (Exception e) {
					// Parse errors are only printed; unlike the network error path, the user sees
					// no message.
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(String errorCode, String errorMessage) {
				hideWait();
				showSimpleDialog("Info", errorMessage);
			}
		});
	}
}
