package com.meetme.facefilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.evdedex.tracker.bean.AGRenderResult;
import com.evdedex.tracker.bean.AGYuvFrame;
import com.evdedex.tracker.bean.conf.StickerConfig;
import com.evdedex.tracker.common.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A camera frame through the face filters with a sticker and beauty settings. OpenGL does not run on
 * the JVM (its calls do nothing), so these follow the frame's path and results, not its pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceFilterPipelineTest {

    private static final int WIDTH = 64;
    private static final int HEIGHT = 48;

    @Test
    public void frameWithStickerAndBeautyGoesThroughTheWholePipeline() throws IOException, InterruptedException {
        List<Thread> earlierRenderThreads = renderThreads();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AGTrackerWrapper wrapper = new AGTrackerWrapper(activity, Camera.CameraInfo.CAMERA_FACING_FRONT);
        List<Boolean> faces = new ArrayList<>();
        wrapper.setFaceVisibilityListener(faces::add);

        // until the screen is created no wrapper takes the plug-in's frames
        assertNull(AGRender.renderFrame(nv21(WIDTH * HEIGHT * 3 / 2), WIDTH, HEIGHT, 270));
        wrapper.onCreate(activity);

        writeSticker(new File(Config.getStickerPath(), "cat"));
        wrapper.switchFaceMaskSticker(new StickerConfig("cat", "cat", "", "1"));
        wrapper.setSkinBlemishRemoval(100);
        wrapper.setSkinWhitening(47);
        wrapper.setSkinSaturation(65);
        wrapper.setSkinTenderness(55);

        // the first frames of a rotation are rendered but held back while the pipeline settles
        AGRenderResult result = AGRender.renderFrame(nv21(WIDTH * HEIGHT * 3 / 2), WIDTH, HEIGHT, 270);
        assertSame(AGRenderResult.RENDER_RESULT_IGNORE_FRAME, result);
        // no face in a grey frame: the listener hears it once, not on each frame
        AGRender.renderFrame(nv21(WIDTH * HEIGHT * 3 / 2), WIDTH, HEIGHT, 270);
        assertEquals(List.of(false), faces);
        List<Thread> renderThreads = renderThreads();
        renderThreads.removeAll(earlierRenderThreads);
        assertEquals(1, renderThreads.size());

        // a buffer shorter than an NV21 frame of that size is refused
        assertSame(AGRenderResult.RENDER_RESULT_INVALID_INPUT_BUFFER,
                AGRender.renderFrame(nv21(WIDTH * HEIGHT), WIDTH, HEIGHT, 270));

        wrapper.onDestroy(activity);
        assertNull(AGRender.renderFrame(nv21(WIDTH * HEIGHT * 3 / 2), WIDTH, HEIGHT, 270));
        // the render thread ends, and a frame the plug-in took up just before the destroy is not drawn
        renderThreads.get(0).join(5000);
        assertFalse(renderThreads.get(0).isAlive());
        assertSame(AGRenderResult.RENDER_RESULT_NO_WORK,
                wrapper.renderYuvFrame(new AGYuvFrame(nv21(WIDTH * HEIGHT * 3 / 2), WIDTH, HEIGHT, 270, 1)));
    }

    private static List<Thread> renderThreads() {
        List<Thread> threads = new ArrayList<>(Thread.getAllStackTraces().keySet());
        threads.removeIf(thread -> !thread.getName().equals("AGGLRenderThread"));
        return threads;
    }

    private static ByteBuffer nv21(int size) {
        byte[] data = new byte[size];
        Arrays.fill(data, (byte) 128);
        return ByteBuffer.wrap(data);
    }

    /** A sticker of one frame placed on the mouth. */
    private static void writeSticker(File dir) throws IOException {
        File frames = new File(dir, "mouth");
        frames.mkdirs();
        String config = "{\"itemList\":[{\"type\":1,\"facePos\":2,\"frameFolder\":\"mouth\","
                + "\"frameWidth\":2,\"frameHeight\":2}]}";
        try (FileOutputStream out = new FileOutputStream(new File(dir, "config.json"))) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
        Bitmap frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(frames, "0.png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
