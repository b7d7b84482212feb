/*
 * Declares a contract for driving a text editor: committing, composing, deleting, selection,
 * cursor caps and batch-edit calls. It also carries connection lifecycle calls and a raw key
 * sender. Callers use these methods without seeing how implementations carry them out.
 * closeConnection, resetConnection and sendKey return nothing, so no success result from them
 * reaches the caller.
 */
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

    boolean commitCompletion(CompletionInfo completionInfo);

    boolean commitText(CharSequence text, int newCursorPosition);

    void closeConnection();

    void resetConnection();

    boolean deleteSurroundingText(int beforeLength, int afterLength);

    boolean endBatchEdit();

    boolean finishComposingText();

    int getCursorCapsMode(int reqModes);

    ExtractedText getExtractedText(ExtractedTextRequest request, int flags);

    CharSequence getSelectedText(int flags);

    CharSequence getTextAfterCursor(int length, int flags);

    CharSequence getTextBeforeCursor(int length, int flags);

    boolean isEditing();

    boolean performEditorAction(int editorAction);

    boolean requestCursorUpdates(int cursorUpdateMode);

    boolean setComposingRegion(int start, int end);

    boolean setComposingText(CharSequence text, int newCursorPosition);

    boolean setSelection(int start, int end);

    void sendKey(int keyCode, int action);
}
