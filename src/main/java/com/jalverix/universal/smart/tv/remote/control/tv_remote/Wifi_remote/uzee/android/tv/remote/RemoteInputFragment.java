/*
 * Turns taps, touches and soft-keyboard edits on the remote screen into commands for the TV. The
 * back, home, play/pause and gamepad-center buttons, and the dpad, trackpad and gamepad listeners,
 * send key down and up events through the InputConnectionApi held in inputConnection; each of them
 * skips the send while that field is null. The number, mute, channel, AV, power and volume
 * controls post local broadcasts instead, with actions and extras read from string resources;
 * digits, mute, power and volume follow up with a stop broadcast 150 ms later. Typing goes through
 * an ImeInterceptView overlay that is built on demand over the activity content. Its Interceptor
 * forwards edits to inputConnection, and setImeActive opens or closes the overlay using the
 * ImeCallbacks and ImeInfoSource that onAttach requires the host to implement. The back press, a
 * star-rating dialog and the record-audio permission flow are handled here too.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputContentInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.ThemeHelper;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;

import state.AppState;

import analytics.Analytics;

import prefs.PreferenceManager2;

import tvremote.proto.ImeInfoSource;
import tvremote.proto.InputConnectionApi;

/**
 * Also acts as the OnClickListener for the numpad, dpad, trackpad, touch pad, connection, AV,
 * digit, mute and channel buttons wired in onCreateView, and onClick picks the action by view id.
 */
