package com.symelia.plus;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen shown on the first run only. Its button leads to the channel grid.
 */
public class FirstLaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_launch);
        findViewById(R.id.btn_start).setOnClickListener(view -> {
            startActivity(new Intent(FirstLaunchActivity.this, MainActivity.class));
            finish();
        });
    }
}
