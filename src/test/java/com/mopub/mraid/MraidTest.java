/*
 * Robolectric tests that drive c, e and j using real views, a loopback HTTP server and a density
 * qualifier. The view test counts callback runs as views are pre-drawn and as waits are cancelled.
 * The save test serves fixed bytes, checks which method of f fires and checks which files appear
 * in the external Pictures folder. The last test checks a rect conversion at density 2.
 */
package com.mopub.mraid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MraidTest {
    /**
     * Robolectric's application, used to build views and to construct e.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts waiting for the views the way a caller of c sets up a d request. */
    private static d await(c waiter, Runnable callback, View... views) {
        // Sets the request's callback, sets its count to the number of views, stores it as the
        // waiter's b and posts its e through the waiter's a.
        d request = new d(waiter.a, views, (byte) 0);
        request.c = callback;
        request.d = views.length;
        waiter.b = request;
        waiter.a.post(request.e);
        return request;
    }

    @Test
    public void callbackRunsOnceAllViewsArePreDrawnAndNeverAfterCancel() {
        c waiter = new c();
        AtomicInteger runs = new AtomicInteger();
        View sized = new View(context);
        // Laid out as 10 by 10, while unsized keeps a zero size. The count must stay 0 after the
        // looper runs, and two pre-draw dispatches on unsized must give exactly one run.
        sized.layout(0, 0, 10, 10);
        View unsized = new View(context);
        await(waiter, runs::incrementAndGet, sized, unsized);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, runs.get());
        unsized.getViewTreeObserver().dispatchOnPreDraw();
        unsized.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, runs.get());

        // Cancelled while its listener is registered, and cancelled before the check ran.
        View late = new View(context);
        await(waiter, runs::incrementAndGet, late);
        shadowOf(getMainLooper()).idle();
        // Cancels after the posted work has run, then dispatches pre-draw on the view anyway.
        waiter.a();
        late.getViewTreeObserver().dispatchOnPreDraw();
        await(waiter, runs::incrementAndGet, sized);
        // Cancels before the looper runs the posted work; the count must still be 1 after idling.
        waiter.a();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, runs.get());
    }

    @Test
    public void savesServedImageIntoPicturesAndReportsMissingUrl() throws Exception {
        // Seven fixed bytes, served as the image body and later compared with the saved file.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // A raw loopback server: com.sun.net.httpserver would send "Content-type", which the
        // JVM's case-sensitive header map (unlike Android's) does not find under "Content-Type".
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Port 0 lets the system pick a free port, and backlog 5 queues pending connections. The
        // thread answers one request per connection and ends when accept throws after
        // server.close() in the finally block below.
        new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    // Second token of the request line, such as /img/photo in GET /img/photo
                    // HTTP/1.1; the loop that follows reads headers up to the blank line.
                    String path = in.readLine().split(" ")[1];
                    String line;
                    do {
                        line = in.readLine();
                    } while (line != null && !line.isEmpty());
                    // Only two paths succeed; every other path gets a 404 with an empty body.
                    String head = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n";
                    if (path.equals("/img/photo")) {
                        head = "HTTP/1.1 200 OK\r\nContent-Type: image/png; charset=binary\r\n";
                    } else if (path.equals("/img/cat.jpeg")) {
                        // A 200 reply that also carries a Location header. The test expects the
                        // saved file to be named moved.jpeg, even though the requested path ends
                        // in cat.jpeg.
                        head = "HTTP/1.1 200 OK\r\nContent-Type: image/jpeg\r\n"
                                + "Location: http://127.0.0.1/x/moved\r\n";
                    }
                    OutputStream out = socket.getOutputStream();
                    // 200 replies carry no Content-Length, so the body ends when
                    // try-with-resources closes the socket.
                    out.write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    if (head.contains(" 200 ")) {
                        out.write(png);
                    }
                } catch (IOException closed) {
                    return;
                }
            }
        }).start();
        String base = "http://127.0.0.1:" + server.getLocalPort();
        try {
            // Both served images must report success; the 404 path and a URL with a raw space must
            // report failure.
            assertEquals("success", save(base + "/img/photo"));
            assertEquals("success", save(base + "/img/cat.jpeg"));
            assertEquals("failure", save(base + "/img/missing"));
            assertEquals("failure", save(base + "/img/a photo"));
        } finally {
            server.close();
        }
        File pictures = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_PICTURES);
        // The file is expected as photo.png although the path has no extension, and no file may
        // exist for the failed download.
        assertArrayEquals(png, Files.readAllBytes(new File(pictures, "photo.png").toPath()));
        assertTrue(new File(pictures, "moved.jpeg").isFile());
        assertFalse(new File(pictures, "missing").exists());
    }

    /** Runs e for the URL and returns the callback it reported. */
    private String save(String url) throws InterruptedException {
        // One-element array, so the anonymous callback can store into it.
        String[] result = new String[1];
        new e(context, new f() {
            @Override public void onSuccess() {
                result[0] = "success";
            }

            @Override public void onFailure() {
                result[0] = "failure";
            }
        }).execute(url);
        // Polls up to 500 times at 10 ms, about 5 seconds, and idles the main looper each time so
        // that a callback posted there runs; returns null if none arrived.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void convertsPixelRectToDips() {
        // xhdpi gives density 2, matching the 2f passed to j; each coordinate of (10, 20, 300,
        // 400) is expected halved, to (5, 10, 150, 200).
        j metrics = new j(context, 2f);
        metrics.a.set(10, 20, 300, 400);
        metrics.a(metrics.a, metrics.b);
        assertEquals(new Rect(5, 10, 150, 200), metrics.b);
    }
}
