/*
 * Subclasses inherit this setup. Before each test, a config server starts on a free port with
 * stubs/data and the app's API_URL points at it, so MainActivity's LoadTask reads that data. After
 * each test the server stops and process-wide state is reset. The static helpers drive
 * Robolectric's main looper while the app's worker threads finish.
 */
package com.dralalin.doravpnv4;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dralalin.doravpnv4.activity.MainActivity;
import com.dralalin.doravpnv4.activity.fragment.VpnFragment;
import com.dralalin.doravpnv4.room.DatabaseClient;
import com.dralalin.doravpnv4.until.Const;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Runs the app as its launcher starts it, against the config server stand-in and its sample data.
 */
public abstract class AppRun {
    protected HttpServer configServer;
    protected ActivityController<MainActivity> launcher;

    @Before
    public void startConfigServer() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back.
        configServer = ConfigServer.start(0, Path.of("stubs/data"));
        Const.API_URL = "http://127.0.0.1:" + configServer.getAddress().getPort() + "/";
        // The VPN status is process-wide, so each test starts from the default.
        OpenVPNService.setDefaultStatus();
    }

    @After
    public void stopConfigServer() throws Exception {
        configServer.stop(0);
        // Pausing the home screen unregisters its receiver from the process-wide broadcast manager.
        if (launcher != null)
            launcher.pause();
        // The database client is one per process; each test has an app and a database of its own.
        Field instance = DatabaseClient.class.getDeclaredField("instance");
        // The name must match DatabaseClient's instance field, or getDeclaredField throws.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs what the main looper has due, with one second of simulated time. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void idleUntil(BooleanSupplier done) {
        // The 20-second deadline is in real time, while each pass advances the simulated clock by
        // 100 ms. Yielding gives the app's worker threads room to finish.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
    }

    /** Room refuses the main thread, so each call runs on a worker as the app's do. */
    public static <T> T off(Callable<T> call) throws Exception {
        try {
            // Each call gets a new executor, and get blocks until the task is done. The task's own
            // exception is rethrown, so tests see it rather than ExecutionException.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /** The colour that an image view shows: each flag placeholder has its own. */
    public static int shownColour(ImageView view) {
        idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        // Pixel (1,1) stays off the edge, and masking with 0xFFFFFF drops alpha, so opaque red
        // gives 0xFF0000.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) & 0xFFFFFF;
    }

    /** Starts the launcher and waits for the home screen to show its content. */
    public VpnFragment startHome() {
        // setup takes the activity through create, start and resume. LoadTask and the billing
        // check still run after that, which is why the wait follows.
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = launcher.get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null
                && activity.findViewById(R.id.content_layout).isShown());
        return (VpnFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
