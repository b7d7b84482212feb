/*
 * Ends a toggle toward the smart-features panel: when that panel's flip-in finishes, the
 * activity's flipping flag is cleared so toggleFeatures will accept the next tap.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote;

import android.animation.Animator;

class SmartFeaturesFlipEndListener implements Animator.AnimatorListener {
    final ShowSmartFeaturesListener listener;

    SmartFeaturesFlipEndListener(ShowSmartFeaturesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The activity is reached through the show listener that started this flip-in.
        listener.mainActivity.flipping = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
