// Stand-in for PictureSelector 2.x (not served): one picked medium.
package com.luck.picture.lib.entity;

/**
 * Unlike the library's LocalMedia, this class is not Parcelable and carries only these three
 * paths.
 */
public class LocalMedia {

    private String path;
    private String androidQToPath;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
