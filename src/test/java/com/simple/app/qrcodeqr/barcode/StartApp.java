/*
 * main runs Boot through JUnitCore, so Robolectric builds the app inside a plain Java process,
 * with the product server started before and stopped after. The server's URL goes into
 * product.server.url only when none is given, and this happens before Robolectric starts.
 * Boot.boot turns the other properties into an intent and a camera grant, then loops: build the
 * screen, idle, print its texts through the recursive texts(), and take the next activity the
 * application started. The last screen's decor view is printed and drawn, together with any dialog
 * it owns.
 */
package com.simple.app.qrcodeqr.barcode;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.server.ProductServer;

/**
 * Starts the app under Robolectric as a phone would: the manifest's Application, then its launcher
 * activity, following each screen that starts the next until one starts none (on the language
 * choice it taps the start button, as the user would). Prints each
 * screen's name and visible texts (and those of a dialog over the last one) and writes
 * target/start/screen.png of the last one. The product stand-in server (stubs/app/server) runs on
 * stubs/app/server/products.tsv for the whole run.
 * Options (system properties; empty counts as not given): start.activity = another activity to
 * start instead; start.extra = key=value for its intent; start.file = a file handed to it as a
 * shared image (ACTION_SEND, image/*, EXTRA_STREAM); camera.image = the picture the camera sees
 * (CAMERA is granted and the scan preview's surface raised, as on a phone); server.config = the
 * server-config JSON file; product.server.url = another product server.
 * Run with: mvn -q test-compile exec:exec@start
 */
public final class StartApp {
    public static void main(String[] args) throws Exception {
        ProductServer server = new ProductServer(new File("stubs/app/server/products.tsv"));
        if (System.getProperty("product.server.url", "").isEmpty()) {
            System.setProperty("product.server.url", server.url());
        }
        Result r = new JUnitCore().run(Boot.class);
        // JUnitCore records failures in the Result rather than throwing, so the server is stopped
        // whether or not the boot passed.
        server.stop();
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit status is 0 only when every test passed, else 1.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Boot {
        @Test
        public void boot() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String other = System.getProperty("start.activity", "");
            if (!other.isEmpty()) {
                // A leading dot means a class in the app's package: with package com.example,
                // ".Main" becomes "com.example.Main". Any other value is taken as a full class
                // name.
                intent = new Intent().setClassName(app, other.startsWith(".") ? app.getPackageName() + other : other);
                String extra = System.getProperty("start.extra", "");
                // Splits at the first '=': "a=b=c" gives key "a" and value "b=c". A value without
                // '=' adds no extra.
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
                String file = System.getProperty("start.file", "");
                if (!file.isEmpty()) {
                    intent.setAction(Intent.ACTION_SEND).setType("image/*")
                            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file).getAbsoluteFile()));
                }
            }
            boolean camera = !System.getProperty("camera.image", "").isEmpty();
            if (camera) {
                // Granted before the first screen is built, so its first permission check already
                // finds CAMERA.
                shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            }
            Activity activity = null;
            // Ends when a screen starts no further activity, or after 12 screens, so screens that
            // start each other in a cycle cannot run forever.
            for (int screen = 0; intent != null && screen < 12; screen++) {
                Class<? extends Activity> cls =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                // Idle the looper (Splash's delays pass) and give background work, such as decoding a
                // shared image, time to post its result.
                for (int i = 0; i < 20; i++) {
                    // 20 rounds of 500 ms looper time and 100 ms of real sleep give 10 s for
                    // posted delays and at least 2 s for background threads.
                    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                    Thread.sleep(100);
                    // The phone's display creates the scan preview's surface once it shows.
                    SurfaceView preview = activity.findViewById(R.id.preview_view);
                    // Runs only in the first round, so each surface callback gets surfaceCreated
                    // once per screen. The list is copied so that a callback which adds or removes
                    // callbacks does not disturb the loop.
                    if (camera && i == 0 && preview != null && preview.isShown()) {
                        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
                            c.surfaceCreated(preview.getHolder());
                        }
                    }
                }
                System.out.println("== " + cls.getName() + (activity.isFinishing() ? " (finished)" : ""));
                StringBuilder texts = new StringBuilder();
                texts(activity.getWindow().getDecorView(), texts);
                System.out.print(texts);
                // Takes the next intent from the application's started-activity queue. Each call
                // consumes one and returns null when none is left.
                intent = shadowOf(app).getNextStartedActivity();
                // The language choice waits for the user: tap its start button as the user would.
                View start = activity.findViewById(R.id.iv_start);
                if (intent == null && start != null && start.isShown()) {
                    System.out.println("-> tap start");
                    start.performClick();
                    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                    intent = shadowOf(app).getNextStartedActivity();
                }
                // An intent with no component names no class to build, so it is printed and
                // skipped for the next one in the queue.
                while (intent != null && intent.getComponent() == null) {
                    System.out.println("-> outside the app: " + intent);
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            Context owner = dialog == null ? null : dialog.getContext();
            // Unwraps context wrappers down to an Activity, so a dialog built on a themed wrapper
            // of the last screen still counts as that screen's.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // With no dialog, owner is null and never equals the last activity, so isShowing is
            // not reached on null.
            if (owner == activity && dialog.isShowing()) {
                System.out.println("== dialog");
                StringBuilder texts = new StringBuilder();
                texts(dialog.getWindow().getDecorView(), texts);
                System.out.print(texts);
            }
            View root = activity.getWindow().getDecorView();
            // Sized to the laid-out decor view. The qualifiers give a 360×640 dp xhdpi (2×)
            // screen, about 720×1280 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // start.out, when set, replaces the output directory, and mkdirs creates it on a first
            // run.
            File png = new File(System.getProperty("start.out", "target/start"), "screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }

        private static void texts(View v, StringBuilder sb) {
            // isShown is false when the view or any ancestor is hidden, so a hidden group's whole
            // subtree is skipped.
            if (!v.isShown()) return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                // Only non-empty texts are kept, each on its own line indented two spaces, in
                // depth-first order.
                sb.append("  ").append(((TextView) v).getText()).append('\n');
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
