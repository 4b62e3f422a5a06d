/*
 * Fills a sectioned list in which header rows show a date and item rows show a square cover
 * thumbnail, a duration text and, only in edit mode, a checkbox bound to the item's isCheck flag.
 * Each checkbox change rescans all item rows and reports through AlbumActivity.updateEditBar
 * whether all of them are checked, which keeps the activity's select-all box in step. setEditMode
 * is how edit mode and bulk checking change. Because convert reads editMode and the flags on each
 * bind, setEditMode rebinds with notifyDataSetChanged, and it sets the empty view when edit is
 * switched off with no rows.
 */
package lanbeno.jinheapp.phonealbum.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.phonealbum.R;
import lanbeno.jinheapp.phonealbum.activity.AlbumActivity;
import lanbeno.jinheapp.phonealbum.data.DataAlbum;
import lanbeno.jinheapp.phonealbum.data.DataAlbumSection;

import dalralia.jinhe.tool.glide.GlideApp;

public class AlbumDataAdapter extends BaseSectionQuickAdapter<DataAlbumSection, BaseViewHolder> {

    private final int itemSize;
    /**
     * Read by convert on each bind, so a change needs notifyDataSetChanged to show or hide the
     * checkboxes.
     */
    private boolean editMode = false;

    private AlbumActivity albumActivity;

    public AlbumDataAdapter(@Nullable List<DataAlbumSection> data, int width, AlbumActivity act) {
        super(R.layout.album_recycle_album_head, R.layout.album_recycle_album_video_img, data);
        // Three equal square cells from the width minus SizeUtils.dp2px(46), using integer division. If that
        // call returns 138 and the width is 1080, each cell is 314.
        this.itemSize = (width - SizeUtils.dp2px(46)) / 3;
        albumActivity = act;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, DataAlbumSection dataImg) {
        DataAlbum dataAlbum = dataImg.albumItem;
        baseViewHolder.setText(R.id.tv_item_album_video_time, dataAlbum.duration);
        int cbId = R.id.cb_item_album;
        baseViewHolder.setGone(cbId, !editMode);

        if (editMode) {
            CheckBox checkBox = (CheckBox) baseViewHolder.getView(cbId);
            // A recycled holder keeps the listener bound to its previous item; clearing it first
            // stops setChecked from writing this item's state into that other item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(dataAlbum.isCheck);
            checkBox.setOnCheckedChangeListener((button, isCheck) -> onItemCheckChanged(dataAlbum, button, isCheck));
        }
        ImageView imgView = baseViewHolder.getView(R.id.iv_item_album_cover);
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        // Resized only when neither side already equals itemSize.
        if (params.width != itemSize && params.height != itemSize) {
            params.width = itemSize;
            params.height = itemSize;
            imgView.setLayoutParams(params);
        }

        // Loads the cover path as a file Uri through the application context, shows the
        // placeholder while loading, center-crops then rounds corners by 16 pixels, and
        // cross-fades in.
        GlideApp.with(Utils.getApp().getApplicationContext())
                .load(Uri.fromFile(new File(dataAlbum.cover)))
                .placeholder(R.drawable.shape_bg_album_item)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(16))))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgView);

    }

    private void onItemCheckChanged(DataAlbum dataAlbum, CompoundButton button, boolean isCheck) {
        dataAlbum.isCheck = isCheck;
        // 遍历所有
        boolean isAllSelect = true;
        List<DataAlbumSection> data = getData();
        // Header rows are skipped and the scan stops at the first unchecked item; with 3 items of
        // which 2 are checked, isAllSelect is false, and a list with no items leaves it true.
        for (int i = 0; i < data.size(); i++) {
            DataAlbumSection albumSection = data.get(i);
            if (!albumSection.isHeader()) {
                if (!albumSection.albumItem.isCheck) {
                    isAllSelect = false;
                    break;
                }
            }
        }
        if (albumActivity != null) {
            // hide is always false here, so checking an item keeps the edit bar shown.
            albumActivity.updateEditBar(false, isAllSelect);
        }
    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull DataAlbumSection dataAlbumSection) {
        baseViewHolder.setText(R.id.tv_item_album_header, dataAlbumSection.date);
    }

    public void showEmptyView(String tips, int resId) {
        // Inflated with no parent from the application context and handed to the base adapter's
        // setEmptyView.
        View emptyView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.com_layout_no_data, null);
        TextView tvTips = emptyView.findViewById(R.id.tv_layout_no_data);
        tvTips.setText(tips);
        AppCompatImageView ivEmpty = emptyView.findViewById(R.id.iv_layout_no_data);
        ivEmpty.setImageResource(resId);
        setEmptyView(emptyView);
    }

    /**
     * Turning edit off clears every check, and if there is no data it shows the empty view.
     * Turning edit on takes effect only when isSelectAll is true. In that case selectAll 1
     * checks all rows, -1 leaves the checks alone, and any other value clears them.
     */
    public void setEditMode(boolean isEdit, boolean isSelectAll, int selectAll) {

        Log.i(AlbumDataAdapter.class.getName(), "edit: " + isEdit + " , isEdit : " + editMode);
        // This block acts only when switching from edit on to edit off; a repeated off call or an
        // on call skips it.
        if (editMode != isEdit) {
            if(!isEdit) {
                editMode = isEdit;
                // With rows present, every row's check is cleared before the rebind; with none,
                // the empty view is set after the rebind.
                if (getData().size() > 0) {
                    List<DataAlbumSection> data = getData();
                    for (DataAlbumSection d : data
                    ) {
                        d.albumItem.isCheck = false;
                    }
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                    showEmptyView(Utils.getApp().getString(R.string.no_data), R.drawable.vector_no_data_box);
                }
            }
        }
        // Example: setEditMode(true, true, 1) skips the block above, checks every row, sets
        // editMode to true and rebinds; setEditMode(true, false, 1) changes nothing but the log
        // line.
        if(isSelectAll){
            if (selectAll != -1) {
                boolean isCheck = selectAll == 1;
                List<DataAlbumSection> data = getData();
                for (DataAlbumSection d : data
                ) {
                    d.albumItem.isCheck = isCheck;
                }
            }
            editMode = isEdit;
            notifyDataSetChanged();
        }
    }

}
