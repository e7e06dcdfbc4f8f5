// Part of the Firebase stand-in (not the real Firebase SDK): the HTTP link to the local server that
// plays the Firebase back end. Its base URL is the system property "vidoo.backend".
package com.google.firebase;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class LocalBackend {
  private LocalBackend() {}

  /** The base URL of the local server, or null when the setting is absent. */
  public static String baseUrl() {
    String url = System.getProperty("vidoo.backend");
    if (url == null || url.isEmpty()) return null;
    return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
  }

  private static final OkHttpClient client = new OkHttpClient.Builder()
      .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

  /** Sends a request with an optional JSON body and returns the response body; throws on a status of 400 or more. */
  public static String call(String method, String path, String jsonBody) throws IOException {
    return send(method, path, jsonBody == null ? null : RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody));
  }

  /** Sends a request with an optional body and returns the response body; throws on a status of 400 or more. */
  public static String send(String method, String path, RequestBody body) throws IOException {
    String base = baseUrl();
    if (base == null) throw new IOException("no back end: system property vidoo.backend is not set");
    Request request = new Request.Builder().url(base + path).method(method, body).build();
    try (Response response = client.newCall(request).execute()) {
      String text = response.body() == null ? "" : response.body().string();
      if (response.code() >= 400) throw new HttpError(response.code(), text);
      return text;
    }
  }

  /** A response with an error status. */
  public static final class HttpError extends IOException {
    public final int status;
    public final String body;

    public HttpError(int status, String body) {
      super("HTTP " + status + ": " + body);
      this.status = status;
      this.body = body;
    }
  }
}
