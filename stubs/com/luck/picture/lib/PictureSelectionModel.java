// Stand-in for PictureSelector 2.x (not served): instead of its own gallery it asks the system
// picker for an image, then writes the compressed copy where the caller said, as the library does.
// Options that only shape the gallery's screens are taken and have no effect.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {

    private final Fragment fragment;
    private final int chooseMode;
    private boolean compress;
    private String compressSavePath;
    private String compressName;
    private int quality = 90;
    private boolean androidQTransform;

    PictureSelectionModel(Fragment fragment, int chooseMode) {
        this.fragment = fragment;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    /**
     * Ignored: the system picker returns one image, so the result never holds more than one.
     */
    public PictureSelectionModel maxSelectNum(int max) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    /**
     * Ignored: no crop screen is shown, and the picture comes back uncropped.
     */
    public PictureSelectionModel isEnableCrop(boolean crop) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    /**
     * Ignored: with isCompress set, every image is compressed however small, where the library
     * leaves files under this size alone.
     */
    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    /**
     * Ignored: no picked file is refused for its size.
     */
    public PictureSelectionModel filterMaxFileSize(long kb) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        this.compressSavePath = path;
        return this;
    }

    public PictureSelectionModel renameCompressFile(String name) {
        this.compressName = name;
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** Also copy the picked file into the app's own cache, as the library does from Android Q. */
    public PictureSelectionModel isAndroidQTransform(boolean transform) {
        this.androidQTransform = transform;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PickFragment pick = new PickFragment();
        pick.model = this;
        pick.listener = listener;
        fragment.getChildFragmentManager().beginTransaction().add(pick, PickFragment.class.getName()).commitNow();
    }

    private LocalMedia load(Uri uri) throws Exception {
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        if (androidQTransform) {
            File copy = new File(fragment.requireContext().getCacheDir(), System.currentTimeMillis() + ".image");
            try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(uri)) {
                java.nio.file.Files.copy(in, copy.toPath());
            }
            media.setAndroidQToPath(copy.getAbsolutePath());
        }
        if (compress) {
            File out = new File(compressSavePath, compressName != null ? compressName : System.currentTimeMillis() + ".jpg");
            try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                bitmap.compress(out.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, os);
            }
            media.setCompressPath(out.getAbsolutePath());
        }
        return media;
    }

    /** Asks the system for an image and hands the result on. */
    public static final class PickFragment extends Fragment {
        PictureSelectionModel model;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (model == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any mode other than image opens the system picker for all types instead of the
            // library's gallery of that kind.
            intent.setType(model.chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*");
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                listener.onCancel();
                return;
            }
            List<LocalMedia> result = new ArrayList<>();
            try {
                result.add(model.load(data.getData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onResult(result);
        }
    }
}
