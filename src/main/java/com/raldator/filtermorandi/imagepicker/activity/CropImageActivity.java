/*
 * Decodes the picture named by the image_path extra at full size and shows it; tapping done cuts
 * out the centred square and hands it, together with this activity, to SaveCropBitmapTask.
 */
package com.raldator.filtermorandi.imagepicker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.crop.save.SaveCropBitmapTask;

/**
 * Shows the image at "image_path"; done crops its largest centred square and saves it as JPEG at
 * "crop_image_path".
 */
public class CropImageActivity extends BFYBaseActivity {

    public String cropImagePath;
    public Bitmap sourceBitmap;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_crop_image;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        cropImagePath = getIntent().getStringExtra("crop_image_path");
        sourceBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image_path"));
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(sourceBitmap);
        findViewById(R.id.tv_done).setOnClickListener(v -> {
            int side = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // The offsets split the extra length evenly: a 4000×3000 bitmap gives side 3000, x
            // offset 500 and y offset 0; with an odd difference such as 4001×3000, integer
            // division leaves the spare pixel on the right.
            Bitmap square = Bitmap.createBitmap(sourceBitmap, (sourceBitmap.getWidth() - side) / 2, (sourceBitmap.getHeight() - side) / 2, side, side);
            new SaveCropBitmapTask(this, square).execute();
        });
    }

    @Override
    public void initAnylayerShow() {

    }
}
