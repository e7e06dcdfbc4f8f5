/*
 * An EditText that tells the keyboard it accepts committed GIF content and passes any such content
 * to an optional callback. When an input method connects, onCreateInputConnection adds the GIF
 * MIME type to the editor info. It then wraps the connection so that content commits arrive at
 * onCommitContent. That method forwards the content to the callback installed through
 * setMediaCallback.
 */
package io.wondrous.sns.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class MediaEditText extends AppCompatEditText implements InputConnectionCompat.OnCommitContentListener {
    private MediaCallback mediaCallback;
    /**
     * These are the MIME types advertised to the input method in onCreateInputConnection; here
     * only GIF.
     */
    final String[] supportedMimeTypes = {"image/gif"};

    public interface MediaCallback {
        void onContentReceived(InputContentInfoCompat inputContentInfo);
    }

    public MediaEditText(Context context) {
        super(context);
    }

    public MediaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        if (mediaCallback != null){
            mediaCallback.onContentReceived(inputContentInfo);
        }
        // Returns true even when no callback is set, so the content is reported as handled and is
        // simply dropped.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        final InputConnection ic = super.onCreateInputConnection(editorInfo);
        // The types must be on editorInfo before the connection is returned so the input method
        // sees them; the wrapper below routes the resulting commits to onCommitContent.
        EditorInfoCompat.setContentMimeTypes(editorInfo, supportedMimeTypes);

        return InputConnectionCompat.createWrapper(ic, editorInfo, this);
    }

    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }
}
