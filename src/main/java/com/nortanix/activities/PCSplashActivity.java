package com.nortanix.activities;

import android.os.Bundle;
import android.os.Handler;

import com.nortanix.R;
import com.nortanix.utils.PCUserManager;

public class PCSplashActivity extends PCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcsplash);

        // Waits one second, then routes by saved login state. The splash activity is not finished
        // here; the next screen's start clears the task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PCUserManager.isLoggedIn(PCSplashActivity.this)) {
                    PCMainActivity.start(PCSplashActivity.this);
                } else {
                    PCPreLoginActivity.start(PCSplashActivity.this);
                }
            }
        }, 1000);
    }
}
