/*
 * Downloads a URL to a file through an OkHttp client unless a non-empty copy is already on disk,
 * and also extracts zip archives and deletes files. downloadFile defers its work to subscription:
 * the callable either returns the existing File or fetches a ResponseBody, and the map step
 * streams that body to disk through writeResponse, which first creates the directory and empty
 * file in the synchronized createFile. unzip wraps unzipArchive in a Completable and turns a false
 * result into an error. log and logError have empty bodies, so every message passed to them is
 * discarded.
 */
package io.wondrous.sns.util.download;

import io.reactivex.Single;
import io.reactivex.Completable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileDownloader implements FileDownloadApi {

    /**
     * Used for every fetch; calls run with execute, so they block whichever thread subscribes to
     * downloadFile.
     */
    private final OkHttpClient client;

    @Inject
    public FileDownloader(OkHttpClient httpClient) {
        this.client = httpClient;
    }

    /**
     * Synchronized to prevent multiple threads to create a file at the same time
     *
     * @param dirPath  path of the new file
     * @param fileName the name of the file
     * @return true on success
     */
    private synchronized boolean createFile(String dirPath, String fileName) {
        boolean success = false;
        try {

            File file = new File(dirPath);
            // The exists check is needed because mkdirs returns false for a directory that already
            // exists, which would otherwise read as a failure.
            success = file.exists() || file.mkdirs();
            if (success) {
                File newFile = new File(dirPath, fileName);
                // An existing file is kept here; writeResponse then truncates and overwrites it
                // with FileOutputStream.
                if (!newFile.exists()) {
                    success = newFile.createNewFile();
                }
            }
        } catch (IOException e) {
            // Any IOException, for example from createNewFile, leaves success false.
            logError("Create file", e);
        }
        return success;
    }

    /**
     * Helper method to unzip a file
     *
     * @param zipPath path to zipped file
     * @param to      where to unzip to
     */
    private boolean unzipArchive(String zipPath, String to) {
        File archive = new File(zipPath);
        File destinationFile = new File(to);
        // A missing archive returns false at once, which unzip reports as an
        // IllegalArgumentException.
        if (!archive.exists()) {
            return false;
        }
        ZipInputStream zipfile = null;
        try {
            zipfile = new ZipInputStream(new FileInputStream(archive));
            ZipEntry ze;
            byte[] data = new byte[8192];
            // Canonical paths resolve ".." segments. Example: with destination /data/x, the entry
            // "../y" resolves to /data/y and is rejected; the separator suffix also stops /data/xy
            // from passing as a prefix match of /data/x.
            String destinationPath = destinationFile.getCanonicalPath();
            while ((ze = zipfile.getNextEntry()) != null) {
                File unzipFile = new File(destinationFile, ze.getName());
                // reject entries that would end up outside the destination folder
                String unzipPath = unzipFile.getCanonicalPath();
                if (!unzipPath.equals(destinationPath)
                        && !unzipPath.startsWith(destinationPath + File.separator)) {
                    throw new IOException("Zip entry outside of destination: " + ze.getName());
                }
                if (!ze.isDirectory()) {
                    // Parent folders are created here because an archive may list a file without
                    // an earlier entry for its directory.
                    File dir = unzipFile.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream output =
                            new FileOutputStream(unzipFile);


                    int count = 0;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // copies exactly one entry.
                    while ((count = zipfile.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.close();
                } else {
                    unzipFile.mkdirs();
                }
                zipfile.closeEntry();
            }
            log("unzip success from: zipPath = ["
                    + archive.getAbsolutePath()
                    + "], to = ["
                    + destinationFile.getAbsolutePath()
                    + "]");

            // true only after every entry is written; entries extracted before a later failure
            // stay on disk.
            return true;
        } catch (IOException e) {
            logError("unzip error from: zipPath = ["
                    + archive.getAbsolutePath()
                    + "], to = ["
                    + destinationFile.getAbsolutePath()
                    + "]", e);
        } finally {
            // closeQuietly accepts null, which covers a failure in the FileInputStream
            // constructor.
            closeQuietly(zipfile);
        }

        return false;
    }

    @Override
    public Single<File> downloadFile(String fileUrl, String filePath, String fileName) {
        // The path is fixed when downloadFile is called, but the existence check runs only on
        // subscription.
        File file = new File(filePath, fileName);
        return Single.fromCallable(() -> {
            ResponseBody response = null;
            // A zero-length file counts as absent, so an empty leftover is downloaded again.
            if (file.exists() && file.length() > 0) {
                // The file already exists on disk
                return file;
            } else {
                // The file needs to be downloaded
                response = fetchResponse(fileUrl);
            }
            return response;
        })
                .map(client -> {
                    // Despite its name, client here is the callable's result, either the existing
                    // File or the fetched ResponseBody.
                    if (client instanceof File) {
                        log("File already present on disk");
                        return (File) client;
                    } else if (client instanceof ResponseBody) {
                        boolean res = writeResponse((ResponseBody) client, filePath, fileName);
                        if (res) {
                            return file;
                        } else {
                            // A failed write surfaces as an error of the Single rather than as a
                            // null file.
                            throw new IllegalArgumentException("Downloading Failed filename: " + fileName);
                        }
                    } else {
                        throw new IllegalArgumentException("Unexpected result type " + client);
                    }
                });
    }

    @Override
    public Completable downloadFileCompletable(String fileUrl, String filePath, String fileName) {
        // ignoreElement drops the File, keeping only completion or the error.
        return this.downloadFile(fileUrl, filePath, fileName).ignoreElement();
    }


    private ResponseBody fetchResponse(String url) throws IOException {
        Request.Builder req = new Request.Builder();
        req.url(url);

        Request request = req.build();
        // A non-successful HTTP status is reported as an error instead of being written as the file.
        Response response = client.newCall(request).execute();
        // An HTTP error is closed to release the connection before the IOException fails the
        // Single.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected response code " + response.code() + " for " + url);
        }
        // The body is handed to writeResponse, which closes its stream when done.
        return response.body();
    }

    @Override
    public Completable unzip(String zipPath, String to) {
        // The returned true is discarded by Completable.fromCallable; only a thrown exception
        // matters.
        return Completable.fromCallable(() -> {
            if (unzipArchive(zipPath, to)) {
                return true;
            } else {
                throw new IllegalArgumentException("Fail to unzip filePath: " + zipPath);
            }
        });
    }

    @Override
    public boolean deleteFile(String filePath) {
        boolean deleted = false;
        try {
            File file = new File(filePath);
            // delete returns false for a missing file; any exception is logged and also gives
            // false.
            deleted = file.delete();
        } catch (Exception e) {
            logError("Unable to delete file: " + filePath, e);
        }
        return deleted;
    }

    /**
     * Write the response body to disk with the given file name
     *
     * @param body     body to be converted and stored on disk
     * @param filePath path to where file will be stored
     * @param fileName name of the file
     */
    private boolean writeResponse(ResponseBody body, String filePath, String fileName) {

        boolean success = false;
        if (body == null) {
            log("error: body is null");
            return false;
        }
        // Creating the directory and empty file first lets FileOutputStream open the path.
        if (!createFile(filePath, fileName)) {
            log("error: cannot create dir: " + filePath + " fileName: " + fileName);
            return false;
        }
        File file = new File(filePath, fileName);

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[4096];

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);


            // Copies 4096 bytes at a time until read reports end of stream with -1.
            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);
            }

            // A partial write on IOException is deleted so a later downloadFile fetches it again.
            outputStream.flush();
            // Set only after the whole body is written and flushed.
            success = true;

            log("download file success ,path:" + file.getAbsolutePath());
        } catch (IOException e) {
            logError("Write to disk error", e);
            success = false;
            file.delete();
        } finally {
            // Both streams are closed whether or not the copy succeeded.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return success;
    }

    /**
     * Close stream without throwing exception
     */
    private void closeQuietly(Closeable closeable) {
        // Callers may pass null when a stream was never opened.
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            logError("Close", e);
        }
    }

    private void logError(String s, Throwable throwable) {
    }

    private void log(String s) {
    }
}
