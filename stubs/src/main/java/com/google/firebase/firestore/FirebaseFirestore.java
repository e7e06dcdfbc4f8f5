// Stand-in for Cloud Firestore (not the real Firebase SDK). Documents live on the local server when
// the system property "vidoo.backend" names it (<vidoo.backend>/firebase/documents/<collection>/<id>:
// GET, PUT = set, PATCH = merge, DELETE; GET <collection> lists), else in this process. Objects are
// stored as maps of their fields, dates as Timestamps, as the real database stores them. Snapshot
// listeners hear of writes made here at once and of others' writes within a second, on the main
// thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalBackend;
import com.google.firebase.Timestamp;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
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
  private final Map<String, List<Runnable>> listeners = new ConcurrentHashMap<>();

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

  /**
   * Fetches on the calling thread and returns a task that is already complete, whereas Firestore
   * returns at once and completes the task later.
   */
  Task<DocumentSnapshot> read(DocumentReference reference) {
    try {
      Map<String, Object> data = fetch(reference.path);
      return Tasks.forResult(new DocumentSnapshot(reference, data));
    } catch (IOException | JSONException e) {
      return Tasks.forException(new FirebaseFirestoreException("Failed to get document: " + e.getMessage(),
          FirebaseFirestoreException.Code.UNAVAILABLE));
    }
  }

  /** The document's fields, or null when it does not exist. */
  private Map<String, Object> fetch(String path) throws IOException, JSONException {
    if (LocalBackend.baseUrl() == null) {
      Map<String, Object> data = documents.get(path);
      return data == null ? null : new LinkedHashMap<>(data);
    }
    try {
      JSONObject answer = new JSONObject(LocalBackend.call("GET", "/firebase/documents/" + path, null));
      return answer.optBoolean("exists", true) ? fromJson(answer.getJSONObject("data")) : null;
    } catch (LocalBackend.HttpError e) {
      if (e.status == 404) return null;
      throw e;
    }
  }

  Task<Void> write(DocumentReference reference, Map<String, Object> fields, boolean merge) {
    if (LocalBackend.baseUrl() != null) {
      try {
        LocalBackend.call(merge ? "PATCH" : "PUT", "/firebase/documents/" + reference.path, toJson(fields).toString());
      } catch (LocalBackend.HttpError e) {
        return Tasks.forException(new FirebaseFirestoreException(e.body, e.status == 404
            ? FirebaseFirestoreException.Code.NOT_FOUND : FirebaseFirestoreException.Code.INVALID_ARGUMENT));
      } catch (IOException | JSONException e) {
        return Tasks.forException(new FirebaseFirestoreException(String.valueOf(e.getMessage()),
            FirebaseFirestoreException.Code.UNAVAILABLE));
      }
      notifyListeners(reference);
      return Tasks.forResult(null);
    }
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
    if (LocalBackend.baseUrl() != null) {
      try {
        LocalBackend.call("DELETE", "/firebase/documents/" + reference.path, null);
      } catch (IOException e) {
        return Tasks.forException(new FirebaseFirestoreException(String.valueOf(e.getMessage()),
            FirebaseFirestoreException.Code.UNAVAILABLE));
      }
    }
    documents.remove(reference.path);
    notifyListeners(reference);
    return Tasks.forResult(null);
  }

  Map<String, Map<String, Object>> documentsOf(String collectionPath) throws IOException, JSONException {
    Map<String, Map<String, Object>> found = new LinkedHashMap<>();
    if (LocalBackend.baseUrl() != null) {
      JSONArray list = new JSONObject(LocalBackend.call("GET", "/firebase/documents/" + collectionPath, null)).getJSONArray("documents");
      for (int i = 0; i < list.length(); i++) {
        found.put(list.getJSONObject(i).getString("id"), fromJson(list.getJSONObject(i).getJSONObject("data")));
      }
      return found;
    }
    String prefix = collectionPath + "/";
    for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
      String rest = entry.getKey().startsWith(prefix) ? entry.getKey().substring(prefix.length()) : null;
      if (rest != null && !rest.contains("/")) found.put(rest, new LinkedHashMap<>(entry.getValue()));
    }
    return found;
  }

  ListenerRegistration listen(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
    Handler main = new Handler(Looper.getMainLooper());
    String[] last = new String[1];
    Runnable check = () -> {
      synchronized (last) {
      try {
        Map<String, Object> data = fetch(reference.path);
        String seen = String.valueOf(data);
        if (!seen.equals(last[0])) {
          last[0] = seen;
          main.post(() -> listener.onEvent(new DocumentSnapshot(reference, data), null));
        }
      } catch (IOException | JSONException e) {
        // Polling goes on after an error, so later snapshots may still arrive; Firestore sends
        // nothing more to a listener once it has reported an error.
        main.post(() -> listener.onEvent(null, new FirebaseFirestoreException(String.valueOf(e.getMessage()),
            FirebaseFirestoreException.Code.UNAVAILABLE)));
      }
      }
    };
    listeners.computeIfAbsent(reference.path, path -> new CopyOnWriteArrayList<>()).add(check);
    ScheduledFuture<?> polling = LocalBackend.baseUrl() == null ? null : poller().scheduleWithFixedDelay(check, 1, 1, TimeUnit.SECONDS);
    check.run();
    return () -> {
      listeners.get(reference.path).remove(check);
      if (polling != null) polling.cancel(false);
    };
  }

  private static ScheduledExecutorService pollerExecutor;

  private static synchronized ScheduledExecutorService poller() {
    if (pollerExecutor == null) {
      pollerExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firestore-listeners");
        thread.setDaemon(true);
        return thread;
      });
    }
    return pollerExecutor;
  }

  private void notifyListeners(DocumentReference reference) {
    List<Runnable> registered = listeners.get(reference.path);
    if (registered != null) for (Runnable check : registered) check.run();
  }

  static JSONObject toJson(Map<String, Object> fields) throws JSONException {
    JSONObject object = new JSONObject();
    for (Map.Entry<String, Object> entry : fields.entrySet()) object.put(entry.getKey(), toJsonValue(entry.getValue()));
    return object;
  }

  @SuppressWarnings("unchecked")
  private static Object toJsonValue(Object value) throws JSONException {
    if (value == null) return JSONObject.NULL;
    if (value instanceof Timestamp) {
      return new JSONObject().put("seconds", ((Timestamp) value).getSeconds()).put("nanoseconds", ((Timestamp) value).getNanoseconds());
    }
    if (value instanceof GeoPoint) {
      return new JSONObject().put("latitude", ((GeoPoint) value).getLatitude()).put("longitude", ((GeoPoint) value).getLongitude());
    }
    // A reference is stored as its path, so one read back from the server is a plain String;
    // Firestore gives back a DocumentReference.
    if (value instanceof DocumentReference) return ((DocumentReference) value).path;
    if (value instanceof Map) return toJson((Map<String, Object>) value);
    if (value instanceof List) {
      JSONArray array = new JSONArray();
      for (Object item : (List<Object>) value) array.put(toJsonValue(item));
      return array;
    }
    return value;
  }

  static Map<String, Object> fromJson(JSONObject object) throws JSONException {
    Map<String, Object> map = new LinkedHashMap<>();
    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
      String key = keys.next();
      map.put(key, fromJsonValue(object.get(key)));
    }
    return map;
  }

  private static Object fromJsonValue(Object value) throws JSONException {
    if (value == JSONObject.NULL) return null;
    if (value instanceof JSONObject) {
      JSONObject object = (JSONObject) value;
      // Any stored map with exactly these two keys is read back as a Timestamp, and a
      // latitude/longitude pair as a GeoPoint; Firestore keeps such maps as maps.
      if (object.length() == 2 && object.has("seconds") && object.has("nanoseconds")) {
        return new Timestamp(object.getLong("seconds"), object.getInt("nanoseconds"));
      }
      if (object.length() == 2 && object.has("latitude") && object.has("longitude")) {
        return new GeoPoint(object.getDouble("latitude"), object.getDouble("longitude"));
      }
      return fromJson(object);
    }
    if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) list.add(fromJsonValue(array.get(i)));
      return list;
    }
    if (value instanceof Integer) return ((Integer) value).longValue();
    if (value instanceof Float) return ((Float) value).doubleValue();
    return value;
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
      // Non-string keys are turned into strings here; Firestore rejects maps whose keys are not
      // strings.
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
      return map;
    }
    if (value instanceof Collection) {
      List<Object> list = new ArrayList<>();
      for (Object item : (Collection<?>) value) list.add(encode(item));
      return list;
    }
    // Every non-static, non-transient field is stored under its own name, private ones included,
    // and a subclass field wins over a same-named superclass field; Firestore maps only public
    // fields and getters.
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
