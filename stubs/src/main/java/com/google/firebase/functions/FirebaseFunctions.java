// Stand-in for Cloud Functions for Firebase (not the real Firebase SDK). A callable function runs on
// the local server: POST <vidoo.backend>/firebase/functions/<name> with {"data": ..., "auth": {"uid",
// "anonymous", "email", "phone", "providers"}} for the signed-in user; the answer is {"result": ...}
// or an error status with {"error": {"status", "message"}}. Maps come back as HashMaps, arrays as
// ArrayLists.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalBackend;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFunctions {
  private static FirebaseFunctions instance;

  protected FirebaseFunctions() {}

  public static synchronized FirebaseFunctions getInstance() {
    if (instance == null) instance = new FirebaseFunctions();
    return instance;
  }

  public HttpsCallableReference getHttpsCallable(String name) {
    return new HttpsCallableReference(this, name);
  }

  /**
   * Posts on the calling thread and returns a finished task; the Firebase SDK returns at once and
   * completes the task later.
   */
  Task<HttpsCallableResult> call(String name, Object data) {
    try {
      JSONObject request = new JSONObject();
      request.put("data", data == null ? JSONObject.NULL : toJson(data));
      FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
      if (user != null) {
        JSONObject auth = new JSONObject();
        auth.put("uid", user.getUid());
        auth.put("anonymous", user.isAnonymous());
        auth.put("email", user.getEmail() == null ? JSONObject.NULL : user.getEmail());
        auth.put("phone", user.getPhoneNumber() == null ? JSONObject.NULL : user.getPhoneNumber());
        auth.put("providers", new JSONArray(user.getProviders()));
        request.put("auth", auth);
      }
      String body = LocalBackend.call("POST", "/firebase/functions/" + name, request.toString());
      Object result = new JSONObject(body).opt("result");
      return Tasks.forResult(new HttpsCallableResult(fromJson(result)));
    } catch (LocalBackend.HttpError e) {
      String message = e.body;
      // Every other status becomes INTERNAL here; Firebase maps each one, such as 403 to
      // PERMISSION_DENIED and 503 to UNAVAILABLE.
      FirebaseFunctionsException.Code code = e.status == 404 ? FirebaseFunctionsException.Code.NOT_FOUND
          : e.status == 401 ? FirebaseFunctionsException.Code.UNAUTHENTICATED : FirebaseFunctionsException.Code.INTERNAL;
      try {
        JSONObject error = new JSONObject(e.body).getJSONObject("error");
        message = error.optString("message", message);
        code = FirebaseFunctionsException.Code.valueOf(error.optString("status", code.name()));
      } catch (JSONException | IllegalArgumentException notStructured) {
        // keep the plain body as message
      }
      return Tasks.forException(new FirebaseFunctionsException(message, code, null));
    } catch (Exception e) {
      return Tasks.forException(new FirebaseFunctionsException(String.valueOf(e.getMessage()),
          FirebaseFunctionsException.Code.UNAVAILABLE, null));
    }
  }

  static Object toJson(Object value) throws JSONException {
    if (value instanceof Map) {
      JSONObject object = new JSONObject();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        object.put(String.valueOf(entry.getKey()), entry.getValue() == null ? JSONObject.NULL : toJson(entry.getValue()));
      }
      return object;
    }
    if (value instanceof Collection) {
      JSONArray array = new JSONArray();
      for (Object item : (Collection<?>) value) array.put(item == null ? JSONObject.NULL : toJson(item));
      return array;
    }
    return value;
  }

  static Object fromJson(Object value) throws JSONException {
    if (value == null || value == JSONObject.NULL) return null;
    if (value instanceof JSONObject) {
      JSONObject object = (JSONObject) value;
      HashMap<String, Object> map = new HashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, fromJson(object.get(key)));
      }
      return map;
    }
    if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
      return list;
    }
    return value;
  }
}
