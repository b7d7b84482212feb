package com.jalverix.universal.smart.tv.remote.control.tv_remote;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;

import config.RemoteConfig;

import prefs.PreferenceManager2;

/**
 * Notice screen that leads to UZ_RemoteActivity. Its checkbox decides whether the update warning
 * is shown again.
 */
public class New_update_android_tv extends AppCompatActivity {

    ImageView backButton;
    RemoteConfig remoteConfig = new RemoteConfig(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it applies is already in place when the layout
        // is inflated.
        remoteConfig.apply(remoteConfig.getCurrent());
        setContentView(R.layout.activity_new_update_android_tv);
        getSupportActionBar().hide();

        backButton = findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CheckBox checkBox = findViewById(R.id.check_box);

        findViewById(R.id.okay_button).setOnClickListener(view -> onOkayClicked(checkBox, view));

        YoYo.with(Techniques.FadeInDown)
                .duration(1500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // The bottom layout becomes visible only after the main container's 1500 ms
                    // fade ends. It then fades in over another 1500 ms, about 3000 ms from start
                    // to finish.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FadeInUp)
                                .duration(1500)
                                .playOn(findViewById(R.id.bottom_layout));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(findViewById(R.id.main_layout_container));
    }

    private void onOkayClicked(CheckBox checkBox, View view) {
        applyUpdateChoice(checkBox.isChecked());
    }

    /**
     * Stores the inverse of the checkbox: checked saves false under the warning key, and unchecked
     * saves true. Finishing after starting the remote keeps this screen off the back stack.
     */
    private void applyUpdateChoice(boolean isChecked) {
        PreferenceManager2.getInstance().putBoolean(getString(R.string.show_update_warning_key), !isChecked, this);
        startActivity(new Intent(this, UZ_RemoteActivity.class));
        finish();
    }


}
