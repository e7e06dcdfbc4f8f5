// Stand-in for Cloud Storage for Firebase (not the real Firebase SDK): the objects are kept by the local
// server that plays the Firebase back end (system property "vidoo.backend"), under /firebase/storage/<path>;
// a download URL is the server's URL of the object's content.
package com.google.firebase.storage;

public class FirebaseStorage {
  private static FirebaseStorage instance;

  protected FirebaseStorage() {}

  public static synchronized FirebaseStorage getInstance() {
    if (instance == null) {
      instance = new FirebaseStorage();
    }
    return instance;
  }

  public StorageReference getReference() {
    return new StorageReference(this, "");
  }
}
