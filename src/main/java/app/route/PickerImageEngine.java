package app.route;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * 图片选择器的图片加载引擎。
 */
public class PickerImageEngine implements ImageEngine {
}
