package com.obrevia.chat.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * The Android host's part under Robolectric, and no more: Robolectric creates the manifest's
 * application class, this starts the manifest's launcher activity (or the one named), follows every
 * activity and service the app starts or binds as the activity manager would (a singleTask activity already
 * running is brought back with the new intent; a finished activity ends wherever it stands; results
 * go back to the activity that asked for them), and runs typed commands:
 * click ID, type ID TEXT, back (the back key), home, wait MS, show, shot FILE.png.
 * The screen is a phone's, given in robolectric.properties.
 * Started by build/start.sh: java ... HostLauncher [Activity [key=value ...]] with the commands on
 * standard input, or in the file named by -Dhost.script; a named activity starts only when the manifest exports it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostLauncher {
    public static void main(String[] args) {
        System.setProperty("host.args", String.join("\u0001", args));
        Result result = new JUnitCore().run(Request.method(HostLauncher.class, "run"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /** An ended activity whose result waits for the one that asked for it to come back on top, by the asker. */
    private final Map<Activity, ActivityController<? extends Activity>> results = new HashMap<>();

    private final Map<String, Intent> answers = new HashMap<>();
    /** The started services that run, created once each; the start id of the last start. */
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /** Another app that answers a started-for-result intent of this action with RESULT_OK and data. */
    public void answer(String action, Intent data) {
        answers.put(action, data);
    }

    /** The device's part before the app runs; tests drive the app through the returned host. */
    public HostLauncher boot() {
        app = RuntimeEnvironment.getApplication();
        // A device has its own id; Robolectric's has none until the host gives it one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        // bindService as the activity manager binds: the service is created, its onBind's binder goes to
        // onServiceConnected; the last unbind runs onUnbind and onDestroy (Robolectric's real bound services)
        System.setProperty("robolectric.bindRealServices", "true");
        return this;
    }

    /** The manifest's launcher, as the home screen starts it. */
    public Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void run() throws Exception {
        boot();
        String[] args = System.getProperty("host.args", "").isEmpty() ? new String[0] : System.getProperty("host.args").split("\u0001");
        Intent first = args.length > 0 ? new Intent().setClassName(app, args[0]) : launcher();
        // as the system starts an activity for a caller outside the app: only one the manifest exports
        if (!app.getPackageManager().getActivityInfo(first.getComponent(), 0).exported) {
            System.out.println(args[0] + " is not exported: not started");
            return;
        }
        for (int i = 1; i < args.length; i++) {
            first.putExtra(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        start(first);
        String script = System.getProperty("host.script");
        BufferedReader in = new BufferedReader(script != null ? new FileReader(script) : new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                command(line.split(" ", 3));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
                for (int i = 0; i < Math.min(6, e.getStackTrace().length); i++) System.out.println("    at " + e.getStackTrace()[i]);
            }
            follow();
        }
    }

    /** Runs one command; parts: the command word and its arguments. */
    public void command(String... parts) throws Exception {
        switch (parts[0]) {
            case "click":
                view(parts[1]).performClick();
                break;
            case "type":
                ((EditText) view(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                if (stack.isEmpty()) {
                    System.out.println("(no activity)");
                    break;
                }
                // the device's back key: down, then up, to the top window (the showing dialog's, else the activity's)
                root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "home":
                // the device's home key: the top activity leaves the screen, nothing of the app is started
                stack.peek().pause().stop();
                break;
            case "wait":
                waitUntil(() -> false, Long.parseLong(parts[1]));
                break;
            case "show":
                System.out.println(stack.isEmpty() ? "(no activity)" : stack.peek().get().getClass().getName());
                if (!stack.isEmpty()) texts(root(), "  ");
                break;
            case "shot":
                View root = root();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (OutputStream out = new FileOutputStream(parts[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("wrote " + parts[1]);
                break;
            default:
                System.out.println("? click ID | type ID TEXT | back | home | wait MS | show | shot FILE.png");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and background work until the condition holds or the time is up. */
    public boolean waitUntil(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            follow();
        }
        return true;
    }

    /** The activity on top, or null. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Whether a view with that id is shown (in the showing dialog, else the top activity). */
    public boolean shown(String idName) {
        try {
            return view(idName).isShown();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The window of the dialog shown last that still shows (unless a covered activity shows it: it is covered too), else the top activity's. */
    private View root() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            if (dialogs.get(i).isShowing() && (!(context instanceof Activity) || context == top())) return dialogs.get(i).getWindow().getDecorView();
        }
        return stack.peek().get().getWindow().getDecorView();
    }

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = id == 0 ? null : root().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " shown");
        return view;
    }

    private void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /** What the activity manager does: start what the app started, end what finished wherever it stands and hand its result back. */
    @SuppressWarnings("unchecked")
    public void follow() throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (bound(intent.getComponent())) continue; // a bind is listed with the starts; it runs already
            // a started service is created once; a later start of the running one only calls onStartCommand again
            ServiceController<? extends Service> running = services.get(intent.getComponent());
            if (running == null) services.put(intent.getComponent(), running = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create());
            running.withIntent(intent).startCommand(0, ++startId);
        }
        // stopService and stopSelf end it
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            if (services.containsKey(intent.getComponent())) services.remove(intent.getComponent()).destroy();
        }
        services.values().removeIf(running -> shadowOf(running.get()).isStoppedBySelf() && running.destroy() != null);
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null : shadowOf(stack.peek().get()).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(intent)) shadowOf(stack.peek().get()).getNextStartedActivityForResult();
            else forResult = null;
            if (forResult != null && intent.getComponent() == null && answers.containsKey(intent.getAction())) {
                // another app (a picker) answers: the asking activity is covered, gets the result and resumes
                stack.peek().pause().stop().restart();
                shadowOf(stack.peek().get()).callOnActivityResult(forResult.requestCode, Activity.RESULT_OK, answers.get(intent.getAction()));
                stack.peek().resume();
                continue;
            }
            start(intent);
            if (forResult != null) requestCodes.put(top(), forResult.requestCode);
        }
        for (ActivityController<? extends Activity> shown = stack.peek(); !stack.isEmpty(); shown = stack.peek()) {
            List<ActivityController<? extends Activity>> all = new ArrayList<>(stack);
            for (int i = 0; i < all.size(); i++) {
                if (!all.get(i).get().isFinishing()) continue;
                stack.remove(all.get(i));
                all.get(i).close(); // paused, stopped and destroyed as far as it is not yet
                // the result goes back to the one that started it for a result (the one below it), before it resumes
                if (requestCodes.containsKey(all.get(i).get()) && i + 1 < all.size()) results.put(all.get(i + 1).get(), all.get(i));
            }
            if (stack.isEmpty() || stack.peek() == shown) break;
            stack.peek().restart();
            ActivityController<? extends Activity> done = results.remove(top());
            if (done != null) shadowOf(top()).callOnActivityResult(requestCodes.remove(done.get()), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            stack.peek().resume();
        }
    }

    /** Whether the service runs bound (Robolectric keeps its real bound services in its instrumentation's shadow). */
    private static boolean bound(ComponentName component) throws Exception {
        Field services = ShadowInstrumentation.class.getDeclaredField("realBoundServices");
        Field records = services.getType().getDeclaredField("records");
        services.setAccessible(true);
        records.setAccessible(true);
        return ((Map<?, ?>) records.get(services.get(Shadow.extract(ShadowInstrumentation.getInstrumentation())))).containsKey(component);
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("left to the system: " + intent);
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // singleTask: the running instance gets the intent, the activities above it end
        if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> running : stack) {
                if (running.get().getClass() != type || running.get().isFinishing()) continue;
                boolean onTop = stack.peek() == running;
                if (!onTop) stack.pop().pause().stop().destroy();
                while (stack.peek() != running) stack.pop().destroy();
                running.newIntent(intent);
                if (!onTop) running.restart().resume();
                System.out.println("new intent to " + type.getName());
                return;
            }
        }
        if (!stack.isEmpty()) stack.peek().pause().stop();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        controller.setup();
        System.out.println("started " + type.getName());
    }
}
