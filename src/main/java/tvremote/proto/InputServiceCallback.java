/*
 * Declares the events a listener receives from the input service. These cover start and stop,
 * editor start with its EditorInfo and ExtractedText, text, completions, composing and commit
 * updates, and cursor and modifier changes. They also cover key up and down, volume, power,
 * status, device info, raw data, notifications, disconnects and session resets. Several text
 * events pair a long id with their payload, and key events pass the key code as a byte.
 */
package tvremote.proto;

import android.os.Bundle;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import java.util.Map;

public interface InputServiceCallback {
    void onAppCommand(int focusChange, Bundle paramBundle);

    void onCommandReceived(int cmdNumber, String packageName, ClientInfo client);

    void notifyStopped();

    void notifyStarted();

    void onEditorStarted(EditorInfo paramEditorInfo, boolean paramBoolean1, ExtractedText paramExtractedText, boolean paramBoolean2);

    void onTextReceived(String paramString);

    void onCompletionsReceived(CompletionInfo[] paramArrayOfCompletionInfo);

    void onTextUpdated(long idx, CharSequence charSeq);

    void onCursorMoved(int cursorPosition);

    void onModifierChanged(byte modifierState);

    void onComposingReceived(long id, CharSequence where);

    void onDisconnected();

    void onStatusUpdate(StatusUpdate next);

    void onDataReceived(String name, int type, int size, byte[] content);

    void onVolumeChanged(int volume);

    void onDeviceInfoReceived(String name, String model, int width, int height, Map packages);

    void onSelectionAck(long id, int value);

    void onExtractedTextReceived(long id, ExtractedText paramExtractedText);

    void onCommitReceived(long id, CharSequence where);

    void onPowerStateChanged(boolean paramBoolean);

    void onKeyUp(byte keyCode);

    void onKeyDown(byte keyCode);

    void onNotifyReceived(String name, int type);

    void onSessionReset();
}
