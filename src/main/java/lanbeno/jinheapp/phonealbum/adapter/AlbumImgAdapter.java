/*
 * Binds each string to a zoomable ViewPhoto, loading it with Glide through the application context
 * and a cross-fade. When a page's view leaves the window its scale is set back to 1, so a zoomed
 * image shows unzoomed when scrolled back into view.
 */
package lanbeno.jinheapp.phonealbum.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.phonealbum.R;

import dalralia.jinhe.com.ComAdp;
import dalralia.jinhe.tool.glide.GlideApp;
import dalralia.jinhe.ui.photoview.ViewPhoto;

public class AlbumImgAdapter extends ComAdp<String, BaseViewHolder> {
    public AlbumImgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, String s) {
        super.convert(baseViewHolder, s);
        ViewPhoto imageView = baseViewHolder.getView(R.id.iv_album_img);
        // The string goes straight to Glide's load, so it may be any string source Glide accepts.
        GlideApp.with(Utils.getApp().getApplicationContext()).load(s)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewPhoto imageView = holder.getView(R.id.iv_album_img);
        imageView.setScale(1);
    }
}
