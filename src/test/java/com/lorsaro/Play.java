/*
 * Plays MainActivity through Robolectric. launch builds the activity and finds its FightView.
 * frames calls update and render into an offscreen bitmap, in the same order as GameThread but
 * without its lock or sleep. Touches go straight to the view and clock jumps to the shadow clock.
 * Frames advance only through frames, until, knockDown and startFight. Private state is read and
 * written by reflection through field, get and set, which search superclasses.
 */
package com.lorsaro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Plays the game as a player would: MainActivity launched, frames drawn as GameThread draws them
 * into a Bitmap that stands for the screen, touches sent, the clock moved on.
 */
class Play {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final FightView view;
    final Bitmap screen;
    final Canvas canvas;

    /** The save that MainActivity reads, written before it starts. */
    static SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    static Play launch() {
        // Gives every media source 1000 ms of duration and no preparation delay, so sounds the
        // game loads can be prepared in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs create, start, resume and visible, so the view is laid out with its size when
        // the constructor reads it.
        return new Play(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** Launches at a story level, past the title screen. */
    static Play atLevel(int level) {
        save().edit().putInt("Level", level).commit();
        Play play = launch();
        play.frames(2);
        return play;
    }

    private Play(ActivityController<MainActivity> controller) {
        this.controller = controller;
        activity = controller.get();
        // FightView is the only child that setContentView put under the content frame.
        view = (FightView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Matches the view's size, so pixel coordinates in the tests are view coordinates.
        screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(screen);
        // What GameThread measures on a device that keeps its 30 frames a second.
        view.setAvgFps(30);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Same order as GameThread, with no lock, no canvas post and no sleep between frames.
            view.update();
            view.render(canvas);
        }
    }

    /** Frames until the condition holds; fails past the limit. */
    void until(java.util.function.BooleanSupplier condition, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            frames(1);
        }
        // One last check after the final frame, so the condition may first hold only after frame
        // maxFrames.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in " + maxFrames + " frames");
        }
    }

    /** A knockdown of this fighter, its count run out, the next frame drawn. */
    void knockDown(Fighter2 fighter) {
        fighter.setHealth(0);
        frames(1);
        // Nine seconds outlast the count, which RulesTest shows over by 8.6 s; the clock must move
        // because the count runs on time, not frames.
        seconds(9);
        frames(2);
    }

    void seconds(long seconds) {
        // Moves the Robolectric clock without drawing a frame.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
    }

    void swipe(float fromX, float fromY, float toX, float toY) {
        // Both events have event time 0 and no ACTION_MOVE comes between them; the view sees only
        // the down and up points.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    void tap(float x, float y) {
        // A zero-length swipe; RulesTest shows one from stand during a fight reads as DODGE.
        swipe(x, y, x, y);
    }

    /** Taps through the opponent intro and the round screen until the fighters fight. */
    void startFight() {
        for (int i = 0; i < 10; i++) {
            frames(1);
            // The explicit type argument lets the reflected field unbox as a Boolean in the
            // condition.
            if (this.<Boolean>field("playing")) {
                return;
            }
            // Taps the top-left corner once per frame to get past the opponent intro and the round
            // screen, within ten frames.
            tap(10, 10);
        }
        throw new AssertionError("the fight did not start");
    }

    int pixel(int x, int y) {
        return screen.getPixel(x, y);
    }

    /** Whether any pixel of this colour is on the screen inside the rectangle. */
    boolean shows(int color, int left, int top, int right, int bottom) {
        // Left and top are inclusive, right and bottom exclusive.
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (screen.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    Fighter player() {
        return field("player");
    }

    EnemyFighter enemy() {
        return field("enemy");
    }

    <T> T field(String name) {
        return get(view, name);
    }

    /** A private field of the game's own classes, read as the test needs it. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object target, String name) {
        try {
            // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
            // uses the value, not here.
            return (T) find(target.getClass(), name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            find(target.getClass(), name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field find(Class<?> type, String name) throws NoSuchFieldException {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            // Walks up through the superclasses to Object; a name no class declares ends in
            // NoSuchFieldException, reported as an AssertionError.
            if (type.getSuperclass() == null) throw e;
            return find(type.getSuperclass(), name);
        }
    }

    void png(String name) {
        // The path is relative to the working directory; the result of mkdirs is not checked, and
        // a failed write fails the test.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
