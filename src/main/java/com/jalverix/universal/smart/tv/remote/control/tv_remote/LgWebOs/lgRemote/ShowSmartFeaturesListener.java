/*
 * Second stage of a toggle toward the smart-features panel. toggleFeatures attaches it to the
 * normal panel's flip-out. When that ends, it shows the smart panel, hides the normal one and
 * flips the smart one in. SmartFeaturesFlipEndListener is chained onto that flip-in to clear the
 * flipping flag.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalverix.universal.smart.tv.remote.control.R;

class ShowSmartFeaturesListener implements Animator.AnimatorListener {
    final mainActLG mainActivity;

    ShowSmartFeaturesListener(mainActLG mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The panels are swapped only after the flip-out ends, so the normal panel stays visible
        // while it animates out.
        mainActivity.findViewById(R.id.smartTVFeatures).setVisibility(View.VISIBLE);
        mainActivity.findViewById(R.id.normalTVFeatures).setVisibility(View.GONE);

        YoYo.with(Techniques.FlipInX)
                .duration(800)
                .withListener(new SmartFeaturesFlipEndListener(this))
                .playOn(mainActivity.findViewById(R.id.smartTVFeatures));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