public class RemoteInputFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onAttach(Activity). showRatingDialog builds its Dialog on it, and the volume-up
     * stop runnable reads resources from it.
     */
    Activity activity;
    public DpadView dpadView;
    /**
     * Incremented by recordInteraction after a finished dpad release, gamepad key up, trackpad
     * select or key, or gamepad-center release. It is set back to 0 in onCreateView and at the
     * start of every updateLayoutForMode call.
     */
    private int interactionCount;
    private ViewGroup gamepadLayout;
    private GamepadView gamepadView;

    /**
     * Floating label inside the typing overlay. ensureImeView looks it up and sets its start
     * state, HintTextWatcher animates it, and setImeActive sets its text and visibility from the
     * editor's hint.
     */
    public TextView hintView;
    /**
     * Overlay text length after the last change. HintTextWatcher compares the new length with it
     * so the hint animates only when the text moves between empty and non-empty, not on every
     * keystroke.
     */
    public int lastTextLength;
    /**
     * The host context, cast in onAttach(Context) and cleared in onDetach. Every call through it
     * is null-checked because it can be gone after detach.
     */
    private ImeCallbacks imeCallbacks;
    private ViewGroup navContainer;
    /**
     * The mic button, which is also the speech orb. It is looked up in onCreateView, so
     * setSoundLevel and the orb start and stop methods need the view to exist first.
     */
    private SpeechOrbView speechOrb;
    /**
     * Non-null only while an overlay exists. ensureImeView sets it and the closing branch of
     * setImeActive clears it, so many methods use it as an "overlay is open" test.
     */
    public ImeInterceptView imeIntercept;
    /**
     * Root view of the inflated overlay, and the view that gets added to and removed from
     * content_parent. The closing path captures it in a local before its delayed removal.
     */
    private View imeContainer;
    private TrackpadView trackpadView;
    /**
     * Parent of trackpadView. Mode 2 leaves it visible while hiding the trackpad view itself, so
     * the two visibilities are set separately.
     */
    private View trackpadLayout;
    ImageView dpadButton, manageConnectionButton, touchPadButton, trackpadButton, numpadButton, volUpButton;
    ImageView volDownButton, powerButton, avButton, oneButton, twoButton, threeButton;
    ImageView fourButton, fiveButton, sixButton, sevenButton, eightButton;
    ImageView nineButton, zeroButton, muteButton, channelUpButton;
    ImageView channelDownButton;
    /**
     * onClick swaps numbersLayout and upDownLayout for the numpad button. The dpad and trackpad
     * cases also hide numbersLayout or show upDownLayout as part of their switch.
     */
    RelativeLayout numbersLayout, dpadLayout;
    LinearLayout upDownLayout;
    /**
     * Implemented by the host context, as onAttach checks. onImeHidden is called when microphone
     * permission is refused, and storeExtractedText receives the overlay's text and selection each
     * time the overlay closes.
     */
    public interface ImeCallbacks {
        void onImeHidden();

        void storeExtractedText(ExtractedText extractedText);
    }

    /**
     * Star count picked in the rating dialog, starting at 5. Submit sends feedback email for 1 or
     * 2 and opens the store page for 3 to 5. The value is kept across dialogs because nothing
     * resets it.
     */
    int rating = 5;

    /**
     * Click half of bindButtonListeners. Every bound button vibrates for 100 ms, but only mic_btn
     * goes on to onMicClick. The other buttons send their keys from buttonTouchListener, which
     * returns false so this click still fires.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // The one-shot VibrationEffect needs API 26 (O). Older devices use the plain
            // vibrate(long) overload with the same 100 ms length.
            Vibrator vibrator = (Vibrator) requireActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(100);
            }

            if (view.getId() != R.id.mic_btn) {
                return;
            }
            RemoteInputFragment.this.onMicClick();
        }
    };
    /**
     * Touch half of bindButtonListeners, called for every motion event on the bound buttons. DOWN
     * sends key down with haptic feedback, UP or CANCEL sends key up, and other actions such as
     * MOVE send nothing. The vibration at the top runs for each event delivered here.
     */
    private final View.OnTouchListener buttonTouchListener = new View.OnTouchListener() {
        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Vibrator vibrator = (Vibrator) requireActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(100);
            }
            // Key code to send. Each case sets it, and the send below uses the same code for down
            // and up.
            int keyCode = 0;
            // Ids not listed return false before any key is sent. mic_btn lands in default, so the
            // mic acts only through the click listener.
            switch (view.getId()) {
                case R.id.uzback_btn:
                case R.id.gp_back_btn:
                    // Back and home are shared by the main and gamepad layouts and map to the same
                    // key code. Only the gamepad back button logs an analytics event.
                    if (view.getId() == R.id.gp_back_btn) {
                        Analytics.logEvent(RemoteInputFragment.this.requireActivity(), "android_4_Digits_btnBack");
                    }
                    keyCode = KeyEvent.KEYCODE_BACK;
                    break;
                case R.id.home_btn:
                case R.id.gp_home_btn:
                    keyCode = KeyEvent.KEYCODE_HOME;
                    break;
                case R.id.play_pause_btn:
                    Analytics.logEvent(RemoteInputFragment.this.requireActivity(), "android_4_DigitsRemote_btnPlayPause");
                    // The code comes from togglePlayPauseKeycode, which flips only on ACTION_UP.
                    // DOWN and UP of one press therefore send the same code, and the next press
                    // sends the other one.
                    keyCode = RemoteInputFragment.this.togglePlayPauseKeycode(motionEvent.getAction());
                    break;
                // DPAD_CENTER is sent on both down and up, but only the UP event counts as an
                // interaction. The inner break leaves the switch exactly like the outer one.
                case R.id.gp_button_center:
                    keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        RemoteInputFragment.this.recordInteraction();
                        break;
                    }
                    break;
                default:
                    return false;
            }
            // Down and up go out as separate events, so the TV sees the key held for as long as
            // the finger stays down. A CANCEL still sends up, so a touch the view gives up on
            // releases the key.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                InputConnectionApi inputConnectionApi = RemoteInputFragment.this.inputConnection;
                if (inputConnectionApi != null) {
                    inputConnectionApi.sendKey(keyCode, KeyEvent.ACTION_DOWN);
                }
                // Haptic feedback is given only on press, on top of the vibration done at the
                // start of every event.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                InputConnectionApi inputConnectionApi2 = RemoteInputFragment.this.inputConnection;
                if (inputConnectionApi2 != null) {
                    inputConnectionApi2.sendKey(keyCode, KeyEvent.ACTION_UP);
                }
            }
            // Returning false leaves the touch to the view, which keeps pressed states and click
            // delivery working for these buttons.
            return false;
        }
    };
    /**
     * Turns DpadView presses and releases into key down and key up for the code the view supplies.
     * Only the press gives haptic feedback and only the release counts as an interaction.
     */
    private final DpadView.DpadListener dpadListener = new DpadView.DpadListener() {
        @Override
        public void onDpadReleased(int keyCode) {
            InputConnectionApi inputConnectionApi = RemoteInputFragment.this.inputConnection;
            if (inputConnectionApi != null) {
                inputConnectionApi.sendKey(keyCode, KeyEvent.ACTION_UP);
            }
            RemoteInputFragment.this.recordInteraction();
        }

        @Override
        public void onDpadPressed(int keyCode) {
            InputConnectionApi inputConnectionApi = RemoteInputFragment.this.inputConnection;
            if (inputConnectionApi != null) {
                inputConnectionApi.sendKey(keyCode, KeyEvent.ACTION_DOWN);
            }
            RemoteInputFragment.this.dpadView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    };
    /**
     * Gamepad keys are forwarded without haptic feedback or vibration, unlike the dpad and the
     * bound buttons.
     */
    private final GamepadView.GamepadListener gamepadListener = new GamepadView.GamepadListener() {
        // The first argument is the action and the second the key code. They go to
        // sendKey in the opposite order, key code first. Only ACTION_UP (1) counts as an
        // interaction.
        @Override
        public void onGamepadKey(int action, int keyCode) {
            InputConnectionApi inputConnectionApi = RemoteInputFragment.this.inputConnection;
            if (inputConnectionApi != null) {
                inputConnectionApi.sendKey(keyCode, action);
            }
            if (action == KeyEvent.ACTION_UP) {
                RemoteInputFragment.this.recordInteraction();
            }
        }
    };
    /**
     * The host context, cast in onAttach(Context). setImeActive(true) reads the EditorInfo and
     * current text from it, and onDetach sets it back to null.
     */
    private ImeInfoSource imeInfoSource = null;
    /**
     * Interceptor installed on the overlay's editor view. Each forwarding method returns true
     * after passing the call to inputConnection, or false when there is no connection.
     * clearMetaKeyStates, commitContent, commitCorrection, performPrivateCommand,
     * reportFullscreenMode and deleteSurroundingTextInCodePoints have no forward and always return
     * false.
     */
    private final ImeInterceptView.Interceptor imeInterceptListener = new ImeInterceptView.Interceptor() {
        @Override
        public boolean beginBatchEdit() {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            // The remote call's own result is not checked. True here means only that the call was
            // passed on.
            RemoteInputFragment.this.inputConnection.beginBatchEdit();
            return true;
        }

        @Override
        public boolean clearMetaKeyStates(int states) {
            return false;
        }

        @Override
        public void closeConnection() {
        }

        @Override
        public boolean commitCompletion(CompletionInfo completionInfo) {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.commitCompletion(completionInfo);
            return true;
        }

        @Override
        public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
            return false;
        }

        @Override
        public boolean commitCorrection(CorrectionInfo correctionInfo) {
            return false;
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.commitText(text, newCursorPosition);
            return true;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.deleteSurroundingText(beforeLength, afterLength);
            return true;
        }

        @Override
        public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
            // Logs the unhandled call under the fragment's log tag so it shows up when an input
            // method uses it.
            Log.w("AtvRemote.RmtInptFrgmnt", "not implemented: deleteSurroundingTextInCodePoints  " + beforeLength + " " + afterLength);
            return false;
        }

        @Override
        public boolean endBatchEdit() {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.endBatchEdit();
            return true;
        }

        @Override
        public boolean finishComposingText() {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.finishComposingText();
            return true;
        }

        // With no connection the caps mode is 0, meaning no capitalization flags, so the keyboard
        // gets a valid answer instead of an error.
        @Override
        public int getCursorCapsMode(int mode) {
            if (RemoteInputFragment.this.inputConnection != null) {
                mode = RemoteInputFragment.this.inputConnection.getCursorCapsMode(mode);
            } else {
                mode = 0;
            }
            return mode;
        }

        @Override
        public ExtractedText getExtractedText(ExtractedTextRequest extractedTextRequest, int flags) {
            // Text is read from the remote side each time. With no connection the editor gets
            // null.
            if (RemoteInputFragment.this.inputConnection != null) {
                return RemoteInputFragment.this.inputConnection.getExtractedText(extractedTextRequest, flags);
            }
            return null;
        }

        @Override
        public Handler getHandler() {
            return null;
        }

        @Override
        public CharSequence getSelectedText(int mode) {
            if (RemoteInputFragment.this.inputConnection != null) {
                return RemoteInputFragment.this.inputConnection.getSelectedText(mode);
            }
            return null;
        }

        @Override
        public CharSequence getTextAfterCursor(int length, int flags) {
            if (RemoteInputFragment.this.inputConnection != null) {
                return RemoteInputFragment.this.inputConnection.getTextAfterCursor(length, flags);
            }
            return null;
        }

        @Override
        public CharSequence getTextBeforeCursor(int length, int flags) {
            if (RemoteInputFragment.this.inputConnection != null) {
                return RemoteInputFragment.this.inputConnection.getTextBeforeCursor(length, flags);
            }
            return null;
        }

        // Handles only cut and paste, once the local editor has applied them. The whole local text
        // then replaces the remote text: a composing region from 0 to 99999 is marked, the local
        // text is set as composing with cursor position 99999, composing is finished, and the
        // local cursor moves to the end. Any other menu id returns false.
        @Override
        public boolean performContextMenuAction(int id) {
            if (RemoteInputFragment.this.imeIntercept == null) {
                return false;
            }
            if (id != android.R.id.cut && id != android.R.id.paste) {
                return false;
            }
            // These calls go through this Interceptor's own methods, so each one is skipped when
            // inputConnection is null, and their results are ignored.
            setComposingRegion(0, 99999);
            setComposingText(RemoteInputFragment.this.imeIntercept.getText(), 99999);
            finishComposingText();
            ImeInterceptView imeInterceptView = RemoteInputFragment.this.imeIntercept;
            // Puts the local cursor after the last character, where the replaced text ends.
            imeInterceptView.setSelection(imeInterceptView.getText().length());
            return true;
        }

        @Override
        public boolean performEditorAction(int editorAction) {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.performEditorAction(editorAction);
            return true;
        }

        @Override
        public boolean performPrivateCommand(String action, Bundle data) {
            return false;
        }

        @Override
        public boolean reportFullscreenMode(boolean enabled) {
            return false;
        }

        @Override
        public boolean requestCursorUpdates(int cursorUpdateMode) {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.requestCursorUpdates(cursorUpdateMode);
            return true;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent keyEvent) {
            // KEYCODE_BACK (4) is never forwarded, and returning false reports it as unhandled.
            // Every other key goes out as its code and action (0 down, 1 up). This is the same
            // pair every remote button sends through sendKey.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.sendKey(keyEvent.getKeyCode(), keyEvent.getAction());
            return true;
        }

        @Override
        public boolean setComposingRegion(int start, int end) {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.setComposingRegion(start, end);
            return true;
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.setComposingText(text, newCursorPosition);
            return true;
        }

        @Override
        public boolean setSelection(int start, int end) {
            if (RemoteInputFragment.this.inputConnection == null) {
                return false;
            }
            RemoteInputFragment.this.inputConnection.setSelection(start, end);
            return true;
        }
    };
    /**
     * Whether the overlay is meant to be showing. setImeActive sets it first in both branches, and
     * toggleIme and handleBackPress read it.
     */
    private boolean imeActive = false;
    /**
     * Next key code the play/pause button sends. It starts at MEDIA_PLAY, flips on each release,
     * and survives recreation through the saved-state key next_play_pause_keycode.
     */
    private int playPauseKeycode = KeyEvent.KEYCODE_MEDIA_PLAY;
    /**
     * Remote connection handed in by setInputConnection and null until then. Every sender here
     * checks it before use.
     */
    public InputConnectionApi inputConnection = null;

    /**
     * A long press sends only DPAD_CENTER down, and the later select release sends its up, so
     * holding the pad holds center on the TV. onKey sends a full down-and-up pair at once for each
     * code the view reports. The release and each key count as interactions.
     */
    class TrackpadHandler implements TrackpadView.TrackpadListener {
        TrackpadHandler() {
        }

        @Override
        public void onLongPress() {
            if (RemoteInputFragment.this.inputConnection != null) {
                RemoteInputFragment.this.inputConnection.sendKey(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_DOWN);
            }
        }

        @Override
        public void onSelectReleased() {
            if (RemoteInputFragment.this.inputConnection != null) {
                RemoteInputFragment.this.inputConnection.sendKey(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP);
            }
            RemoteInputFragment.this.recordInteraction();
        }

        @Override
        public void onKey(int keyCode) {
            if (RemoteInputFragment.this.inputConnection != null) {
                RemoteInputFragment.this.inputConnection.sendKey(keyCode, KeyEvent.ACTION_DOWN);
                RemoteInputFragment.this.inputConnection.sendKey(keyCode, KeyEvent.ACTION_UP);
            }
            RemoteInputFragment.this.recordInteraction();
        }
    }

    private final TrackpadView.TrackpadListener trackpadListener = new TrackpadHandler();


    /**
     * Listener on the overlay container. A click vibrates and closes the overlay through hideIme,
     * which also hands the typed text to the host.
     */
    class ImeContainerClickListener implements View.OnClickListener {
        ImeContainerClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            Vibrator vibrator = (Vibrator) requireActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(100);
            }
            RemoteInputFragment.this.hideIme();
        }
    }

    // Animates the hint label between its resting and floating positions as text appears or clears.
    class HintTextWatcher implements TextWatcher {
        /**
         * Set once in ensureImeView. offset, scale, alpha 0.5 and unfocusedColor describe the
         * resting hint shown over an empty field. updateTime and interpolator drive both
         * transitions, and updateColor is the target once text appears.
         */
        final int offset;
        final float scale;
        final int unfocusedColor;
        final int updateColor;
        final int updateTime;
        final Interpolator interpolator;

        HintTextWatcher(int offset, float scale, int unfocusedColor, int updateColor, int updateTime, Interpolator interpolator) {
            this.offset = offset;
            this.scale = scale;
            this.unfocusedColor = unfocusedColor;
            this.updateColor = updateColor;
            this.updateTime = updateTime;
            this.interpolator = interpolator;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Text was just cleared. The hint slides down by offset, scales to the resting ratio,
            // dims to 50% and blends toward the unfocused color.
            if (editable.length() == 0 && RemoteInputFragment.this.lastTextLength != 0) {
                RemoteInputFragment.this.hintView.clearAnimation();
                ViewPropertyAnimator animateInterpolator = RemoteInputFragment.this.hintView.animate().translationY(this.offset).scaleX(this.scale).scaleY(this.scale).alpha(0.5f).setDuration(this.updateTime);
                Interpolator updateInterpolator = this.interpolator;
                if (updateInterpolator != null) {
                    animateInterpolator.setInterpolator(updateInterpolator);
                }
                RemoteInputFragment.this.animateHintColor(animateInterpolator, RemoteInputFragment.this.hintView, this.unfocusedColor);
            } else if (editable.length() != 0 && RemoteInputFragment.this.lastTextLength == 0) {
                RemoteInputFragment.this.hintView.clearAnimation();
                ViewPropertyAnimator animateInterpolator2 = RemoteInputFragment.this.hintView.animate().translationY(0.0f).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(this.updateTime);
                Interpolator updateInterpolator = this.interpolator;
                if (updateInterpolator != null) {
                    animateInterpolator2.setInterpolator(updateInterpolator);
                }
                RemoteInputFragment.this.animateHintColor(animateInterpolator2, RemoteInputFragment.this.hintView, this.updateColor);
            }
            // Stored after every change so later edits that stay non-empty do not animate. Typing
            // "a" then "b" animates only on "a", and deleting both animates only on the last
            // delete.
            RemoteInputFragment.this.lastTextLength = editable.length();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    /**
     * Builds the overlay once and reuses it while imeIntercept is non-null. It inflates
     * ime_intercept against the activity's content_parent, wires the container click and the
     * Interceptor, puts the hint in its empty-field state, then attaches the TextWatcher. The
     * container joins the parent last, after all setup. It relies on an attached activity, which
     * showIme checks.
     */
    private ImeInterceptView ensureImeView() {
        if (this.imeIntercept == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewGroup contentParent = getActivity().getWindow().getDecorView().findViewById(
                    R.id.content_parent);
            this.imeContainer = inflater.inflate(com.jalverix.universal.smart.tv.remote.control.R.layout.ime_intercept, contentParent, false);
            this.imeContainer.setOnClickListener(new ImeContainerClickListener());
            this.imeIntercept = this.imeContainer.findViewById(
                    R.id.ime_intercept);
            this.imeIntercept.setInterceptor(this.imeInterceptListener);
            int hintTextSize = getResources().getDimensionPixelSize(
                    com.jalverix.universal.smart.tv.remote.control.R.dimen.ime_editor_hint_text_size);
            int textSize = getResources().getDimensionPixelSize(
                    com.jalverix.universal.smart.tv.remote.control.R.dimen.ime_editor_text_size);
            int textMargin = getResources().getDimensionPixelSize(
                    com.jalverix.universal.smart.tv.remote.control.R.dimen.ime_editor_text_vertical_margin);
            int duration = getResources().getInteger(
                    com.jalverix.universal.smart.tv.remote.control.R.integer.touchpad_interval_normal_ms);
            // Example: with a 16 px text size, a 12 px hint size and an 8 px margin, the resting
            // hint sits 24 px lower and draws at 16/12 ≈ 1.33 scale, matching the typed text size.
            int offset = textMargin + textSize;
            // The cast to float keeps the fraction. Integer division would give 1 for 16/12.
            float scale = (float) textSize / hintTextSize;
            int unfocusedColor = getResources().getColor(
                    com.jalverix.universal.smart.tv.remote.control.R.color.ime_editor_hint_text_color_unfocused);
            int hintColor = getResources().getColor(
                    com.jalverix.universal.smart.tv.remote.control.R.color.ime_editor_hint_text_color);
            Interpolator interpolator = createInterpolator();
            this.hintView = this.imeContainer.findViewById(
                    R.id.hint);
            // Pivot at the top-left corner, so scaling grows and shrinks the label from its left
            // and top edges while translationY moves it.
            this.hintView.setPivotX(0.0f);
            this.hintView.setPivotY(0.0f);
            this.hintView.setAlpha(0.5f);
            this.hintView.setScaleX(scale);
            this.hintView.setScaleY(scale);
            this.hintView.setTranslationY(offset);
            // A new editor starts empty, so the length resets. setImeActive's setText then
            // triggers the upward animation when there is existing text.
            this.lastTextLength = 0;
            this.imeIntercept.addTextChangedListener(new HintTextWatcher(offset, scale, unfocusedColor, hintColor, duration, interpolator));
            contentParent.addView(this.imeContainer);
        }
        return this.imeIntercept;
    }

    /**
     * Stores the permission dialog preference as true on every call, then reports whether
     * RECORD_AUDIO is granted.
     */
    private boolean hasRecordAudioPermission() {
        PreferenceManager2.getInstance().putValue(getResources().getString(
                com.jalverix.universal.smart.tv.remote.control.R.string.permission_dialoug_pref), true,
                getActivity().getApplicationContext());
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Bound to changeTheme as a method reference in onCreateView. It logs the tap and starts the
     * theme selector activity.
     */
    private void onThemeClick(View view) {
        Analytics.logEvent(requireActivity(), "android_4_DigitsRemote_btnTheme");
        startActivity(new Intent(getContext(), Theme_selector_activity.class));
    }

    /**
     * Opening reuses or builds the overlay, copies the host's EditorInfo, text and selection into
     * it, shows the keyboard, and sets the hint from the editor. Closing hides the keyboard and
     * detaches the EditorInfo. It then hands the text and selection to the host, makes the
     * container transparent at once and removes it after touchpad_interval_normal_ms, the same
     * length the hint animation uses.
     */
    private void setImeActive(boolean active) {
        this.imeActive = active;
        if (active) {
            this.imeIntercept = ensureImeView();
            ExtractedText extractedText = this.imeInfoSource.getExtractedText();
            EditorInfo editorInfo = this.imeInfoSource.getEditorInfo();
            // A failure while applying editor info, text or selection is printed and ignored, so
            // the hint setup below still runs.
            try {
                this.imeIntercept.setEditorInfo(editorInfo);
                if (extractedText != null) {
                    this.imeIntercept.setText(extractedText.text);
                    this.imeIntercept.setSelection(extractedText.selectionStart, extractedText.selectionEnd);
                }
                this.imeIntercept.showKeyboard();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The hint shows only when the EditorInfo has non-empty hint text. With no EditorInfo
            // it is cleared and hidden.
            if (editorInfo != null) {
                this.hintView.setText(editorInfo.hintText);
                if (TextUtils.isEmpty(editorInfo.hintText)) {
                    this.hintView.setVisibility(View.GONE);
                    return;
                } else {
                    this.hintView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            this.hintView.setText("");
            this.hintView.setVisibility(View.GONE);
            return;
        }
        // Nothing to close if the overlay was never built or is already closed. hideIme from
        // onDetach often arrives here.
        ImeInterceptView imeInterceptView = this.imeIntercept;
        if (imeInterceptView != null) {
            imeInterceptView.hideKeyboard();
            this.imeIntercept.setEditorInfo(null);
            // The snapshot is taken before the view is released, so the host receives the exact
            // text and selection the user left.
            final ExtractedText extractedText2 = new ExtractedText();
            extractedText2.text = this.imeIntercept.getText();
            extractedText2.selectionStart = this.imeIntercept.getSelectionStart();
            extractedText2.selectionEnd = this.imeIntercept.getSelectionEnd();
            ImeCallbacks imeCallbacks = this.imeCallbacks;
            if (imeCallbacks != null) {
                imeCallbacks.storeExtractedText(extractedText2);
            }
            // Kept in a final local because the runnable runs later, and by then the imeContainer
            // field may belong to a newly built overlay.
            final View view = this.imeContainer;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }, this.imeContainer.getContext().getResources().getInteger(
                    com.jalverix.universal.smart.tv.remote.control.R.integer.touchpad_interval_normal_ms));
            // Hidden at once, while the detach from the parent waits for the delay above.
            this.imeContainer.setAlpha(0.0f);
            // Clearing this makes the next ensureImeView build a fresh overlay instead of reusing
            // the one being removed.
            this.imeIntercept = null;
        }
    }

    /**
     * Gives one view both listeners: the touch listener sends keys and the click listener handles
     * the mic.
     */
    private void bindButtonListeners(View view) {
        view.setOnClickListener(this.buttonClickListener);
        view.setOnTouchListener(this.buttonTouchListener);
    }

    /**
     * Five-star rating dialog. Tapping star n sets rating to n, fills stars 1 to n with aa_star
     * and shows the rest as aa_star2. The close icon only dismisses, and submit acts on rating.
     * The stars' first appearance comes from the layout, not from rating.
     */
    private void showRatingDialog() {
        Dialog dialog = new Dialog(activity);
        try {
            // Makes the window background transparent so only the layout's own drawing shows. Any
            // failure is ignored and the dialog still opens.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception exc) {
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.jalverix.universal.smart.tv.remote.control.R.layout.rating_dialoug);
        Button button = dialog.findViewById(R.id.submit);
        ImageView imageView = dialog.findViewById(
                R.id.imageClose);
        final ImageView imageView2 = dialog.findViewById(R.id.img_one);
        final ImageView imageView3 = dialog.findViewById(R.id.img_two);
        final ImageView imageView4 = dialog.findViewById(R.id.img_three);
        final ImageView imageView5 = dialog.findViewById(R.id.img_four);
        final ImageView imageView6 = dialog.findViewById(R.id.img_five);
        imageView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RemoteInputFragment.this.rating = 1;
                imageView2.setImageResource(R.drawable.aa_star);
                imageView3.setImageResource(R.drawable.aa_star2);
                imageView4.setImageResource(R.drawable.aa_star2);
                imageView5.setImageResource(R.drawable.aa_star2);
                imageView6.setImageResource(R.drawable.aa_star2);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RemoteInputFragment.this.rating = 2;
                imageView2.setImageResource(R.drawable.aa_star);
                imageView3.setImageResource(R.drawable.aa_star);
                imageView4.setImageResource(R.drawable.aa_star2);
                imageView5.setImageResource(R.drawable.aa_star2);
                imageView6.setImageResource(R.drawable.aa_star2);
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RemoteInputFragment.this.rating = 3;
                imageView2.setImageResource(R.drawable.aa_star);
                imageView3.setImageResource(R.drawable.aa_star);
                imageView4.setImageResource(R.drawable.aa_star);
                imageView5.setImageResource(R.drawable.aa_star2);
                imageView6.setImageResource(R.drawable.aa_star2);
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RemoteInputFragment.this.rating = 4;
                imageView2.setImageResource(R.drawable.aa_star);
                imageView3.setImageResource(R.drawable.aa_star);
                imageView4.setImageResource(R.drawable.aa_star);
                imageView5.setImageResource(R.drawable.aa_star);
                imageView6.setImageResource(R.drawable.aa_star2);
            }
        });
        imageView6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RemoteInputFragment.this.rating = 5;
                imageView2.setImageResource(R.drawable.aa_star);
                imageView3.setImageResource(R.drawable.aa_star);
                imageView4.setImageResource(R.drawable.aa_star);
                imageView5.setImageResource(R.drawable.aa_star);
                imageView6.setImageResource(R.drawable.aa_star);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A rating below 1 only shows a toast and leaves the dialog open. 1 or 2 opens
                // feedback email. 3 to 5 opens this app's store page by package name. Every path
                // except the toast dismisses the dialog.
                if (RemoteInputFragment.this.rating < 3) {
                    if (RemoteInputFragment.this.rating < 1) {
                        Toast.makeText(requireActivity(), RemoteInputFragment.this.getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.rating_first), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RemoteInputFragment.this.sendFeedbackEmail();
                } else {
                    String packageName = requireActivity().getPackageName();
                    try {
                        // The market: URI is tried first. If no app can handle it,
                        // ActivityNotFoundException opens the http store address instead.
                        RemoteInputFragment.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException unused) {
                        RemoteInputFragment.this.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Loads the platform's fast_out_slow_in interpolator, which both hint transitions use.
     */
    private Interpolator createInterpolator() {
        return AnimationUtils.loadInterpolator(getActivity(),
                android.R.interpolator.fast_out_slow_in);
    }

    /**
     * The mic toggles voice input: an editing session in progress is closed, otherwise voice input
     * starts. Nothing happens without a connection.
     */
    public void onMicClick() {
        InputConnectionApi inputConnectionApi = this.inputConnection;
        if (inputConnectionApi == null) {
            return;
        }
        if (inputConnectionApi.isEditing()) {
            closeInputConnection();
        } else {
            startVoiceInput();
        }
    }

    /**
     * Request code 1 is the only one onRequestPermissionsResult acts on.
     */
    private void requestRecordAudioPermission() {
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    /**
     * Without RECORD_AUDIO it only asks for it, and onRequestPermissionsResult calls back here
     * once it is granted. With the permission it calls resetConnection on the connection, if there
     * is one.
     */
    private void startVoiceInput() {
        if (!hasRecordAudioPermission()) {
            requestRecordAudioPermission();
        } else {
            InputConnectionApi inputConnectionApi = this.inputConnection;
            if (inputConnectionApi != null) {
                inputConnectionApi.resetConnection();
            }
        }
    }

    /**
     * Completion suggestions go to the overlay only while it exists. Otherwise they are dropped.
     */
    public void displayCompletions(CompletionInfo[] completions) {
        ImeInterceptView imeInterceptView = this.imeIntercept;
        if (imeInterceptView != null) {
            imeInterceptView.displayCompletions(completions);
        }
    }

    /**
     * Adds an update listener to the given animator that blends the hint color from its current
     * value to color, channel by channel. For fraction f each channel is f*target + (1-f)*current.
     * Halfway from red 0xFF0000 to black gives red int(127.5) = 127. The result is set on
     * hintView.
     */
    public void animateHintColor(ViewPropertyAnimator viewPropertyAnimator, final TextView textView, final int color) {
        // 16711680, 65280 and 255 are the masks 0xFF0000, 0xFF00 and 0xFF for red, green and blue.
        // Both colors' alpha bytes are dropped.
        final int targetRed = (color & 16711680) >> 16;
        final int targetGreen = (color & 65280) >> 8;
        final int targetBlue = color & 255;
        int currentTextColor = textView.getCurrentTextColor();
        final int currentRed = (currentTextColor & 16711680) >> 16;
        final int currentGreen = (currentTextColor & 65280) >> 8;
        final int currentBlue = textView.getCurrentTextColor() & 255;
        viewPropertyAnimator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // Each channel is masked to 0 to 255 before shifting. Adding -16777216, which is
                // 0xFF000000 as a signed int, makes the blended color fully opaque.
                RemoteInputFragment.this.hintView.setTextColor(
                        ((int) ((animatedFraction * targetBlue) + ((1.0f - animatedFraction) * currentBlue)) & 255)
                        + (((int) ((animatedFraction * targetRed) + ((1.0f - animatedFraction) * currentRed)) & 255) << 16) - 16777216
                        + (((int) ((animatedFraction * targetGreen) + ((1.0f - animatedFraction) * currentGreen)) & 255) << 8));
            }
        });
    }

    /**
     * Used by the mic toggle when a session is active. Without a connection it does nothing.
     */
    public void closeInputConnection() {
        InputConnectionApi inputConnectionApi = this.inputConnection;
        if (inputConnectionApi != null) {
            inputConnectionApi.closeConnection();
        }
    }

    /**
     * Also called from onDetach and from the overlay container's click.
     */
    public void hideIme() {
        setImeActive(false);
    }

    /**
     * ACTION_SEND carries the address and subject, and the SENDTO mailto: selector limits handlers
     * to email apps. Any error, including having no matching app, is swallowed.
     */
    public void sendFeedbackEmail() {
        try {
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setData(Uri.parse("mailto:"));
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{getResources().getString(
                            com.jalverix.universal.smart.tv.remote.control.R.string.account_email)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    ("" + getResources().getString(
                            com.jalverix.universal.smart.tv.remote.control.R.string.app_name)) + " FeedBack");
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setSelector(selectorIntent);
            startActivity(emailIntent);
        } catch (Error | Exception unused) {
        }
    }

    /**
     * Until this is called, every key, edit and voice path here does nothing.
     */
    public void setInputConnection(InputConnectionApi inputConnectionApi) {
        this.inputConnection = inputConnectionApi;
    }

    /**
     * speechOrb is set in onCreateView, so this and the orb recording calls need the view to exist
     * first.
     */
    public void setSoundLevel(int level) {
        this.speechOrb.setSoundLevel(level);
    }

    /**
     * Ignored when the fragment has no activity or is not visible, because building the overlay
     * needs the activity's window and content_parent.
     */
    public void showIme() {
        if (getActivity() != null && isVisible()) {
            setImeActive(true);
        }
    }

    public void startOrbRecording() {
        this.speechOrb.startRecording();
    }

    public void stopOrbRecording() {
        this.speechOrb.stopRecording();
    }

    /**
     * Returns the code to send for this event and flips the stored code only on ACTION_UP. From
     * MEDIA_PLAY, DOWN returns PLAY, and UP returns PLAY and stores PAUSE, so the next press sends
     * PAUSE for both down and up.
     */
    public int togglePlayPauseKeycode(int action) {
        int keyCode = this.playPauseKeycode;
        if (action == MotionEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                this.playPauseKeycode = KeyEvent.KEYCODE_MEDIA_PAUSE;
            } else {
                this.playPauseKeycode = KeyEvent.KEYCODE_MEDIA_PLAY;
            }
        }
        return keyCode;
    }

    /**
     * Opens the overlay when closed and closes it when open. Unlike showIme, there is no
     * visibility check before opening.
     */
    public void toggleIme() {
        setImeActive(!this.imeActive);
    }

    /**
     * Adds one to interactionCount per finished interaction. The count is reset by onCreateView
     * and updateLayoutForMode.
     */
    public void recordInteraction() {
        int i = this.interactionCount;
        if (i % 10 == 0) {
        }
        this.interactionCount = i + 1;
    }

    /**
     * False whenever there is no connection. onCreateView uses it to start the orb for an editing
     * session already in progress.
     */
    public boolean isInputEditing() {
        InputConnectionApi inputConnectionApi = this.inputConnection;
        if (inputConnectionApi != null) {
            return inputConnectionApi.isEditing();
        }
        return false;
    }

    /**
     * Returns true when back is used here. A pending rating dialog comes first and its flag is
     * cleared, so it shows once. An open overlay comes next and is closed. Otherwise it returns
     * false and the host handles back.
     */
    public boolean handleBackPress() {
        if (AppState.pendingRatingDialog) {
            showRatingDialog();
            AppState.pendingRatingDialog = false;
            return true;
        } else if (!this.imeActive) {
            return false;
        } else {
            setImeActive(false);
            return true;
        }
    }


    /**
     * Mode 0 shows the dpad, 1 the trackpad and 2 the gamepad. Any other value only resets the
     * interaction count. Mode 2 hides navContainer and modes 0 and 1 show it. Every handled mode
     * resets any trackpad gesture in progress.
     */
    public void updateLayoutForMode(int mode) {
        this.interactionCount = 0;
        if (mode != 0) {
            if (mode == 1) {
                this.navContainer.setVisibility(View.VISIBLE);
                this.dpadView.setVisibility(View.GONE);
                this.trackpadView.setVisibility(View.VISIBLE);
                this.trackpadLayout.setVisibility(View.VISIBLE);
                this.trackpadView.resetGesture();
                this.gamepadLayout.setVisibility(View.GONE);
                return;
            } else if (mode != 2) {
                return;
            } else {
                this.navContainer.setVisibility(View.GONE);
                this.dpadView.setVisibility(View.GONE);
                this.trackpadView.setVisibility(View.GONE);
                // Mode 2 keeps trackpadLayout visible with the trackpad view hidden, while mode 0
                // hides both.
                this.trackpadLayout.setVisibility(View.VISIBLE);
                this.trackpadView.resetGesture();
                this.gamepadLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.navContainer.setVisibility(View.VISIBLE);
        this.dpadView.setVisibility(View.VISIBLE);
        this.trackpadView.setVisibility(View.GONE);
        this.trackpadLayout.setVisibility(View.GONE);
        this.trackpadView.resetGesture();
        this.gamepadLayout.setVisibility(View.GONE);
    }
    /**
     * Reached through super.onAttach(Context) when the host is an activity. It stores the activity
     * for showRatingDialog and the volume-up stop runnable.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

     @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Vibrator vibrator = (Vibrator) requireActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(100);
        }
        switch (view.getId()) {
            // Shows the dpad and hides the trackpad without touching numbersLayout or
            // upDownLayout, unlike the trackpad_btn and touch_pad cases.
            case R.id.D_Pad:
                this.dpadView.setVisibility(View.VISIBLE);
                this.trackpadView.setVisibility(View.GONE);
                this.trackpadLayout.setVisibility(View.GONE);
                return;
            case R.id.numpad_buttton:
                Analytics.logEvent(requireActivity(), "android_4_DigitsRemote_btnNumpad");
                // isShown is true only when the view and all its ancestors are visible. The fade
                // animations are static fields of UZ_Select_tv_Brands_IR, and any failure using
                // them is ignored, so the visibility swap happens regardless.
                if (this.upDownLayout.isShown()) {
                    this.upDownLayout.setVisibility(View.GONE);
                    try {
                        this.upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        this.numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception unused) {
                    }
                    this.numbersLayout.setVisibility(View.VISIBLE);
                    return;
                }
                this.upDownLayout.setVisibility(View.VISIBLE);
                this.numbersLayout.setVisibility(View.GONE);
                try {
                    this.upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    this.numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case R.id.trackpad_btn:
                Analytics.logEvent(requireActivity(), "android_4_DigitsRemote_btnTouchpad");
                // Toggles on whether the dpad is currently shown. Going back to the dpad also
                // restores upDownLayout and dpadLayout and hides the numbers.
                if (this.dpadView.isShown()) {
                    this.dpadView.setVisibility(View.GONE);
                    this.dpadLayout.setVisibility(View.GONE);
                    this.numbersLayout.setVisibility(View.GONE);
                    this.trackpadView.setVisibility(View.VISIBLE);
                    this.trackpadLayout.setVisibility(View.VISIBLE);
                    return;
                }
                this.upDownLayout.setVisibility(View.VISIBLE);
                this.dpadView.setVisibility(View.VISIBLE);
                this.dpadLayout.setVisibility(View.VISIBLE);
                this.trackpadView.setVisibility(View.GONE);
                this.trackpadLayout.setVisibility(View.GONE);
                this.numbersLayout.setVisibility(View.GONE);
                return;
            // Opens the drawer's Connection item: the connection screen for a saved TV, else the
            // TV list.
            case R.id.manage_connection:
                ((UZ_RemoteActivity) requireActivity()).navigationDrawer.selectItem(3);
                return;
            // Always selects the trackpad and never toggles back, bringing back upDownLayout and
            // hiding the numbers.
            case R.id.touch_pad:
                this.upDownLayout.setVisibility(View.VISIBLE);
                this.dpadView.setVisibility(View.GONE);
                this.trackpadView.setVisibility(View.VISIBLE);
                this.trackpadLayout.setVisibility(View.VISIBLE);
                this.numbersLayout.setVisibility(View.GONE);
                return;
            case R.id.btn_av:
                Analytics.logEvent(requireActivity(), "android_4_DigitsRemote_btnAVTV");
                // A single broadcast with no extras and no stop broadcast afterwards.
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent(getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.av_tv_intent_broadcast_intent)));
                return;
            // Channel down, channel up and mute use the numbers broadcast action with values 12,
            // 11 and 10 in the number_value_intent extra, the same extra where the digit buttons
            // put 0 to 9. The channel buttons send no stop broadcast.
            case R.id.chanel_down:
                Analytics.logEvent(requireActivity(), "android_4_DigitsRemote_btnChannalDown");
                Intent intent = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 12);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                return;
            case R.id.chanel_up:
                Analytics.logEvent(requireActivity(), "android_4_DigitsRemote_btnChannalUp");
                Intent intent2 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent2.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 11);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent2);
                return;
            case R.id.mute:
                Analytics.logEvent(requireActivity(), "android_4_DigitsRemote_btnMute");
                Intent intent3 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent3.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 10);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent3);
                // 150 ms after mute, a separate stop_mute broadcast goes out with no extra.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_mute_broadcast_intent));
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            // Each digit button sends its own digit on the numbers action (btn_eight sends 8),
            // then 150 ms later sends the stop_zero_btn action with the same digit. The digit
            // cases differ only in that value.
            case R.id.btn_eight:
                Intent intent4 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent4.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 8);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent4);
                // Handler() binds to the looper of the calling thread. onClick runs on the UI
                // thread, so the runnable runs there too.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // getActivity() and getResources() are read when the runnable runs, 150 ms
                        // after the click, not at click time.
                        Intent intent = new Intent(getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 8);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            case R.id.btn_five:
                Intent intent5 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent5.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 5);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent5);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(RemoteInputFragment.this.getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 5);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            case R.id.btn_four:
                Intent intent6 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent6.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 4);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent6);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(RemoteInputFragment.this.getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 4);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            case R.id.btn_nine:
                Intent intent7 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent7.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 9);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent7);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(RemoteInputFragment.this.getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 9);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            case R.id.btn_one:
                Intent intent8 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent8.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 1);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent8);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(RemoteInputFragment.this.getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 1);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            case R.id.btn_seven:
                Intent intent9 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent9.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 7);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent9);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(RemoteInputFragment.this.getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 7);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            case R.id.btn_six:
                Intent intent10 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent10.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 6);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent10);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(RemoteInputFragment.this.getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 6);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            case R.id.btn_three:
                Intent intent11 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent11.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 3);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent11);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(RemoteInputFragment.this.getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 3);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            case R.id.btn_two:
                Intent intent12 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent12.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 2);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent12);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(RemoteInputFragment.this.getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 2);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            // Zero follows the same pattern as the other digits, with the value 0 in both the
            // press and the stop broadcast.
            case R.id.btn_zero:
                Intent intent13 = new Intent(
                        getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.numbers_intent_broadcast_intent));
                intent13.putExtra(getActivity().getApplicationContext().getResources().getString(
                        com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 0);
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent13);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(RemoteInputFragment.this.getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.stop_zero_btn_broadcast_intent));
                        intent.putExtra(getActivity().getApplicationContext().getResources().getString(
                                com.jalverix.universal.smart.tv.remote.control.R.string.number_value_intent), 0);
                        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                    }
                }, 150);
                return;
            default:
                return;
        }
    }

    /**
     * Restores the next play/pause code saved by onSaveInstanceState, and uses MEDIA_PLAY when the
     * bundle lacks it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.playPauseKeycode = bundle.getInt("next_play_pause_keycode", KeyEvent.KEYCODE_MEDIA_PLAY);
        }
    }


    /**
     * Inflates the theme's remote layout and lets ThemeHelper restyle its buttons before any
     * lookup, then wires every control and applies the control mode. The ids looked up here are
     * used directly, so every layout getRemoteInputLayoutId can return must contain each of them.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View applyThemeButtons =
                ThemeHelper.getInstance().applyThemeButtons(layoutInflater.inflate(ThemeHelper.getInstance().getRemoteInputLayoutId(getContext()), viewGroup, false), requireContext());

        Analytics.logEvent(requireActivity(), "RemoteInputFragment_FourDigitConnected");
        // Resets the count so a recreated view starts counting from zero.
        this.interactionCount = 0;
        this.dpadView = applyThemeButtons.findViewById(
                R.id.dpad);
        this.dpadView.setListener(this.dpadListener);
        this.trackpadView = applyThemeButtons.findViewById(
                R.id.trackpad);
        this.trackpadLayout = applyThemeButtons.findViewById(
                R.id.trackpad_layout);
        this.trackpadView.setListener(this.trackpadListener);
        this.navContainer = applyThemeButtons.findViewById(
                R.id.nav_container);
        this.gamepadLayout = applyThemeButtons.findViewById(
                R.id.gamepad_layout);
        this.gamepadView = applyThemeButtons.findViewById(
                R.id.gamepad);
        this.gamepadView.setListener(this.gamepadListener);
        // Hands the gamepad the joystick view from the same layout. The gamepad keys then reach
        // gamepadListener.
        this.gamepadView.setJoystickView(applyThemeButtons.findViewById(R.id.gp_joystick));
        this.numpadButton = applyThemeButtons.findViewById(
                R.id.numpad_buttton);
        this.volUpButton = applyThemeButtons.findViewById(R.id.volup);
        this.volDownButton = applyThemeButtons.findViewById(R.id.voldown);
        this.powerButton = applyThemeButtons.findViewById(R.id.power);
        this.avButton = applyThemeButtons.findViewById(R.id.btn_av);
        applyThemeButtons.findViewById(R.id.changeTheme).setOnClickListener(this::onThemeClick);
        this.oneButton = applyThemeButtons.findViewById(R.id.btn_one);
        this.twoButton = applyThemeButtons.findViewById(R.id.btn_two);
        this.threeButton = applyThemeButtons.findViewById(R.id.btn_three);
        this.fourButton = applyThemeButtons.findViewById(R.id.btn_four);
        this.fiveButton = applyThemeButtons.findViewById(R.id.btn_five);
        this.sixButton = applyThemeButtons.findViewById(R.id.btn_six);
        this.sevenButton = applyThemeButtons.findViewById(R.id.btn_seven);
        this.eightButton = applyThemeButtons.findViewById(R.id.btn_eight);
        this.nineButton = applyThemeButtons.findViewById(R.id.btn_nine);
        this.zeroButton = applyThemeButtons.findViewById(R.id.btn_zero);
        this.muteButton = applyThemeButtons.findViewById(R.id.mute);
        this.channelUpButton = applyThemeButtons.findViewById(R.id.chanel_up);
        this.channelDownButton = applyThemeButtons.findViewById(
                R.id.chanel_down);
        this.upDownLayout = applyThemeButtons.findViewById(
                R.id.uz_buttons_layout_up_down);
        this.numbersLayout = applyThemeButtons.findViewById(
                R.id.numbers_layout);
        this.trackpadButton = applyThemeButtons.findViewById(
                R.id.trackpad_btn);
        this.dpadButton = applyThemeButtons.findViewById(R.id.D_Pad);
        this.manageConnectionButton = applyThemeButtons.findViewById(
                R.id.manage_connection);
        this.touchPadButton = applyThemeButtons.findViewById(R.id.touch_pad);
        this.dpadLayout = applyThemeButtons.findViewById(R.id.dpadlo);
        // These buttons go to this fragment's onClick. Power, volume and the key buttons get touch
        // listeners instead.
        this.numpadButton.setOnClickListener(this);
        this.trackpadButton.setOnClickListener(this);
        this.dpadButton.setOnClickListener(this);
        this.manageConnectionButton.setOnClickListener(this);
        this.touchPadButton.setOnClickListener(this);
        // Power is driven by touch, not click. Down broadcasts with the stop flag false, and up
        // (or a cancel) broadcasts it true 150 ms later. Returning true consumes every event, so no click fires.
        this.powerButton.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                Vibrator vibrator = (Vibrator) requireActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
                    vibrator.vibrate(vibrationEffect);
                } else {
                    vibrator.vibrate(100);
                }
                // The action is compared whole, as in the other touch listeners. DOWN starts and
                // UP or CANCEL stops, and other actions only vibrate.
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(
                            getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.power_off_intent_broadcast_intent));
                    // The stop flag is false on press. The delayed broadcast after release sends
                    // the same action with the flag true.
                    intent.putExtra(getResources().getString(
                            com.jalverix.universal.smart.tv.remote.control.R.string.stop_power_off_intent), false);
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            Intent intent = new Intent(getResources().getString(
                                    com.jalverix.universal.smart.tv.remote.control.R.string.power_off_intent_broadcast_intent));
                            intent.putExtra(
                                    getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.stop_power_off_intent),
                                    true);
                            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                        }
                    }, 150);
                }
                return true;
            }
        });
        this.avButton.setOnClickListener(this);
        this.oneButton.setOnClickListener(this);
        this.twoButton.setOnClickListener(this);
        this.threeButton.setOnClickListener(this);
        this.fourButton.setOnClickListener(this);
        this.fiveButton.setOnClickListener(this);
        this.sixButton.setOnClickListener(this);
        this.sevenButton.setOnClickListener(this);
        this.eightButton.setOnClickListener(this);
        this.nineButton.setOnClickListener(this);
        this.zeroButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        this.channelUpButton.setOnClickListener(this);
        this.channelDownButton.setOnClickListener(this);

        // Volume up and volume down share one broadcast action, and the is_volume_down extra picks
        // the direction (false here). On release the stop broadcast goes out 150 ms after
        // ACTION_UP or ACTION_CANCEL. The listener returns true, so no click fires.
        this.volUpButton.setOnTouchListener(new View.OnTouchListener() {


            public boolean onTouch(View view, MotionEvent motionEvent) {
                Vibrator vibrator = (Vibrator) requireActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
                    vibrator.vibrate(vibrationEffect);
                } else {
                    vibrator.vibrate(100);
                }
                // Volume up sends the volume_down_broadcast_intent action with is_volume_down
                // false. The action name is shared with volume down, and only the extra differs.
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(
                            requireActivity().getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.volume_down_broadcast_intent));
                    intent.putExtra(
                            requireActivity().getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.is_volume_down),
                            false);
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Volume up's stop uses the stop_volume_down_broadcast_intent action with
                    // is_volume_down false, while volume down's stop uses
                    // stop_volume_down_broadcast_intent_new with true.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // The stop runnable reads the action from the activity field and
                                // catches any exception, which is printed, not thrown.
                                Intent intent = new Intent(activity.getResources().getString(
                                        com.jalverix.universal.smart.tv.remote.control.R.string.stop_volume_down_broadcast_intent));
                                intent.putExtra(requireActivity().getResources().getString(
                                        com.jalverix.universal.smart.tv.remote.control.R.string.is_volume_down), false);
                                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 150);
                }
                return true;
            }
        });

        this.volDownButton.setOnTouchListener(new View.OnTouchListener() {


            public boolean onTouch(View view, MotionEvent motionEvent) {
                Vibrator vibrator = (Vibrator) requireActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
                    vibrator.vibrate(vibrationEffect);
                } else {
                    vibrator.vibrate(100);
                }
                int action = motionEvent.getAction();
                // Same action as volume up, with is_volume_down true.
                if (action == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(
                            requireActivity().getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.volume_down_broadcast_intent));
                    intent.putExtra(
                            requireActivity().getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.is_volume_down),
                            true);
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    new Handler().postDelayed(new Runnable() {


                        public void run() {
                            Intent intent = new Intent(requireActivity().getResources().getString(
                                    com.jalverix.universal.smart.tv.remote.control.R.string.stop_volume_down_broadcast_intent_new));
                            intent.putExtra(
                                    requireActivity().getResources().getString(com.jalverix.universal.smart.tv.remote.control.R.string.is_volume_down),
                                    true);
                            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
                        }
                    }, 150);
                }
                return true;
            }
        });
        // Back, home, mic, gamepad back and home, play/pause and gamepad center all get both
        // listeners. Keys are sent on touch and the mic acts on click.
        for (int viewId : new int[]{
                R.id.uzback_btn,
                R.id.home_btn,
                R.id.mic_btn,
                R.id.gp_back_btn,
                R.id.gp_home_btn,
                R.id.play_pause_btn,
                R.id.gp_button_center}) {

            bindButtonListeners(applyThemeButtons.findViewById(viewId));
        }
        // The mic button is itself the SpeechOrbView. If an editing session is already active when
        // the view is created, it starts recording right away.
        this.speechOrb = applyThemeButtons.findViewById(
                R.id.mic_btn);
        if (isInputEditing()) {
            startOrbRecording();
        }
        // Applies the stored control mode now, and onResume applies it again on every resume.
        updateLayoutForMode(ControlModeSettings.getControlMode(getActivity()));
        return applyThemeButtons;
    }

    /**
     * Closes the overlay first, because closing still hands the text to imeCallbacks. Only then
     * are the callbacks and info source cleared.
     */
    @Override
    public void onDetach() {
        hideIme();
        this.imeCallbacks = null;
        this.imeInfoSource = null;
        super.onDetach();
    }

    /**
     * Ends any trackpad gesture in progress, so no half-finished gesture carries on after the
     * pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.trackpadView.resetGesture();
    }

    /**
     * Only request code 1, from requestRecordAudioPermission, is handled. Empty results, as from a
     * cancelled request, count as a denial: it logs a warning and the host is told through
     * onImeHidden. On a grant, startVoiceInput runs again and now passes the permission check.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            return;
        }
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Log.w("AtvRemote.RmtInptFrgmnt", "Microphone permission denied.");
            ImeCallbacks imeCallbacks2 = this.imeCallbacks;
            if (imeCallbacks2 != null) {
                imeCallbacks2.onImeHidden();
                return;
            }
            return;
        }
        startVoiceInput();
    }

    /**
     * Re-reads the control mode on every resume, which also resets interactionCount.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLayoutForMode(ControlModeSettings.getControlMode(getActivity()));
    }

    /**
     * Saves the next play/pause code so a recreated fragment continues the play/pause alternation.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("next_play_pause_keycode", this.playPauseKeycode);
    }

    /**
     * The host must implement both ImeCallbacks and ImeInfoSource, or attaching throws
     * ClassCastException. ImeCallbacks is checked first, so a host with neither gets the
     * storeExtractedText message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImeCallbacks) {
            if (context instanceof ImeInfoSource) {
                this.imeCallbacks = (ImeCallbacks) context;
                this.imeInfoSource = (ImeInfoSource) context;
                return;
            }
            throw new ClassCastException(context.toString() + " must implement ImeInfoInterface.");
        }
        throw new ClassCastException(context.toString() + " must implement onStoreExtractedText().");
    }
}
