/*
 * Checks the crop screen end to end with real bitmaps. cropAndWait draws a 300×200 PNG with a red
 * left band, a blue right band and a green middle, passes its path and an output path as intent
 * extras, taps done, and waits until the screen finishes. One test expects a 200×200 JPEG of the
 * green centre and the output path in the result. The other gives an output path whose folder does
 * not exist and expects a canceled result and no file.
 */
package com.raldator.filtermorandi.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void doneSavesTheCentredSquareAsJpegAndReturnsItsPath() throws Exception {
        File out = new File(tmp.getRoot(), "crop.jpg");
        CropImageActivity activity = cropAndWait(out);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(out.getPath(), shadowOf(activity).getResultIntent().getStringExtra("crop_image"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(out.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The square's side is the shorter edge, 200. Centred in a width of 300, it spans x 50 to
        // 249, exactly the green between the bands at 0–49 and 250–299.
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // The source has red/blue 50px side bands around a green centre, so the crop is all green.
        for (int[] p : new int[][]{{0, 0}, {199, 199}, {0, 199}, {199, 0}}) {
            int c = saved.getPixel(p[0], p[1]);
            // JPEG is lossy, so the colour is checked within bounds rather than for exact values.
            assertTrue(Color.green(c) > 200 && Color.red(c) < 60 && Color.blue(c) < 60);
        }
    }

    @Test
    public void unwritableOutputFinishesWithoutResult() throws Exception {
        // No folder named missing is created, so the output cannot be written.
        File out = new File(tmp.getRoot(), "missing/crop.jpg");
        CropImageActivity activity = cropAndWait(out);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(out.exists());
    }

    private CropImageActivity cropAndWait(File out) throws Exception {
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 50; x++) {
                source.setPixel(x, y, Color.RED);
                source.setPixel(299 - x, y, Color.BLUE);
            }
        }
        File png = tmp.newFile("source.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        Intent intent = new Intent().putExtra("image_path", png.getPath()).putExtra("crop_image_path", out.getPath());
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_done).performClick();
        // Polls for at most 500 rounds of draining the main looper and sleeping 10 ms, about 5 s,
        // so work that ends later can post its finish before the check below fails.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        return activity;
    }
}
