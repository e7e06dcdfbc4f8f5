// Stand-in for Cloud Storage for Firebase (not the real Firebase SDK).
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalBackend;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StorageReference {
  final FirebaseStorage storage;
  final String path;

  StorageReference(FirebaseStorage storage, String path) {
    this.storage = storage;
    this.path = path;
  }

  public StorageReference child(String pathString) {
    String child = pathString.replaceAll("^/+|/+$", "");
    return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
  }

  public String getPath() {
    return "/" + path;
  }

  public String getName() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  private String objectPath() {
    return "/firebase/storage/" + path;
  }

  /** Uploads the file that the Uri names (file: of this app) to the bucket on the local server. */
  public UploadTask putFile(Uri uri) {
    try {
      // Only file: URIs are read, whereas Cloud Storage for Firebase also reads content: URIs
      // through the content resolver.
      if (!"file".equals(uri.getScheme())) {
        throw new FileNotFoundException("Cannot read " + uri);
      }
      // The upload runs here on the calling thread before the task exists, unlike Cloud Storage
      // for Firebase, which uploads in the background.
      byte[] data = Files.readAllBytes(new File(uri.getPath()).toPath());
      String type = URLConnection.guessContentTypeFromName(getName());
      LocalBackend.send("PUT", objectPath(), RequestBody.create(
          MediaType.get(type == null ? "application/octet-stream" : type), data));
      return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    } catch (IOException e) {
      return new UploadTask(Tasks.forException(new StorageException("Upload failed: " + e.getMessage(),
          StorageException.ERROR_UNKNOWN)));
    }
  }

  /** Asks the server for the object's metadata; the URL is that of its content. */
  public Task<Uri> getDownloadUrl() {
    try {
      LocalBackend.call("GET", objectPath(), null);
      return Tasks.forResult(Uri.parse(LocalBackend.baseUrl() + objectPath() + "?alt=media"));
    } catch (IOException e) {
      boolean missing = e instanceof LocalBackend.HttpError && ((LocalBackend.HttpError) e).status == 404;
      return Tasks.forException(new StorageException(missing ? "Object does not exist at location." : e.getMessage(),
          missing ? StorageException.ERROR_OBJECT_NOT_FOUND : StorageException.ERROR_UNKNOWN));
    }
  }
}
