// Stand-in for Cloud Storage for Firebase (not the real Firebase SDK): the objects are files under a
// folder of this machine (the temporary folder unless the system property "vidoo.storage" names
// one); a download URL is the file's URL.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
  private static FirebaseStorage instance;

  final File root;

  protected FirebaseStorage(File root) {
    this.root = root;
  }

  public static synchronized FirebaseStorage getInstance() {
    if (instance == null) {
      String folder = System.getProperty("vidoo.storage");
      instance = new FirebaseStorage(folder != null ? new File(folder)
          : new File(System.getProperty("java.io.tmpdir"), "vidoo-storage"));
    }
    return instance;
  }

  public StorageReference getReference() {
    return new StorageReference(this, "");
  }
}
