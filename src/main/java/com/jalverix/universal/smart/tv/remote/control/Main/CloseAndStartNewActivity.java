/*
 * Restarts the app flow: on creation it launches SplashActivity, then finishes this activity and
 * every activity below it in the task.
 */
package com.jalverix.universal.smart.tv.remote.control.Main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class CloseAndStartNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SplashActivity.class));
        finishAffinity();
    }
}
