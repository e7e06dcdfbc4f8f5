/*
 * Downloads each URL on a background thread into a per-subclass folder under the app cache, naming
 * each file by the URL's last path segment. Files already present with nonzero length are reused.
 * Missing or empty ones are fetched over HTTP into a temp file and then copied into place. Any
 * failure drops that URL from the result, so the returned list may be shorter than the input and
 * may not line up with it by index.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.os.AsyncTask;

import com.meetme.util.IoUtils;

import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Downloads the given URLs into a sub directory of the cache directory, reusing files that are
 * already cached and not empty.
 */
@Deprecated
public abstract class FileCacheTask extends AsyncTask<Void, Void, List<File>> {

    private List<String> urls;
    private File cacheDir;

    public FileCacheTask(Context context, String url) {
        this(context, Collections.singletonList(url));
    }

    public FileCacheTask(Context context, List<String> urls) {
        this.urls = urls;
        // cacheDirName() is called from this constructor, before subclass fields are assigned, so
        // it must not depend on them.
        cacheDir = new File(context.getCacheDir(), cacheDirName());

        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    abstract String cacheDirName();

    @Override
    protected List<File> doInBackground(Void... params) {
        List<File> files = new ArrayList<>();
        for (String url : urls) {
            File file = null;
            File destination = null;

            try {

                // With Android's '/' separator, a URL ending in /media/clip.mp4 becomes clip.mp4.
                // Two URLs with the same last segment share one cache file.
                String filename = url.substring(url.lastIndexOf(File.separator) + 1);
                destination = new File(cacheDir, filename);

                boolean download = !destination.exists();

                // A zero-length file counts as missing and is downloaded again.
                if (destination.exists() && destination.length() == 0) {
                    download = true;
                }

                if (download) {
                    File tmp = File.createTempFile("tmp", ".tmp");
                    downloadTo(url, tmp);

                    IoUtils.copy(tmp, destination);
                    tmp.delete();
                }

                file = destination;
            } catch (Exception e) {
                // A partially written destination is removed so a later run does not reuse it.
                if (destination != null && destination.exists()) {
                    destination.delete();
                }
            }

            if (file != null) {
                files.add(file);
            }
        }

        return files;
    }

    private void downloadTo(String url, File destination) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Response response = null;

        FileOutputStream fileOutputStream = null;
        try {
            okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();
            response = httpClient.newCall(request).execute();
            // A non-success response closes the body and throws, and the caller then skips this
            // URL.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected response code " + response.code() + " for " + url);
            }
            fileOutputStream = new FileOutputStream(destination);
            // The whole body is read into memory before it is written.
            fileOutputStream.write(response.body().bytes());
        } finally {
            com.meetme.util.IoUtils.closeQuietly(fileOutputStream);
        }
    }
}
