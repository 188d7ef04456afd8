/*
 * Stand-in for the device: starts the game's activity (the system property "activity") under
 * Robolectric and reads commands, one a line, from standard input; README.md lists them. Log output
 * goes to standard output.
 */
package device;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Locale;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the Session test under JUnit so that Robolectric provides the Android shadows, prints the
 * trace of each failure and exits with 0 only on success. Session reads one command a line, runs
 * it, then idles the main looper and prints every activity the game started.
 */
public class Device {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private Class<? extends Activity> type;
        private ActivityController<? extends Activity> controller;

        @Test
        public void run() throws Exception {
            ShadowLog.stream = System.out;
            type = Class.forName(System.getProperty("activity")).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type).setup();
            System.out.println("ready: show, tap X Y, key NAME, press TEXT, menu ITEM, wait SECONDS, leave, restart, quit");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
                String[] words = line.trim().split("\\s+", 2);
                String argument = words.length > 1 ? words[1] : "";
                try {
                    switch (words[0]) {
                        case "show": show(); break;
                        case "tap": tap(argument.split("\\s+")); break;
                        case "key": key(argument); break;
                        case "press": press(argument); break;
                        case "menu": menu(argument); break;
                        case "wait": waitFor(Double.parseDouble(argument)); break;
                        case "leave": controller.pause().stop().restart().resume(); break;
                        case "restart": restart(); break;
                        case "": break;
                        default: System.out.println("unknown command: " + line);
                    }
                } catch (RuntimeException e) {
                    System.out.println("failed: " + line + ": " + e);
                }
                // Idling runs what the command posted to the main looper before the started
                // activities are read and printed.
                shadowOf(getMainLooper()).idle();
                for (Intent intent = shadowOf(activity()).getNextStartedActivity(); intent != null; intent = shadowOf(activity()).getNextStartedActivity()) {
                    System.out.println("opened: " + intent.getAction() + " " + intent.getDataString());
                }
            }
            controller.pause().stop().destroy();
        }

        private BaseGameActivity activity() {
            return (BaseGameActivity) controller.get();
        }

        private static Dialog dialog() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        }

        private void show() {
            if (activity().isFinishing()) {
                System.out.println("the activity has finished");
            }
            for (Scene scene = activity().getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
                if (scene.getBackground() != null) {
                    print("background ", scene.getBackground().getSprite());
                }
                print("", scene);
            }
            Dialog dialog = dialog();
            if (dialog != null) {
                System.out.println("dialog:");
                printViews(dialog.getWindow().getDecorView());
            }
            int ad = activity().getResources().getIdentifier("game_ad", "id", activity().getPackageName());
            if (ad != 0 && activity().findViewById(ad).getVisibility() == View.VISIBLE) {
                System.out.println("ad banner shown");
            }
        }

        /** Each visible entity in drawing order, in camera coordinates. */
        private static void print(String prefix, Entity entity) {
            if (!entity.isVisible()) {
                return;
            }
            // Positions come only from adding up the parents' places, so a rotated parent does not
            // move the printed point.
            float[] at = entity.convertLocalToSceneCoordinates(0, 0);
            String what = null;
            if (entity instanceof Sprite) {
                String name = ((Sprite) entity).getTextureRegion().getName();
                what = "sprite " + name.substring(0, name.indexOf('.'));
            } else if (entity instanceof Text) {
                what = "text \"" + ((Text) entity).getText().replace("\n", "\\n") + "\"";
            } else if (entity instanceof Line) {
                Line line = (Line) entity;
                float[] end = entity.getParent().convertLocalToSceneCoordinates(line.getX2(), line.getY2());
                what = "line from " + number(at[0]) + "," + number(at[1]) + " to " + number(end[0]) + "," + number(end[1]);
            }
            if (what != null) {
                if (entity instanceof RectangularShape) {
                    RectangularShape shape = (RectangularShape) entity;
                    what += " at " + number(at[0]) + "," + number(at[1]) + " size " + number(shape.getWidth()) + "x" + number(shape.getHeight());
                }
                if (entity.getRotation() != 0) {
                    what += " rotated " + number(entity.getRotation());
                }
                if (entity.getAlpha() != 1) {
                    what += " alpha " + number(entity.getAlpha());
                }
                System.out.println(prefix + what);
            }
            for (int i = 0; i < entity.getChildCount(); i++) {
                print(prefix, entity.getChild(i));
            }
        }

        private static String number(float value) {
            return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(Locale.ROOT, "%.1f", value);
        }

        private static void printViews(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println((view instanceof Button ? "  button " : "  text ") + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printViews(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        /** A finger's touch down and up at a camera point of the engine's surface. */
        private void tap(String[] point) {
            View surface = find(activity().getWindow().getDecorView(), RenderSurfaceView.class, null);
            // Camera units become surface pixels, which the Engine stub divides back: with a
            // 480-wide camera on a 960-pixel surface, tap 100 sends x 200.
            float x = Float.parseFloat(point[0]) * surface.getWidth() / activity().getEngine().getCamera().getWidth();
            float y = Float.parseFloat(point[1]) * surface.getHeight() / activity().getEngine().getCamera().getHeight();
            long time = SystemClock.uptimeMillis();
            // Down and up share one time and one point, so the game sees no movement or hold
            // between them.
            surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        }

        /**
         * A key pressed and released, on the dialog on show or else on the activity. An arrow that
         * no view of the dialog uses moves the dialog's focus that way, as Android does.
         */
        private void key(String name) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase(Locale.ROOT));
            int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                    : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
            Dialog dialog = dialog();
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent event = new KeyEvent(action, code);
                if (dialog != null) {
                    View focused = dialog.getCurrentFocus();
                    if (!dialog.dispatchKeyEvent(event) && action == KeyEvent.ACTION_DOWN && direction != 0 && focused != null) {
                        View next = focused.focusSearch(direction);
                        if (next != null) {
                            next.requestFocus(direction);
                        }
                    }
                } else {
                    activity().dispatchKeyEvent(event);
                }
            }
        }

        /** Clicks the button or link that shows that text in the dialog on show. */
        private void press(String text) {
            Dialog dialog = dialog();
            View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), TextView.class, text);
            if (view == null) {
                System.out.println("nothing to press: " + text);
            } else {
                view.performClick();
            }
        }

        private static View find(View view, Class<?> type, String text) {
            if (type.isInstance(view) && view.getVisibility() == View.VISIBLE
                    && (text == null || view.isClickable() && ((TextView) view).getText().toString().equalsIgnoreCase(text))) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), type, text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** Selects an item of the options menu as the activity makes it. */
        private void menu(String name) {
            // Unlike Android, which keeps the menu and calls onPrepareOptionsMenu before showing
            // it, a new menu is built and only onCreateOptionsMenu runs.
            Menu menu = new RoboMenu(activity());
            activity().onCreateOptionsMenu(menu);
            MenuItem item = menu.findItem(activity().getResources().getIdentifier(name, "id", activity().getPackageName()));
            if (item == null) {
                System.out.println("no menu item " + name);
            } else {
                activity().onOptionsItemSelected(item);
            }
        }

        /** Lets the time pass, for the engine's updates and for timers. */
        private static void waitFor(double seconds) throws InterruptedException {
            // Real sleep and the looper clock advance together in steps of at most 100 ms, so
            // posted engine frames and timers run; wait 0.25 gives steps of 100, 100 and 50.
            for (long left = Math.round(seconds * 1000); left > 0; left -= 100) {
                Thread.sleep(Math.min(100, left));
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
            }
        }

        /** Ends the activity and starts it anew; the saved state stays. */
        private void restart() {
            Dialog dialog = dialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(type).setup();
        }
    }
}
