/*
 * Second stage of a toggle toward the normal-features panel. toggleFeatures attaches it to the
 * smart panel's flip-out. When that ends, it hides the smart panel, shows the normal one and flips
 * it in. NormalFeaturesFlipEndListener is chained onto that flip-in to clear the flipping flag.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalverix.universal.smart.tv.remote.control.R;

class ShowNormalFeaturesListener implements Animator.AnimatorListener {
    final mainActLG mainActivity;

    ShowNormalFeaturesListener(mainActLG mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Visibility is swapped only after the flip-out completes, so the outgoing panel stays on
        // screen for the whole animation; GONE also releases its layout space.
        mainActivity.findViewById(R.id.smartTVFeatures).setVisibility(View.GONE);
        mainActivity.findViewById(R.id.normalTVFeatures).setVisibility(View.VISIBLE);

        YoYo.with(Techniques.FlipInX)
                .duration(800)
                .withListener(new NormalFeaturesFlipEndListener(this))
                .playOn(mainActivity.findViewById(R.id.normalTVFeatures));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
