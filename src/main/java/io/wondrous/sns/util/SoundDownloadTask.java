/*
 * A FileCacheTask for sounds that names its cache directory "SOUNDS" and passes the first
 * resulting file's absolute path to a listener.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.List;

@Deprecated
public class SoundDownloadTask extends FileCacheTask {
    static final String TAG = "H";

    public interface Listener {
        void onSoundFile(String path);
    }

    private Listener listener;

    public SoundDownloadTask(Context context, String url, Listener listener) {
        super(context, url);
        Log.v(TAG, "Getting sound " + url);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(List<File> files) {
        if (listener != null) {
            String absPath = null;
            // A null or empty result still calls the listener, with a null path, so the listener
            // must handle null. Any files after the first are ignored.
            if (files != null && !files.isEmpty()) {
                File f = files.get(0);
                absPath = f.getAbsolutePath();
            }
            listener.onSoundFile(absPath);
        }
    }

    @Override
    String cacheDirName() {
        return "SOUNDS";
    }
}
