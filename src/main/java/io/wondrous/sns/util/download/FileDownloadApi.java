package io.wondrous.sns.util.download;

import io.reactivex.Single;
import io.reactivex.Completable;

import java.io.File;

/**
 * File download and unzip operations used by the download utilities.
 */
public interface FileDownloadApi {

    /**
     * Downloads the file unless it is already present on disk
     *
     * @param fileUrl  url of the file to download
     * @param filePath path to file on disk
     * @param fileName name of the file
     * @return the file on disk
     */
    Single<File> downloadFile(String fileUrl, String filePath, String fileName);


    /**
     * Downloads the file unless it is already present on disk
     *
     * @param fileUrl  url of the file to download
     * @param filePath path to file on disk
     * @param fileName name of the file
     * @return completes once the file is on disk
     */
    Completable downloadFileCompletable(String fileUrl, String filePath, String fileName);


    /**
     * Unzip compressed file
     *
     * @param filePath     path to compressed file
     * @param decompressTo folder where to decompress zip file
     * @return completes on success, fails otherwise
     */
    Completable unzip(String filePath, String decompressTo);

    /**
     * Delete a file
     *
     * @param filePath path to file to delete
     * @return was file deleted successfully
     */
    boolean deleteFile(String filePath);
}
