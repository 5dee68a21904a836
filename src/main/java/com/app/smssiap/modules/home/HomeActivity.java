/*
 * Each bottom navigation selection replaces the frameLayout content with a new instance of the
 * chosen tab's fragment, and the first creation shows Beranda. AppService is started on every
 * onCreate.
 */
package com.app.smssiap.modules.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.home.fragment.HomeFragment;
import com.app.smssiap.modules.home.fragment.ProfileFragment;
import com.app.smssiap.modules.home.fragment.ScanFragment;
import com.app.smssiap.service.AppService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen after login: the tabs "Beranda", "Scan ICCID" and "Profil". It starts the
 * background position reports, which logout stops.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_scan) {
                show(new ScanFragment());
            } else if (item.getItemId() == R.id.nav_profile) {
                show(new ProfileFragment());
            } else {
                // Any item other than scan and profile, Beranda included, lands here.
                show(new HomeFragment());
            }
            // Returning true lets the bar mark the item as selected.
            return true;
        });
        // After recreation the fragment manager restores the shown tab itself; replacing it here
        // would jump back to Beranda.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
        // Runs on rotation too; startService on a service that is already running only delivers
        // another start command to it.
        startService(new Intent(this, AppService.class));
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }
}
