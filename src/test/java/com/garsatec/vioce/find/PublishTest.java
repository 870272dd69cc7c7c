/*
 * Drives publishing from the feed's publish button. Tests type text, pick a face, and choose
 * photos or a video from the publish grid's popup. Results from the gallery, camera and recording
 * screens are handed back by hand through the shadow activity, because no other app runs. After
 * publish is pressed, each test finds the user's newest post in the backend state, reads its
 * stored files over their URLs, and checks that the reloaded feed shows the post. Setup before
 * each test clears the file provider's cached roots and grants the camera, storage and audio
 * permissions the flows ask for.
 */
package com.garsatec.vioce.find;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsatec.vioce.AppTestRunner;
import com.garsatec.vioce.R;
import com.garsatec.vioce.Ui;
import com.garsatec.vioce.ui.module.common.Activity_Video_Play;
import com.garsatec.vioce.ui.module.find.Activity_FindPublish;
import com.garsatec.vioce.ui.module.find.Activity_find;
import com.garsatec.vioce.ui.module.find.MadeVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a photo post (camera and gallery) and a video post (recorded with the camera screen). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

    @Before
    public void grant() throws Exception {
        // FileProvider keeps the roots it read first for the process; each test has its own storage dirs
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Granted up front, so the publish and recording screens find their permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The publish button starts the publish screen; Ui.next hands back that started screen.
     */
    private static Activity_FindPublish openPublish(Activity_find feed) {
        feed.findViewById(R.id.imPublish).performClick();
        return Ui.next(Activity_FindPublish.class);
    }

    /** Taps a tile of the publish grid and picks the popup's first or second choice. */
    private static ShadowActivity.IntentForResult choose(Activity_FindPublish publish, int tile, int choice) {
        ((RecyclerView) publish.findViewById(R.id.mRv)).getChildAt(tile).performClick();
        // The tile tap shows a popup, and the latest popup window of the application is that one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choice 1 taps the first cover row and any other value taps the second.
        pop.getContentView().findViewById(choice == 1 ? R.id.rl_cover_one : R.id.rl_cover_two).performClick();
        // The screen the choice started for a result is returned, so the test can answer it with
        // receiveResult.
        return shadowOf(publish).getNextStartedActivityForResult();
    }

    /**
     * Writes an 800×600 PNG of one colour, making the parent folders first, and returns the same
     * file.
     */
    private static File png(File f, int color) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Posts are scanned in list order, so the last one whose author is this exact user object
     * wins. The result is null if the user has no post.
     */
    private static State.Post newest(State.User me) {
        State.Post found = null;
        for (State.Post p : Find.state().posts)
            if (p.user == me)
                found = p;
        return found;
    }

    @Test
    public void publishTextWithFaceAndPhotosFromGalleryAndCamera() throws Exception {
        State.User me = Find.login("13900080006", "摄影者");
        Activity_find feed = Find.openFeed();
        Activity_FindPublish publish = openPublish(feed);
        EditText text = publish.findViewById(R.id.edIntroduce);
        text.setText("晒照片");
        text.setSelection(text.length());
        publish.findViewById(R.id.iv_face).performClick();
        // The face panel is shown after the tap, so time is moved on before its pager is read.
        Ui.advance(300);
        ViewPager faces = publish.findViewById(R.id.face).findViewById(R.id.view_pager);
        ((GridView) faces.getChildAt(0)).performItemClick(null, 0, 0);
        // The counter shows the field's length out of 50: 3 characters of text plus the 8 of
        // "[face:1]" make 11.
        assertEquals("11/50", ((TextView) publish.findViewById(R.id.tvCont)).getText().toString());

        // two from the gallery, then one from the camera
        ShadowActivity.IntentForResult gallery = choose(publish, 0, 2);
        ArrayList<String> picked = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        picked.add(png(new File(dir, "a.png"), Color.RED).getPath());
        picked.add(png(new File(dir, "b.png"), Color.BLUE).getPath());
        // The picker's answer is a list of file paths under "select_result".
        shadowOf(publish).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        RecyclerView tiles = publish.findViewById(R.id.mRv);
        // Two photos plus one further tile make 3.
        Ui.waitFor(() -> tiles.getAdapter().getItemCount() == 3);
        // The tile after the two photos, first choice, must start the camera.
        ShadowActivity.IntentForResult camera = choose(publish, 2, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes nothing here, so the photo is written under external storage in temp/,
        // named by the last segment of the output URI the app passed.
        png(new File(Environment.getExternalStorageDirectory(), "temp/" + out.getLastPathSegment()), Color.GREEN);
        // The camera answers without data; the app reads the file it named.
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Three photos plus the further tile make 4.
        Ui.waitFor(() -> tiles.getAdapter().getItemCount() == 4);
        Ui.screenshot(publish, null, "find_publish");

        publish.findViewById(R.id.btPublic).performClick();
        // The screen finishes once the upload is done, so the tiles and the state are checked
        // after that.
        Ui.waitFor(publish::isFinishing);
        // Only the three photo tiles carry upload progress; the fourth is not checked.
        for (int i = 0; i < 3; i++)
            assertEquals("上传成功", ((TextView) tiles.getChildAt(i).findViewById(R.id.tvProgress)).getText().toString());
        State.Post post = newest(me);
        assertEquals("晒照片[face:1]", post.content);
        assertEquals(3, post.pics.size());
        byte[] first = read(post.pics.get(0));
        assertTrue(first.length > 0 && first[0] == (byte) 0xFF); // a JPEG made by the compression, not the PNG picked

        // the feed reloads and shows it first
        RecyclerView hot = Find.list(feed, 0);
        Ui.waitFor(() -> Find.row(hot, "晒照片") != null);
        assertEquals(3, ((RecyclerView) Find.row(hot, "晒照片").findViewById(R.id.rv_image)).getAdapter().getItemCount());
    }

    @Test
    public void publishRecordedVideoThatPlaysFromTheFeed() throws Exception {
        State.User me = Find.login("13900080007", "录像者");
        Activity_find feed = Find.openFeed();
        Activity_FindPublish publish = openPublish(feed);
        ((EditText) publish.findViewById(R.id.edIntroduce)).setText("我的视频");

        // Tile 1, first choice, starts the recording screen for a result. Its intent is used to
        // build that screen directly.
        ShadowActivity.IntentForResult record = choose(publish, 1, 1);
        MadeVideoActivity camera = Robolectric.buildActivity(MadeVideoActivity.class, record.intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.surfaceview);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder has no surface of its own, so each callback registered on it gets a
        // create and a 640×480 change, as a shown surface would give.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 640, 480);
        }
        Thread.sleep(1000);
        // The start/stop button is tapped twice: first to start, then, after time has run, to
        // stop.
        camera.findViewById(R.id.btnStartStop).performClick();
        Ui.advance(3000);
        // After 3 s of clock time the counter must have reached at least 2.
        assertTrue(Integer.parseInt(((TextView) camera.findViewById(R.id.text)).getText().toString()) >= 2);
        Thread.sleep(1000);
        camera.findViewById(R.id.btnStartStop).performClick();
        Ui.advance(1100);
        // The button shown after stopping leads to uploading the clip.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.bacup).getVisibility());
        camera.findViewById(R.id.btnUpVideo).performClick();
        Intent result = shadowOf(camera).getResultIntent();
        // The recording screen sets a result of type "finish" with the clip's path, and that
        // result is handed back to the publish screen.
        assertEquals("finish", result.getStringExtra("type"));
        // the camera of the test host records nothing: its file stands for the recording
        String path = result.getStringExtra("path");
        // Known bytes let the uploaded video be compared byte for byte. The frame added at time 1
        // gives the thumbnail step an image for this path.
        byte[] clip = "a recorded clip".getBytes("UTF-8");
        Files.write(new File(path).toPath(), clip);
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(publish).receiveResult(record.intent, Activity.RESULT_OK, result);
        RecyclerView tiles = publish.findViewById(R.id.mRv);
        // The video replaces the grid: one tile, showing its play mark.
        Ui.waitFor(() -> tiles.getAdapter().getItemCount() == 1 && tiles.getChildAt(0).findViewById(R.id.startVideo).getVisibility() == View.VISIBLE);

        publish.findViewById(R.id.btPublic).performClick();
        Ui.waitFor(publish::isFinishing);
        State.Post post = newest(me);
        assertEquals("我的视频", post.content);
        assertArrayEquals(clip, read(post.videoUrl));
        // The thumbnail made from the added frame was uploaded too.
        assertTrue(read(post.videoImage).length > 0);

        RecyclerView hot = Find.list(feed, 0);
        Ui.waitFor(() -> Find.row(hot, "我的视频") != null);
        Find.row(hot, "我的视频").findViewById(R.id.rl_playVideo).performClick();
        // Tapping play opens the player with the post's video URL as its "url" extra.
        assertEquals(post.videoUrl, Ui.next(Activity_Video_Play.class).getIntent().getStringExtra("url"));
    }

    /**
     * Fetches the whole resource behind the URL in 8 KB chunks until read returns −1 at its end,
     * and returns the bytes.
     */
    static byte[] read(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; )
                buf.write(b, 0, n);
            return buf.toByteArray();
        }
    }
}
