package tvremote.proto;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

/**
 * Editing calls named after Android's InputConnection, plus closeConnection, resetConnection and
 * sendKey. getExtractedText takes an extra int.
 */
public interface InputConnectionApi {
    boolean beginBatchEdit();

    boolean commitCompletion(CompletionInfo paramCompletionInfo);

    boolean commitText(CharSequence paramCharSequence, int paramInt);

    void closeConnection();

    void resetConnection();

    boolean deleteSurroundingText(int paramInt1, int paramInt2);

    boolean endBatchEdit();

    boolean finishComposingText();

    int getCursorCapsMode(int paramInt);

    ExtractedText getExtractedText(ExtractedTextRequest paramExtractedTextRequest, int paramInt);

    CharSequence getSelectedText(int paramInt);

    CharSequence getTextAfterCursor(int paramInt1, int paramInt2);

    CharSequence getTextBeforeCursor(int paramInt1, int paramInt2);

    boolean isEditing();

    boolean performEditorAction(int paramInt);

    boolean requestCursorUpdates(int paramInt);

    boolean setComposingRegion(int paramInt1, int paramInt2);

    boolean setComposingText(CharSequence paramCharSequence, int paramInt);

    boolean setSelection(int paramInt1, int paramInt2);

    void sendKey(int paramInt1, int paramInt2);
}
