// Stand-in for Cloud Firestore (not the real Firebase SDK). Documents live in this process; writes
// reach the snapshot listeners of their document on the main thread. Objects are stored as maps of
// their fields, dates as Timestamps, as the real database stores them.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
  private static FirebaseFirestore instance;

  private final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();
  private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new ConcurrentHashMap<>();

  protected FirebaseFirestore() {}

  public static synchronized FirebaseFirestore getInstance() {
    if (instance == null) instance = new FirebaseFirestore();
    return instance;
  }

  public CollectionReference collection(String path) {
    return new CollectionReference(this, path);
  }

  public DocumentReference document(String path) {
    return new DocumentReference(this, path);
  }

  Task<DocumentSnapshot> read(DocumentReference reference) {
    Map<String, Object> data = documents.get(reference.path);
    return Tasks.forResult(new DocumentSnapshot(reference, data == null ? null : new LinkedHashMap<>(data)));
  }

  Task<Void> write(DocumentReference reference, Map<String, Object> fields, boolean merge) {
    synchronized (this) {
      Map<String, Object> existing = documents.get(reference.path);
      if (merge && existing == null) {
        return Tasks.forException(new FirebaseFirestoreException("No document to update: " + reference.path,
            FirebaseFirestoreException.Code.NOT_FOUND));
      }
      Map<String, Object> next = merge ? new LinkedHashMap<>(existing) : new LinkedHashMap<>();
      next.putAll(fields);
      documents.put(reference.path, next);
    }
    notifyListeners(reference);
    return Tasks.forResult(null);
  }

  Task<Void> remove(DocumentReference reference) {
    documents.remove(reference.path);
    notifyListeners(reference);
    return Tasks.forResult(null);
  }

  Map<String, Map<String, Object>> documentsOf(String collectionPath) {
    Map<String, Map<String, Object>> found = new LinkedHashMap<>();
    String prefix = collectionPath + "/";
    for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
      String rest = entry.getKey().startsWith(prefix) ? entry.getKey().substring(prefix.length()) : null;
      if (rest != null && !rest.contains("/")) found.put(rest, new LinkedHashMap<>(entry.getValue()));
    }
    return found;
  }

  ListenerRegistration listen(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
    listeners.computeIfAbsent(reference.path, path -> new CopyOnWriteArrayList<>()).add(listener);
    Map<String, Object> data = documents.get(reference.path);
    DocumentSnapshot snapshot = new DocumentSnapshot(reference, data == null ? null : new LinkedHashMap<>(data));
    new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(snapshot, null));
    return () -> listeners.get(reference.path).remove(listener);
  }

  private void notifyListeners(DocumentReference reference) {
    List<EventListener<DocumentSnapshot>> registered = listeners.get(reference.path);
    if (registered == null) return;
    Map<String, Object> data = documents.get(reference.path);
    DocumentSnapshot snapshot = new DocumentSnapshot(reference, data == null ? null : new LinkedHashMap<>(data));
    Handler main = new Handler(Looper.getMainLooper());
    for (EventListener<DocumentSnapshot> listener : registered) main.post(() -> listener.onEvent(snapshot, null));
  }

  /** The fields of a map or of an object, as they are stored. */
  @SuppressWarnings("unchecked")
  static Map<String, Object> toMap(Object data) {
    Object encoded = encode(data);
    if (!(encoded instanceof Map)) throw new IllegalArgumentException("Not a document: " + data);
    return (Map<String, Object>) encoded;
  }

  static Object encode(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp
        || value instanceof GeoPoint || value instanceof DocumentReference) {
      return value;
    }
    if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
    if (value instanceof Number) return ((Number) value).longValue();
    if (value instanceof Date) return new Timestamp((Date) value);
    if (value instanceof Enum) return ((Enum<?>) value).name();
    if (value instanceof Map) {
      Map<String, Object> map = new LinkedHashMap<>();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
      return map;
    }
    if (value instanceof Collection) {
      List<Object> list = new ArrayList<>();
      for (Object item : (Collection<?>) value) list.add(encode(item));
      return list;
    }
    Map<String, Object> map = new LinkedHashMap<>();
    for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) continue;
        try {
          field.setAccessible(true);
          map.putIfAbsent(field.getName(), encode(field.get(value)));
        } catch (IllegalAccessException e) {
          throw new IllegalArgumentException(e);
        }
      }
    }
    return map;
  }
}
