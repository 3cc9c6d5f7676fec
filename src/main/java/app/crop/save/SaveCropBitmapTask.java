/*
 * Writes a cropped bitmap to the activity's cropImagePath as a JPEG on a background thread. Then,
 * on the main thread, it hands that path back to the caller through the activity result and closes
 * the activity.
 */
package app.crop.save;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.raldator.filtermorandi.imagepicker.activity.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveCropBitmapTask extends AsyncTask<Void, Void, Boolean> {

    public final Bitmap bitmap;
    public final CropImageActivity activity;

    public SaveCropBitmapTask(CropImageActivity cropImageActivity, Bitmap bitmap) {
        this.activity = cropImageActivity;
        this.bitmap = bitmap;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        boolean saved;
        File file = new File(this.activity.cropImagePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            // Quality is 85 out of 100, and the stream is closed in the finally block whether or
            // not the write succeeded.
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }

        return saved;
    }

    @Override
    public void onPostExecute(Boolean saved) {
        // On failure no result is set, so the caller receives the default RESULT_CANCELED; finish
        // runs in both cases.
        if (saved) {
            Intent intent = new Intent();
            intent.putExtra("crop_image", this.activity.cropImagePath);
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
        this.activity.finish();
    }
}
