// Stand-in for Cloud Storage for Firebase (not the real Firebase SDK).
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

  File file() {
    return new File(storage.root, path);
  }

  /** Copies the file that the Uri names (file: or content: of this app) into the bucket. */
  public UploadTask putFile(Uri uri) {
    File target = file();
    try {
      target.getParentFile().mkdirs();
      InputStream in;
      if ("file".equals(uri.getScheme())) {
        in = new java.io.FileInputStream(uri.getPath());
      } else {
        throw new FileNotFoundException("Cannot read " + uri);
      }
      try (InputStream source = in; OutputStream out = new FileOutputStream(target)) {
        byte[] chunk = new byte[8192];
        int read;
        while ((read = source.read(chunk)) != -1) {
          out.write(chunk, 0, read);
        }
      }
      return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    } catch (IOException e) {
      return new UploadTask(Tasks.forException(new StorageException("Upload failed: " + e.getMessage(),
          StorageException.ERROR_UNKNOWN)));
    }
  }

  public Task<Uri> getDownloadUrl() {
    File file = file();
    if (!file.isFile()) {
      return Tasks.forException(new StorageException("Object does not exist at location.",
          StorageException.ERROR_OBJECT_NOT_FOUND));
    }
    return Tasks.forResult(Uri.fromFile(file));
  }
}
