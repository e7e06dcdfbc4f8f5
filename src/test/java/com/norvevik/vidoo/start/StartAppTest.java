/*
 * Runs the whole app under Robolectric with native graphics against a local back end. The custom
 * runner starts the server and sets vidoo.backend before each test's application is created, then
 * restores the property and stops the server afterwards. The test finds the launcher activity in
 * the manifest, starts it, and runs the main looper through settle until it starts another
 * activity. Each screen is printed and saved through show and walk. A next screen that fails to
 * open is reported on the console instead of failing the test.
 */
package com.norvevik.vidoo.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import localserver.LocalServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program as its users would: the local back end, the manifest's application, the launcher
 * activity and the screen it forwards to. Prints what each screen shows and saves a PNG of it (system
 * property start.png, default app/target/start-screen.png). Command: see README, "Start".
 */
@RunWith(StartAppTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /** Starts the local back end and points the app at it (vidoo.backend) before the application is created. */
    public static class Runner extends RobolectricTestRunner {
        /**
         * Started in beforeTest and stopped in finallyAfterTest, so each server lives for one
         * test.
         */
        private LocalServer server;
        /**
         * The value vidoo.backend had before the test, or null if it was unset; finallyAfterTest
         * puts it back.
         */
        private String previousBackend;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            // Port 0 is passed to LocalServer.start; the URL actually used is read back from
            // baseUrl.
            server = LocalServer.start(0);
            // The property must be set before super.beforeTest sets up the sandbox's application,
            // so the app's config sees the local server from the start. System.setProperty returns
            // the earlier value, which is kept here.
            previousBackend = System.setProperty("vidoo.backend", server.baseUrl());
            System.out.println("local back end: " + server.baseUrl());
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        @Override
        protected void finallyAfterTest(FrameworkMethod method) {
            super.finallyAfterTest(method);
            // The property is restored to its earlier value, or cleared if there was none, so
            // later tests in the JVM see what was there before.
            if (previousBackend == null) System.clearProperty("vidoo.backend");
            else System.setProperty("vidoo.backend", previousBackend);
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The query is limited to the app's own package, and the first matching activity is taken
        // as the launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertTrue("no launcher activity in the manifest", !launchers.isEmpty());
        String launcherName = launchers.get(0).activityInfo.name;
        Class<? extends Activity> launcher = activityClass(launcherName);

        // The launcher receives the same MAIN/LAUNCHER intent it was resolved from.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // settle runs before the launcher's screen is printed, so show sees whatever state the
        // launcher reached while the looper ran.
        Intent next = settle();
        assertNotNull(activity);
        // The PNG path defaults to target/start-screen.png under the basedir property, or under
        // the working directory when basedir is unset.
        String png = System.getProperty("start.png",
                new File(System.getProperty("basedir", "."), "target/start-screen.png").getPath());
        assertTrue("the launcher shows nothing", show(activity, png) > 0);

        // A launcher that starts nothing within the wait ends the test after its own screen.
        if (next == null) return;
        // An implicit intent has no component, so its target is found through the package manager.
        String nextName = next.getComponent() != null ? next.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        Class<? extends Activity> nextClass = activityClass(nextName);
        try {
            Activity nextActivity = Robolectric.buildActivity(nextClass, next).setup().get();
            settle();
            // The regex replaces a trailing .png, or appends at the end when there is none. For
            // example, start-screen.png becomes start-screen-next.png, and shot becomes
            // shot-next.png.
            show(nextActivity, png.replaceFirst("(\\.png)?$", "-next.png"));
        } catch (RuntimeException | LinkageError e) {
            System.out.println("\nnext screen " + nextName + " failed to open: " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    /** Runs the main looper (and waits for background schedulers) until an activity is started or 5 s pass. */
    private static Intent settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Each of up to 50 rounds advances the main looper by 500 ms, then sleeps 100 ms of real
        // time. It returns the first started intent; the maximum is 25 s of looper time and 5 s of
        // sleeping.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    /** Prints the screen's visible texts and controls, saves its PNG; returns the number of visible views. */
    private static int show(Activity activity, String png) throws IOException {
        System.out.println("\n== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        // Only views in the activity's window count toward the returned number; the dialog's views
        // are printed but not counted.
        int shown = walk(decor, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is used only while it is still showing, so a dismissed one is neither
        // printed nor drawn.
        View dialogDecor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogDecor != null) {
            System.out.println("  dialog:");
            walk(dialogDecor, "    ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        // Bitmap.createBitmap rejects a zero width or height, so a decor view that was never laid
        // out still gives a 1x1 image.
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogDecor != null) { // drawn on top, centred, over a dimmed screen, as the window manager shows it
            canvas.drawColor(0x99000000);
            // The canvas is shifted so the dialog's centre meets the screen's centre. For example,
            // a 1080-wide screen and a 900-wide dialog give a horizontal offset of 90.
            canvas.translate((width - dialogDecor.getWidth()) / 2f, (height - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        File file = new File(png);
        // Parent directories of the absolute path are created before the file is written.
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
        return shown;
    }

    private static int walk(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree adds
        // nothing to the count or the output.
        if (!view.isShown()) return 0;
        int shown = 1;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still print their
            // prompt.
            CharSequence words = text.getText().length() > 0 ? text.getText() : text.getHint();
            // && binds tighter than ||, so a clickable TextView is printed even with no words,
            // showing empty quotes.
            if (words != null && words.length() > 0 || view.isClickable()) {
                System.out.println(indent + view.getClass().getSimpleName() + idName(view) + ": \"" + (words == null ? "" : words) + "\"");
            }
        } else if (view.isClickable() || view.getContentDescription() != null) {
            // Views other than TextViews are printed only if they are clickable or carry a content
            // description.
            System.out.println(indent + view.getClass().getSimpleName() + idName(view)
                    + (view.getContentDescription() != null ? ": \"" + view.getContentDescription() + "\"" : "")
                    + (view.isClickable() ? " (control)" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) shown += walk(group.getChildAt(i), indent);
        }
        return shown;
    }

    private static String idName(View view) {
        // Views without an id print no name. An id with no resource entry makes the lookup throw,
        // and such a view also prints none.
        if (view.getId() == View.NO_ID) return "";
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
