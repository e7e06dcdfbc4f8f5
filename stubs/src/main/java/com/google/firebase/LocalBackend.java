// Part of the Firebase stand-in (not the real Firebase SDK): the HTTP link to the local server that
// plays the Firebase back end. Its base URL is the system property "vidoo.backend".
package com.google.firebase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class LocalBackend {
  private LocalBackend() {}

  /** The base URL of the local server, or null when the setting is absent. */
  public static String baseUrl() {
    String url = System.getProperty("vidoo.backend");
    if (url == null || url.isEmpty()) return null;
    return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
  }

  /** Sends a request with an optional JSON body and returns the response body; throws on a status of 400 or more. */
  public static String call(String method, String path, String jsonBody) throws IOException {
    String base = baseUrl();
    if (base == null) throw new IOException("no back end: system property vidoo.backend is not set");
    HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
    connection.setRequestMethod(method);
    connection.setConnectTimeout(10000);
    connection.setReadTimeout(30000);
    if (jsonBody != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
      }
    }
    int status = connection.getResponseCode();
    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
    String body = "";
    if (in != null) {
      try (InputStream stream = in) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = stream.read(chunk)) != -1) buffer.write(chunk, 0, read);
        body = buffer.toString("UTF-8");
      }
    }
    if (status >= 400) throw new HttpError(status, body);
    return body;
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
