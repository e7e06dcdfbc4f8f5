// Stand-in for DeepLinkDispatch's BaseDeepLinkDelegate (not the real library; the served
// deeplinkdispatch 3.1.1 has the entries and parsers but not the delegate): finds the entry that
// matches an activity's intent data in the given parsers and starts what it names, with the link's
// parameters and query as extras.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class BaseDeepLinkDelegate {
  public static final String EXTRA_SUCCESSFUL = "com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL";
  public static final String EXTRA_URI = "com.airbnb.deeplinkdispatch.EXTRA_URI";
  public static final String EXTRA_ERROR_MESSAGE = "com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE";
  public static final String IS_DEEP_LINK = "is_deep_link_flag";

  private final List<? extends Parser> loaders;

  public BaseDeepLinkDelegate(List<? extends Parser> loaders) {
    this.loaders = loaders;
  }

  private DeepLinkEntry findEntry(String uriString) {
    for (Parser loader : loaders) {
      DeepLinkEntry entry = loader.parseUri(uriString);
      if (entry != null) return entry;
    }
    return null;
  }

  public DeepLinkResult dispatchFrom(Activity activity) {
    return dispatchFrom(activity, activity.getIntent());
  }

  public DeepLinkResult dispatchFrom(Activity activity, Intent sourceIntent) {
    Uri uri = sourceIntent.getData();
    if (uri == null) return new DeepLinkResult(false, null, "No Uri in given activity's intent.");
    String uriString = uri.toString();
    DeepLinkEntry entry = findEntry(uriString);
    if (entry == null) return new DeepLinkResult(false, uriString, "No registered entity to handle deep link: " + uriString);
    Bundle parameters = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();
    Map<String, String> pathParameters = entry.getParameters(uriString);
    for (Map.Entry<String, String> parameter : pathParameters.entrySet()) parameters.putString(parameter.getKey(), parameter.getValue());
    for (String name : uri.getQueryParameterNames()) {
      if (!pathParameters.containsKey(name)) parameters.putString(name, uri.getQueryParameter(name));
    }
    parameters.putBoolean(IS_DEEP_LINK, true);
    parameters.putParcelable(IS_DEEP_LINK + "_uri", uri);
    try {
      Class<?> target = entry.getActivityClass();
      if (entry.getType() == DeepLinkEntry.Type.CLASS) {
        Intent intent = new Intent(activity, target);
        fill(intent, sourceIntent, uri, parameters);
        activity.startActivity(intent);
      } else {
        Object made;
        try {
          Method method = target.getMethod(entry.getMethod(), Context.class, Bundle.class);
          made = method.invoke(null, activity, parameters);
        } catch (NoSuchMethodException noBundle) {
          made = target.getMethod(entry.getMethod(), Context.class).invoke(null, activity);
        }
        if (made instanceof TaskStackBuilder) {
          TaskStackBuilder stack = (TaskStackBuilder) made;
          if (stack.getIntentCount() > 0) fill(stack.editIntentAt(stack.getIntentCount() - 1), sourceIntent, uri, parameters);
          stack.startActivities();
        } else if (made instanceof androidx.core.app.TaskStackBuilder) {
          androidx.core.app.TaskStackBuilder stack = (androidx.core.app.TaskStackBuilder) made;
          if (stack.getIntentCount() > 0) fill(stack.editIntentAt(stack.getIntentCount() - 1), sourceIntent, uri, parameters);
          stack.startActivities();
        } else {
          Intent intent = (Intent) made;
          fill(intent, sourceIntent, uri, parameters);
          activity.startActivity(intent);
        }
      }
      return new DeepLinkResult(true, uriString, null);
    } catch (ReflectiveOperationException | RuntimeException e) {
      return new DeepLinkResult(false, uriString, "Could not deep link to method: " + entry.getMethod() + " " + e);
    }
  }

  private static void fill(Intent intent, Intent sourceIntent, Uri uri, Bundle parameters) {
    if (intent.getAction() == null) intent.setAction(sourceIntent.getAction());
    if (intent.getData() == null) intent.setData(uri);
    intent.putExtras(parameters);
  }
}
