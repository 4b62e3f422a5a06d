// Stand-in for PictureSelector 2.x (not served): the image loader its gallery draws with. The
// stand-in shows no gallery, so it asks nothing of it.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
