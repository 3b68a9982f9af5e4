/*
 * Runs the game loop for a set wall-clock time and saves what it draws. A proxy SurfaceHolder
 * gives GameThread a Canvas over play.screen on every lockCanvas. On unlockCanvasAndPost it writes
 * that Bitmap as a numbered PNG, at most once per two seconds. The test thread controls timing: it
 * starts the loop, sleeps, then clears the running flag and joins before printing the count.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

/**
 * Starts the game: MainActivity under Robolectric, the real GameThread loop drawing into a Bitmap
 * that stands for the screen (Robolectric's holder gives no canvas), a PNG of it every two
 * seconds under target/start. Not one of the tests: run it with
 * mvn -B test -Dtest=StartGame [-Dstart.seconds=40]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    @Test
    public void start() throws Exception {
        Play play = Play.launch();
        File dir = new File("target/start");
        dir.mkdirs();
        // One-element arrays let the lambda, which may capture only effectively final locals,
        // still advance the shot time and the file counter; a start of 0 means the first posted
        // frame is always saved.
        long[] nextShot = {0};
        int[] shots = {0};
        // Every other SurfaceHolder method returns null from this handler, and the proxy turns
        // that into a NullPointerException for any method with a primitive return type.
        SurfaceHolder surface = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) {
                        // A fresh Canvas over the same Bitmap each frame, so everything drawn
                        // lands in play.screen, which the PNG below reads.
                        return new Canvas(play.screen);
                    }
                    // With frames posted at 0, 16, … 1990 ms, only the first is saved; the first
                    // frame at or after 2000 ms becomes screen01.
                    if (method.getName().equals("unlockCanvasAndPost") && System.currentTimeMillis() >= nextShot[0]) {
                        nextShot[0] = System.currentTimeMillis() + 2000;
                        File file = new File(dir, String.format("screen%02d.png", shots[0]++));
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // The quality argument of 100 has no effect for PNG, which is
                            // lossless.
                            play.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    }
                    return null;
                });
        GameThread thread = new GameThread(surface, play.view);
        thread.setRunning(true);
        thread.start();
        // Long.getLong reads the -Dstart.seconds system property and falls back to 40 when it is
        // absent or not a number.
        Thread.sleep(Long.getLong("start.seconds", 40) * 1000);
        // Clearing the flag and joining before printing means no frame is still being written when
        // shots[0] is read.
        thread.setRunning(false);
        thread.join();
        System.out.println(shots[0] + " screens written to " + dir.getAbsolutePath());
    }
}
