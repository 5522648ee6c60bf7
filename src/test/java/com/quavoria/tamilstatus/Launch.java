/*
 * Drives one screen of the app inside Robolectric, set up from system properties, as a runnable
 * tool with no assertions. It prepares the screen's input: a StatusVideo list, the chosen
 * template, or files copied into the status folder. It then builds the activity, lets the main
 * looper and background threads run, and replays clicks by id name or by shown text. Finally it
 * dumps every visible text, the last toast and a PNG of the window. If the screen started an
 * explicit activity, that activity is built and dumped too.
 */
package com.quavoria.tamilstatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavoria.tamilstatus.activity.VideoPreviewActivity;
import com.quavoria.tamilstatus.activity.WhatsappActivity;
import com.quavoria.tamilstatus.data.VideoHolder;
import com.quavoria.tamilstatus.videostatus.VideoStatusListActivity;
import com.quavoria.tamilstatus.videostatus.m.StatusVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import statusfeed.StatusFeedServer;

/**
 * The start, with Robolectric as the host (see README): starts -Dscreen (whatsapp, feed or preview)
 * through the intent its caller sends, makes it visible and lets it run; clicks each of -Dclick (a
 * view id's name, or a text shown), then prints the texts shown and writes target/SCREEN.png.
 * A screen of the app that it starts is shown the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Launch {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        StatusFeedServer.start();
        // Granted up front so that a check of the storage permission finds it already granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String screen = System.getProperty("screen", "whatsapp");
        Intent intent = new Intent(app, WhatsappActivity.class);
        if (screen.equals("feed")) {
            ArrayList<StatusVideo> videos = new ArrayList<>();
            // Ids count from 1 in the order given, so -Dvideos=a.mp4,b.mp4 gives ids 1 and 2. With
            // no property, the split yields one empty string, so the list holds one video with an
            // empty url.
            for (String url : System.getProperty("videos", "").split(",")) videos.add(new StatusVideo(videos.size() + 1, url));
            // position picks the page to open on; Integer.getInteger falls back to 0 when the
            // property is unset or not a number.
            intent = new Intent(app, VideoStatusListActivity.class)
                    .putExtra("mdata", videos).putExtra("position", Integer.getInteger("position", 0));
        } else if (screen.equals("preview")) {
            // Set before the activity is built, so it is there when the screen starts; an unset
            // property leaves that field null.
            VideoHolder.currentVideo = new VideoHolder.Video(
                    System.getProperty("title"), System.getProperty("link"), System.getProperty("zip"));
            intent = new Intent(app, VideoPreviewActivity.class);
        } else {
            // This is the folder StatusFragment lists. Each file named in -Dstatuses is copied in
            // under its own file name, and Files.copy without options throws if that name is
            // already there.
            Path statuses = Paths.get(Environment.getExternalStorageDirectory().getPath(), "WhatsApp/Media/.Statuses");
            Files.createDirectories(statuses);
            for (String file : System.getProperty("statuses", "").split(",")) {
                if (!file.isEmpty()) Files.copy(Paths.get(file), statuses.resolve(Paths.get(file).getFileName()));
            }
        }
        // Built with the same intent a caller would send; activityClass reads the class from the
        // intent's component.
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
        run();
        for (String click : System.getProperty("click", "").split(",")) {
            if (click.isEmpty()) continue;
            // getIdentifier returns 0 when no view id has that name, and the shown text is then
            // searched instead, so each -Dclick entry must name a view id or a text on screen.
            int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
            View view = id != 0 ? activity.findViewById(id) : withText(activity.getWindow().getDecorView(), click);
            System.out.println("click " + click);
            // A row of a list is clicked through its AdapterView, so the item click listener runs
            // with the row's position, as a tap would.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
            } else {
                while (!view.isClickable()) view = (View) view.getParent();
                view.performClick();
            }
            // Each click gets its own run, so its effects (tasks, toasts, started screens) settle
            // before the next click.
            run();
        }
        show(activity, screen);
        // Only the first started activity is looked at. An intent with a component is a screen of
        // the app, which is built and dumped as next.png; one without, such as a chooser, is only
        // printed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            show(Robolectric.buildActivity(activityClass(next), next).setup().visible().get(), "next");
            run();
        } else if (next != null) {
            System.out.println("started: " + next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component, since getComponent is null for an implicit intent.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Lets the screen and its threads work for a while. */
    private static void run() throws InterruptedException {
        // Sixty rounds of idling followed by a 50 ms sleep give background threads about 3
        // seconds, and their posted results are run each round.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Searches depth-first, and the first match in child order wins. contentEquals compares
     * characters only, so styled text matches its plain form. Returns null when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void print(View view) {
        // A hidden view is skipped along with all its children, and empty texts are not printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println("  " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + " shows:");
        print(root);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Drawn at the window's laid-out size: 411 by 891 dp at xxhdpi, three pixels a dp, is 1233
        // by 2673 pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, so a target folder must already exist
        // there; the same name overwrites the previous run's picture.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
