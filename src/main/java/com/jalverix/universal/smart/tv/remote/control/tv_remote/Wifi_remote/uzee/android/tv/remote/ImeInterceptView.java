/*
 * Splits each edit the phone's keyboard makes. onCreateInputConnection wraps the EditText's own
 * connection so that eleven of the keyboard's calls go first to the Interceptor and are then
 * applied locally as usual. The Interceptor must be set before the keyboard connects; otherwise
 * the plain connection is returned and nothing is forwarded. All other InputConnection calls, such
 * as commitContent or getTextBeforeCursor, go only to the local field. The other public methods
 * steer the keyboard through InputMethodManager and copy the TV editor's settings onto this field.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The phone-side mirror of the TV's text field: what the phone's keyboard does to it is also handed
 * to the Interceptor, which sends it on to the TV.
 */
public class ImeInterceptView extends EditText {

    /**
     * The wrapper ignores these return values; the keyboard sees the local EditText's result.
     */
    public interface Interceptor {
        boolean beginBatchEdit();

        boolean clearMetaKeyStates(int states);

        void closeConnection();

        boolean commitCompletion(CompletionInfo completionInfo);

        boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts);

        boolean commitCorrection(CorrectionInfo correctionInfo);

        boolean commitText(CharSequence text, int newCursorPosition);

        boolean deleteSurroundingText(int beforeLength, int afterLength);

        boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength);

        boolean endBatchEdit();

        boolean finishComposingText();

        int getCursorCapsMode(int reqModes);

        ExtractedText getExtractedText(ExtractedTextRequest request, int flags);

        Handler getHandler();

        CharSequence getSelectedText(int flags);

        CharSequence getTextAfterCursor(int length, int flags);

        CharSequence getTextBeforeCursor(int length, int flags);

        boolean performContextMenuAction(int id);

        boolean performEditorAction(int editorAction);

        boolean performPrivateCommand(String action, Bundle data);

        boolean reportFullscreenMode(boolean enabled);

        boolean requestCursorUpdates(int cursorUpdateMode);

        boolean sendKeyEvent(KeyEvent event);

        boolean setComposingRegion(int start, int end);

        boolean setComposingText(CharSequence text, int newCursorPosition);

        boolean setSelection(int start, int end);
    }

    private Interceptor interceptor;
    private EditorInfo editorInfo;

    public ImeInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /** The TV's editor settings (input type, action) shape the phone's keyboard. */
    public void setEditorInfo(EditorInfo editorInfo) {
        this.editorInfo = editorInfo;
        // A null info changes nothing, so the field keeps its previous input type and IME options.
        if (editorInfo != null) {
            // Taking the TV editor's inputType and imeOptions makes the phone keyboard offer the
            // same kind of keys and action button, for example a number pad for a numeric field.
            setInputType(editorInfo.inputType);
            setImeOptions(editorInfo.imeOptions);
        }
    }

    public void showKeyboard() {
        // Focus comes first because the keyboard is shown for the focused view.
        requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(this, 0);
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null while the view is detached, and then nothing is hidden.
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void displayCompletions(CompletionInfo[] completions) {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Puts the TV's suggestions into the phone keyboard's candidate list, for keyboards that
        // display app completions.
        manager.displayCompletions(this, completions);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The EditText's own connection is created first; it keeps the local text in step.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // With no interceptor yet, or no connection from EditText, the connection is returned
        // unwrapped, and edits over it stay local.
        if (connection == null || interceptor == null) {
            return connection;
        }
        // Passing true makes the wrapper mutable, so its target can later be swapped with
        // setTarget. Each override forwards to the interceptor before calling super, so the TV
        // sees the edit while the keyboard gets the local result.
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean beginBatchEdit() {
                interceptor.beginBatchEdit();
                return super.beginBatchEdit();
            }

            @Override
            public boolean endBatchEdit() {
                interceptor.endBatchEdit();
                return super.endBatchEdit();
            }

            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // commitText("a", 1) reaches the interceptor as ("a", 1) and then inserts "a"
                // locally.
                interceptor.commitText(text, newCursorPosition);
                return super.commitText(text, newCursorPosition);
            }

            @Override
            public boolean commitCompletion(CompletionInfo text) {
                interceptor.commitCompletion(text);
                return super.commitCompletion(text);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Lengths pass through unchanged, so deleting one character before the cursor
                // reaches the interceptor as (1, 0).
                interceptor.deleteSurroundingText(beforeLength, afterLength);
                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean setComposingText(CharSequence text, int newCursorPosition) {
                interceptor.setComposingText(text, newCursorPosition);
                return super.setComposingText(text, newCursorPosition);
            }

            @Override
            public boolean setComposingRegion(int start, int end) {
                interceptor.setComposingRegion(start, end);
                return super.setComposingRegion(start, end);
            }

            @Override
            public boolean finishComposingText() {
                interceptor.finishComposingText();
                return super.finishComposingText();
            }

            @Override
            public boolean setSelection(int start, int end) {
                interceptor.setSelection(start, end);
                return super.setSelection(start, end);
            }

            @Override
            public boolean performEditorAction(int editorAction) {
                interceptor.performEditorAction(editorAction);
                return super.performEditorAction(editorAction);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Key events go the same way, for example when a keyboard sends delete as a key
                // event. The interceptor receives the KeyEvent itself.
                interceptor.sendKeyEvent(event);
                return super.sendKeyEvent(event);
            }
        };
    }
}
