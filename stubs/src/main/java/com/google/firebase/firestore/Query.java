// Stand-in for Cloud Firestore (not the real Firebase SDK).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
  final FirebaseFirestore firestore;
  final String path;
  final Map<String, Object> equalities;

  Query(FirebaseFirestore firestore, String path, Map<String, Object> equalities) {
    this.firestore = firestore;
    this.path = path;
    this.equalities = equalities;
  }

  public Query whereEqualTo(String field, Object value) {
    Map<String, Object> more = new LinkedHashMap<>(equalities);
    more.put(field, FirebaseFirestore.encode(value));
    return new Query(firestore, path, more);
  }

  public Task<QuerySnapshot> get() {
    List<DocumentSnapshot> found = new ArrayList<>();
    Map<String, Map<String, Object>> documents;
    try {
      documents = firestore.documentsOf(path);
    } catch (Exception e) {
      return Tasks.forException(new FirebaseFirestoreException("Failed to get documents: " + e.getMessage(),
          FirebaseFirestoreException.Code.UNAVAILABLE));
    }
    // Order follows the map, not document ID as in Firestore.
    for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
      boolean matches = true;
      for (Map.Entry<String, Object> condition : equalities.entrySet()) {
        // Objects.equals makes 1 miss a stored 1.0; Firestore compares numbers by value.
        if (!Objects.equals(document.getValue().get(condition.getKey()), condition.getValue())) matches = false;
      }
      if (matches) found.add(new DocumentSnapshot(new DocumentReference(firestore, path + "/" + document.getKey()), document.getValue()));
    }
    return Tasks.forResult(new QuerySnapshot(found));
  }
}
