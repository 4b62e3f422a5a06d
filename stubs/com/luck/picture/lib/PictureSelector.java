// Stand-in for PictureSelector 2.x (not served): the picker's entry.
package com.luck.picture.lib;

import androidx.fragment.app.Fragment;

public final class PictureSelector {

    /**
     * The fragment is held by a strong reference here; the library keeps it in a WeakReference.
     */
    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(fragment, chooseMode);
    }
}
