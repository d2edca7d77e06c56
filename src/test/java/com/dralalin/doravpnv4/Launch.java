/*
 * Runs the app step by step rather than testing it. Each named tap becomes a view click, dialog
 * answer, consent answer, list row click or back press, followed by a settle. Settling repeatedly
 * advances the main looper and calls follow, which runs the services the app started or stopped,
 * opens the activities it launched, and pops finished ones while handing their result to the
 * screen below. The fields hold the state these steps share, and print dumps the top screen after
 * each step.
 */
package com.dralalin.doravpnv4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.doravpnv4.activity.MainActivity;
import com.dralalin.doravpnv4.until.Helper;
import com.dralalin.doravpnv4.view.CircleProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's start command (see README), not a test: under Robolectric, Android's stand-in host
 * here, it starts the launcher against the config server at -Dapi.url and prints the screen. Then
 * it taps, in order, what -Dtaps names (comma-separated): a view id such as btn_connect, "yes" or
 * "no" on a dialog, "allow" or "deny" on the system's VPN consent screen, "rowN" in a list, "back";
 * and prints the screen after each tap.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Taps go to the top screen. MainActivity stays at the bottom because follow never pops the
     * last screen.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Maps each screen to the intent it was opened with; that intent is reused as the request key
     * when its result is handed back.
     */
    private final Map<Activity, Intent> startedFor = new HashMap<>();
    /**
     * One controller per service class name, so a repeated start only delivers another start
     * command to the service already created.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * A pending request, started for a result, that leads outside the app, such as the VPN consent
     * screen. "allow" or "deny" answers it, and it is null when there is none.
     */
    private Intent outside;

    @Test
    public void run() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screens.push(main);
        // Waits until either the home content is showing or the message reports a failed load, so
        // both outcomes lead to a printout.
        AppRun.idleUntil(() -> main.findViewById(R.id.content_layout) != null && main.findViewById(R.id.content_layout).isShown()
                || ((TextView) main.findViewById(R.id.message)).getText().toString().startsWith("Could not"));
        settle();
        print("start");
        // With no taps property only the start screen is printed, and blank entries, such as one
        // after a trailing comma, are skipped.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isBlank())
                continue;
            tap(tap.trim());
            print(tap.trim());
        }
    }

    private void tap(String name) throws Exception {
        Activity top = screens.peek();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "yes" and "no" only act on a dialog that is still showing. Otherwise they fall through
        // to the view id lookup and are reported as missing.
        if ((name.equals("yes") || name.equals("no")) && dialog != null && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(name.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        } else if ((name.equals("allow") || name.equals("deny")) && outside != null) {
            // The system remembers a granted consent, so VpnService.prepare asks no more.
            ShadowVpnService.setPrepareResult(name.equals("allow") ? null : new Intent());
            // The intent that was started is used as the request, so the waiting screen receives
            // the answer.
            shadowOf(top).receiveResult(outside, name.equals("allow") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            // Cleared so that each outside request is answered only once.
            outside = null;
        } else if (name.startsWith("row")) {
            ((RecyclerView) top.findViewById(R.id.recycler_view)).getChildAt(Integer.parseInt(name.substring(3))).performClick();
        } else if (name.equals("back")) {
            top.onBackPressed();
        } else {
            // Any other name is looked up as a view id in the app's resources. If this screen has
            // no matching view, a note is printed and the method returns without settling.
            View view = top.findViewById(top.getResources().getIdentifier(name, "id", top.getPackageName()));
            if (view == null) {
                System.out.println("  (no " + name + " on this screen)");
                return;
            }
            view.performClick();
        }
        settle();
    }

    private void settle() throws InterruptedException {
        // Twenty rounds of 200 ms of looper time give four seconds of app time. The 50 ms real
        // sleep lets work on other threads post back before the next round. Running follow every
        // round picks up chains of started screens and services.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            follow();
        }
    }

    /**
     * Runs the services that the app started or stopped, opens the screen that it started, or
     * closes the one that finished with its result.
     */
    private void follow() {
        // Reads started and stopped services from the application shadow, and started or finished
        // screens from the current top.
        Activity top = screens.peek();
        ShadowApplication app = shadowOf(top.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name))
                services.put(name, Robolectric.buildService(service(name), intent).create());
            services.get(name).startCommand(0, 1);
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            // A stop for a service that was never started here finds no controller and is ignored.
            ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
            if (running != null)
                running.destroy();
        }
        // A finished screen is popped and the call returns at once, so any screen it started is
        // handled in the next round.
        if (top.isFinishing() && screens.size() > 1) {
            screens.pop();
            ShadowActivity finished = shadowOf(top);
            if (startedFor.containsKey(top))
                shadowOf(screens.peek()).receiveResult(startedFor.get(top), finished.getResultCode(), finished.getResultIntent());
            return;
        }
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (next == null)
            return;
        // A start with no component, or for another package, leads outside the app. A request code
        // of zero or more means it was started for a result and can be answered later; otherwise
        // it is only printed.
        if (next.intent.getComponent() == null || !next.intent.getComponent().getPackageName().equals(top.getPackageName())) {
            outside = next.requestCode >= 0 ? next.intent : null;
            System.out.println("  (opens outside the app" + (outside != null ? ", to answer with allow or deny: " : ": ") + next.intent + ")");
            return;
        }
        try {
            // Screens inside the app are built from the started intent and set up, so they receive
            // the same extras the app sent.
            Class<? extends Activity> screen = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(screen, next.intent).setup().get();
            startedFor.put(opened, next.intent);
            screens.push(opened);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns a class name from a start intent into a Service class; an unknown name ends the run
     * with an unchecked exception.
     */
    private static Class<? extends Service> service(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints the top screen's class and visible views, then the current server, any dialog still
     * showing, the latest toast and every posted notification.
     */
    private void print(String after) {
        Activity top = screens.peek();
        System.out.println("== after " + after + ": " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView(), "  ");
        System.out.println("  (current server: " + Helper.getServer().getCountry() + ")");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            print(dialog.getWindow().getDecorView(), "  dialog ");
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) top.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications())
            System.out.println("  notification: " + notification.extras.get(Notification.EXTRA_TITLE) + " " + notification.extras.get(Notification.EXTRA_TEXT));
    }

    private static void print(View view, String indent) {
        // Returns on the first hidden view, so the children of a hidden group are skipped too.
        if (!view.isShown())
            return;
        // A view without a positive id prints with an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // TextViews print only when they have text. Bitmap images print the RGB of pixel (1, 1) as
        // six hex digits. The progress ring prints its rounded percent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + id + " \"" + ((TextView) view).getText() + "\"");
        else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable)
            System.out.println(indent + id + String.format(" image #%06x", ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getPixel(1, 1) & 0xFFFFFF));
        else if (view instanceof CircleProgressBar)
            System.out.println(indent + id + " ring " + Math.round(((CircleProgressBar) view).getProgress()) + "%");
        // Children print with the same indent, so the output is a flat list in layout order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
