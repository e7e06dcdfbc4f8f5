// Stand-in for Cloud Firestore (not the real Firebase SDK).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.Map;

public class DocumentSnapshot {
  private final DocumentReference reference;
  private final Map<String, Object> data;

  DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
    this.reference = reference;
    this.data = data;
  }

  public boolean exists() {
    return data != null;
  }

  public String getId() {
    return reference.getId();
  }

  public DocumentReference getReference() {
    return reference;
  }

  /** A copy of the fields, or null when the document does not exist. */
  public Map<String, Object> getData() {
    return data == null ? null : new java.util.HashMap<>(data);
  }

  public boolean contains(String field) {
    return data != null && data.containsKey(field);
  }

  /**
   * Looks up the literal key, so "a.b" is not read as a nested field path as Firestore does.
   */
  public Object get(String field) {
    return data == null ? null : data.get(field);
  }

  public String getString(String field) {
    Object value = get(field);
    return value == null ? null : (String) value;
  }

  public Boolean getBoolean(String field) {
    return (Boolean) get(field);
  }

  public Long getLong(String field) {
    Object value = get(field);
    return value == null ? null : ((Number) value).longValue();
  }

  public Double getDouble(String field) {
    Object value = get(field);
    return value == null ? null : ((Number) value).doubleValue();
  }

  public Timestamp getTimestamp(String field) {
    return (Timestamp) get(field);
  }
}
