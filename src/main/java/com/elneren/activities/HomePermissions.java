package com.elneren.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.elneren.HomeLoading;
import com.viaindice_photo.R;

import app.composition.Utilities;

/**
 * Shown when the storage permission was denied: tells the user why it is needed and lets them
 * grant it (from the app settings when the system no longer asks); once granted, loading starts
 * again.
 */
public class HomePermissions extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_permissions);

        findViewById(R.id.buttonPermissions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 201 must match the request code that onRequestPermissionsResult checks.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Granted here or in the settings: loading starts again.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Utilities.logDebug(getLocalClassName(), "Permiso concedido, se vuelve a cargar.");
            startActivity(new Intent(this, HomeLoading.class));
            // Finished so that back from loading does not return to this screen.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Denied for good: the system shows no dialog any more, only the app settings can grant it.
        if (requestCode == 201 && results.length > 0 && results[0] != PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
        }
    }
}
