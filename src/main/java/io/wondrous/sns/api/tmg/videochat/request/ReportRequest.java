/*
 * Gson request body for a report, naming the user under userId and carrying a reportFile string.
 */
package io.wondrous.sns.api.tmg.videochat.request;

import com.google.gson.annotations.SerializedName;

public class ReportRequest {
    @SerializedName("userId")
    String userId;
    @SerializedName("reportFile")
    String reportFile;

    public ReportRequest(String userId, String reportFile) {
        this.userId = userId;
        this.reportFile = reportFile;
    }
}
