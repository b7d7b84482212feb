/*
 * Declares a source for an editor's current ExtractedText and EditorInfo.
 */
package tvremote.proto;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

public abstract interface ImeInfoSource {
    public abstract ExtractedText getExtractedText();

    public abstract EditorInfo getEditorInfo();
}
