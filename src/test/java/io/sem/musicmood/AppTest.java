package io.sem.musicmood;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaBrowserServiceCompat;

import io.sem.musicmood.base.App;
import io.sem.musicmood.base.EventBus;
import io.sem.musicmood.network.ServiceProvider;
import io.sem.musicmood.util.MusicLibrary;
import io.sem.musicmood.util.Preferences;
import io.sem.musicmood.util.player.MusicService;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MusicSiteServer;

/**
 * Base of the app's tests: points musicmood.server at the stand-in server, does the host's part
 * (binding MusicService) and resets the app's static singletons after each test, since every test
 * gets a new App in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so the one server is shared by every test class in the JVM.
     */
    protected static MusicSiteServer server;
    /** Held here: the service's binder keeps it only weakly. */
    private static MusicService boundService;

    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs for each subclass, and the null check keeps it to a single server.
        // Port 0 lets the system pick a free port.
        if (server == null) {
            server = MusicSiteServer.start(0);
            System.setProperty("musicmood.server", server.url());
        }
    }

    @After
    public void resetSingletons() throws Exception {
        // These field names must match the production classes exactly, or getDeclaredField throws
        // and the test fails in teardown.
        reset(ServiceProvider.class, "api");
        reset(MusicLibrary.class, "instance");
        reset(Preferences.class, "preferences");
        EventBus.bus = null;
        boundService = null;
    }

    /**
     * Sets a static field to null via reflection. The null target in f.set is allowed because the
     * field is static.
     */
    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Builds MusicService and lets a MediaBrowserCompat bind to it, as the device would. */
    protected static MusicService bindMusicService() {
        // setupService creates the service. Registering its browser binder for the component makes
        // the app's bindService calls receive it, as a MediaBrowserCompat connection on a device
        // would.
        MusicService service = boundService = Robolectric.setupService(MusicService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs the step with musicmood.server pointing at a port where nothing listens. */
    protected static void withServerDown(Step step) throws Exception {
        // A null address here would make the setProperty in the finally block throw, so
        // startServer must have run first.
        String address = System.getProperty("musicmood.server");
        // Opens a socket on a free port and closes it at once. The port is then free with nothing
        // listening, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("musicmood.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // The finally block restores the real address even when the step throws or an assert
        // fails.
        try {
            step.run();
        } finally {
            System.setProperty("musicmood.server", address);
        }
    }

    /** Runs the main looper until the condition holds (answers from the server come back on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls with a 10 s deadline. Each round first idles the main looper, then checks the
        // condition, then sleeps 20 ms so server replies on other threads can post back. With an
        // always-true condition this is a single idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
