package io.wondrous.sns.util.download;

import f.b.D;
import f.b.b_2;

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
    D<File> downloadFile(String fileUrl, String filePath, String fileName);


    /**
     * Downloads the file unless it is already present on disk
     *
     * @param fileUrl  url of the file to download
     * @param filePath path to file on disk
     * @param fileName name of the file
     * @return completes once the file is on disk
     */
    b_2 downloadFileCompletable(String fileUrl, String filePath, String fileName);


    /**
     * Unzip compressed file
     *
     * @param filePath     path to compressed file
     * @param decompressTo folder where to decompress zip file
     * @return completes on success, fails otherwise
     */
    b_2 unzip(String filePath, String decompressTo);

    /**
     * Delete a file
     *
     * @param filePath path to file to delete
     * @return was file deleted successfully
     */
    boolean deleteFile(String filePath);
}
