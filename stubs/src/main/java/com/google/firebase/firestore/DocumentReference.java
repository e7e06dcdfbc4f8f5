// Stand-in for Cloud Firestore (not the real Firebase SDK).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
  final FirebaseFirestore firestore;
  final String path;

  DocumentReference(FirebaseFirestore firestore, String path) {
    this.firestore = firestore;
    this.path = path;
  }

  public String getId() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public String getPath() {
    return path;
  }

  public CollectionReference collection(String name) {
    return new CollectionReference(firestore, path + "/" + name);
  }

  public Task<DocumentSnapshot> get() {
    return firestore.read(this);
  }

  public Task<Void> set(Object data) {
    return firestore.write(this, FirebaseFirestore.toMap(data), false);
  }

  /**
   * Keys are stored as given, so "a.b" makes one top-level field; Firestore reads dots in update
   * keys as nested field paths.
   */
  public Task<Void> update(Map<String, Object> fields) {
    return firestore.write(this, FirebaseFirestore.toMap(fields), true);
  }

  public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
    Map<String, Object> fields = new LinkedHashMap<>();
    fields.put(field, value);
    for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
    return update(fields);
  }

  public Task<Void> delete() {
    return firestore.remove(this);
  }

  public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
    return firestore.listen(this, listener);
  }
}
