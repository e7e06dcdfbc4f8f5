// Stand-in for Cloud Firestore (not the real Firebase SDK).
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.UUID;

public class CollectionReference extends Query {
  CollectionReference(FirebaseFirestore firestore, String path) {
    super(firestore, path, new LinkedHashMap<>());
  }

  public String getId() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public DocumentReference document(String id) {
    // Rejects any slash; Firestore accepts relative paths ending at a document.
    if (id == null || id.isEmpty() || id.contains("/")) throw new IllegalArgumentException("Invalid document id: " + id);
    return new DocumentReference(firestore, path + "/" + id);
  }

  public DocumentReference document() {
    return document(UUID.randomUUID().toString().replace("-", ""));
  }
}
