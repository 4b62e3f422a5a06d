/*
 * One tab of the phone album: type picks the file suffix it lists (png for 0, mp4 for 1 to 3), and
 * the found files arrive as dated sections shown in a three-column grid, where a tap opens
 * ImgActivity or VideoActivity with a shared-element transition. For the mp4 tabs a background
 * pass then reads each file's duration, deletes files that have none and refreshes the grid.
 * AlbumActivity drives edit mode and deletion through updateEditMode and deleteChecked; deletion
 * runs off the main thread and removes files and their MediaStore rows. The loading dialog covers
 * the first load and each deletion.
 */
package lanbeno.jinheapp.phonealbum.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.MediaFileUtils;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.util.MediaScanner;
import app.util.ToastHelper2;

import dialog.LoadingDialog;

import lanbeno.jinheapp.phonealbum.R;
import lanbeno.jinheapp.phonealbum.activity.AlbumActivity;
import lanbeno.jinheapp.phonealbum.activity.ImgActivity;
import lanbeno.jinheapp.phonealbum.activity.VideoActivity;
import lanbeno.jinheapp.phonealbum.adapter.AlbumDataAdapter;
import lanbeno.jinheapp.phonealbum.data.DataAlbum;
import lanbeno.jinheapp.phonealbum.data.DataAlbumSection;
import lanbeno.jinheapp.phonealbum.databinding.AlbumFragAlbumBinding;

import dalralia.jinhe.com.ComBindFragment;

import io.reactivex.Emitter;
import io.reactivex.Observable;

public class AlbumFragment extends ComBindFragment<AlbumFragAlbumBinding> {

    /**
     * Header and item rows in display order; onItemClick and the exit callback index into this
     * list, which is also handed to the adapter.
     */
    private final ArrayList<DataAlbumSection> sections = new ArrayList<>();
    private AlbumDataAdapter albumAdapter;
    private LoadingDialog loadingDialog;
    /**
     * The no-argument constructor leaves this 0, the png tab.
     */
    private int type;

    /**
     * Cover path of the item last opened; static, so every AlbumFragment shares it, and the exit
     * callback reads it to find the view to animate back to.
     */
    public static String selectedCover;
    private SharedElementCallback exitCallback;

    public AlbumFragment() {
    }

    public AlbumFragment(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.album_frag_album;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        showLoading();
        AlbumActivity activity = (AlbumActivity) getActivity();
        long userId = activity.getUserID();
        String suffix = null;

        // Any other type leaves suffix null and starts no load.
        if (type == 0) {
            suffix = ".snap.png";
        } else if (type == 1) {
            suffix = ".record.mp4";
        } else if (type == 2) {
            suffix = ".ts.mp4";
        } else if (type == 3) {
            suffix = ".sd.mp4";
        }

        if (suffix != null) {
            // The Disposable is kept so onDestroyView ends the load if the view goes first.
            disposables.add(MediaFileUtils.loadSections(suffix, MediaScanner.getMediaDir(), userId)
                    .subscribe(data -> onSectionsLoaded(activity, data)));
        }
    }

    private void onSectionsLoaded(AlbumActivity activity, ArrayList<DataAlbumSection> data) throws Exception {
        // The view may already be gone when the load finishes.
        if (binding == null) return;
        sections.addAll(data);
        // addAll copies references, so the duration pass below edits the same items the grid
        // shows, while its removals from data leave sections alone until refreshAdapter.
        setupAdapterDeferred(activity);
        hideLoading();
        scheduleDurationLoad(data);
    }

    private void setupAdapterDeferred(AlbumActivity activity) {
        // Posting waits until the RecyclerView has been laid out; before that getWidth returns 0.
        binding.recyclerView.post(() -> setupAdapter(activity));
    }

    private void setupAdapter(AlbumActivity activity) {
        int itemSize = binding.recyclerView.getWidth();
        albumAdapter = new AlbumDataAdapter(sections, itemSize, activity);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.recyclerView.setAdapter(albumAdapter);
        if (sections.size() == 0) {
            // The empty view is set only when the load found nothing.
            albumAdapter.showEmptyView(getString(R.string.no_data),R.drawable.vector_no_data_box);
        }
        albumAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes sections directly, header rows included; taps on headers do nothing.
        DataAlbumSection section = this.sections.get(position);
        if (section.isHeader()) {
            return;
        }

        ActivityOptionsCompat compat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                        getActivity(),
                        new Pair<View, String>(
                                view.findViewById(R.id.iv_item_album_cover),
                                "tran_img_pre"
                        )
                );

        // Only item rows go to the viewer. Example: header, a, b, header, c gives covers [a, b,
        // c], and tapping c at position 4 sends index 2.
        ArrayList<String> covers = new ArrayList<>();
        for (DataAlbumSection sec : sections) {
            if (!sec.isHeader() && sec.albumItem != null) {
                covers.add(sec.albumItem.cover);
            }
        }
        selectedCover = section.albumItem.cover;
        Intent intent = new Intent(getActivity(),
                this.type == 0 ? ImgActivity.class : VideoActivity.class);
        int index = covers.indexOf(selectedCover);
        intent.putExtra("EXTRA_ALBUM_POS", index);
        intent.putExtra("EXTRA_ALBUM_DATA", covers);
        getActivity().startActivity(intent, compat.toBundle());

        // Installed after the launch so that returning from the viewer maps the transition back to
        // the cover held in selectedCover.
        initExitCallback();
    }

    public ArrayList<DataAlbumSection> getSections() {
        return sections;
    }

    public void updateEditMode(int editType, int selectAll) {
        if (albumAdapter != null) {
            // Only the fragment whose type matches editType enters edit mode; the others are
            // switched out of it, so one tab edits at a time.
            albumAdapter.setEditMode(editType == this.type, editType == this.type, selectAll);
        }
    }

    public void deleteChecked(int deleteType) {
        if (type != deleteType || albumAdapter == null) {
            return;
        }
        ArrayList<DataAlbumSection> deleteList = new ArrayList<>();
        for (DataAlbumSection el : this.sections) {
            if (!el.isHeader() && el.albumItem.isCheck) {
                deleteList.add(el);
            }
        }
        if (deleteList.size() == 0) {
            ToastHelper2.show(getString(R.string.no_chosen));
            return;
        }
        showLoading();
        // File and MediaStore deletion runs on the cached thread pool; onDeleted then runs on the
        // main thread, where sections may be changed.
        disposables.add(Observable.<Boolean>create(emitter -> deleteFiles(deleteList, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(app.util.ThreadPools.getCachedPool()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(b -> onDeleted(deleteList, b)));
    }

    private void scheduleDurationLoad(ArrayList<DataAlbumSection> data) {
        // Only the mp4 tabs need durations; the png tab skips this pass.
        if (data.size() > 0 && (type == 1 || type == 2 || type == 3)) {
            ArrayList<DataAlbumSection> broken = new ArrayList<>();
            // broken collects the items filterValidVideos removes, so refreshAdapter can drop the
            // same items from sections on the main thread.
            disposables.add(Observable.<Boolean>create(emitter -> filterValidVideos(data, broken, emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.from(app.util.ThreadPools.getCachedPool()))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(res -> refreshAdapter(broken, res)));
        }
    }

    private static void deleteFiles(ArrayList<DataAlbumSection> deleteList, Emitter<Boolean> emitter) throws Exception {
        for (DataAlbumSection el : deleteList) {
            String path = el.albumItem.cover;
            File file = new File(path);
            if (file.exists()) {
                boolean result = file.delete();
                if (result) {
                    Uri uri;
                    String where;
                    // An empty duration selects the images table and any other value the videos
                    // table; for the mp4 tabs filterValidVideos fills the duration.
                    if (TextUtils.isEmpty(el.albumItem.duration)) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        where = MediaStore.Images.Media.DATA + "=?";
                    } else {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        where = MediaStore.Video.Media.DATA + "=?";
                    }
                    ContentResolver contentResolver = Utils.getApp().getApplicationContext().getContentResolver();
                    // Removes the file's MediaStore row by its path; rows are touched only when
                    // the file existed and its delete succeeded.
                    contentResolver.delete(uri, where, new String[]{path});
                }
            }
        }
        // Emits once after all files, whatever each delete returned.
        emitter.onNext(true);
        emitter.onComplete();
    }

    private void onDeleted(ArrayList<DataAlbumSection> deleteList, Boolean result) throws Exception {
        if (binding == null) return;
        // Example: headers for dates A and B with items a1 and b1; deleting b1 leaves times = {A},
        // so the second loop drops B's header.
        this.sections.removeAll(deleteList);
        HashSet<Object> times = new HashSet<>();
        for (int i = 0; i < sections.size(); i++) {
            DataAlbumSection el = sections.get(i);
            if (!el.isHeader()) times.add(el.date);
        }
        // drop headers whose date no longer has any item
        for (int i = 0; i < sections.size(); i++) {
            DataAlbumSection el = sections.get(i);
            if (!times.contains(el.date) && el.isHeader()) {
                sections.remove(el);
                // Step back so the element shifted into slot i is not skipped.
                i--;
            }
        }
        // After 300 ms, exitEditMode ends edit mode and closes the loading dialog.
        binding.recyclerView.postDelayed(this::exitEditMode, 300);
    }

    private void filterValidVideos(ArrayList<DataAlbumSection> data, ArrayList<DataAlbumSection> broken, Emitter<Boolean> emitter) throws Exception {
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        for (int i = 0; i < data.size(); i++) {
            DataAlbumSection el = data.get(i);
            String duration = "";
            try {
                // Any failure to open or read a file leaves duration empty, which counts as
                // broken.
                metadataRetriever.setDataSource(el.albumItem.cover);
                duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // files without a readable duration are treated as broken and removed
            if (TextUtils.isEmpty(duration)) {
                broken.add(el);
                data.remove(el);
                new File(el.albumItem.cover).delete();
                // Removing from data shifts the next element into slot i, so the index is stepped
                // back.
                i--;
            } else {
                // The raw value is milliseconds as a string; formatDuration turns it into the
                // shown text, which deleteFiles later reads to pick the video table.
                el.albumItem.duration = MediaFileUtils.formatDuration(duration);
            }
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    private void refreshAdapter(ArrayList<DataAlbumSection> broken, Boolean res) throws Exception {
        if (binding == null) return;
        // The broken videos leave the shown list here, on the main thread, not while it is drawn.
        sections.removeAll(broken);
        albumAdapter.notifyDataSetChanged();
    }

    private void exitEditMode() {
        if (binding == null) return;
        if (albumAdapter != null) {
            albumAdapter.setEditMode(false, false, -1);
        }
        // getActivity is null once the fragment is detached, and the edit bar update is then
        // skipped.
        AlbumActivity activity = (AlbumActivity) getActivity();
        if (activity != null) {
            activity.updateEditBar(true, false);
        }
        hideLoading();
    }

    private void initExitCallback() {
        if (exitCallback == null) {
            exitCallback = new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    super.onMapSharedElements(names, sharedElements);

                    if (selectedCover == null) {
                        return;
                    }
                    // If the cover is no longer in sections, position stays 0 and the first row is
                    // used.
                    int position = 0;
                    for (int i = 0; i < sections.size(); i++) {
                        DataAlbumSection section = sections.get(i);
                        if (!section.isHeader()
                                && section.albumItem != null
                                && section.albumItem.cover.equals(selectedCover)) {
                            position = i;
                            break;
                        }
                    }
                    RecyclerView.ViewHolder holder =
                            binding.recyclerView.findViewHolderForLayoutPosition(position);
                    // An off-screen row has no holder, so the default mapping stays.
                    if (holder == null) {
                        return;
                    }
                    View selectedCoverView =
                            holder.itemView.findViewById(R.id.iv_item_album_cover);
                    if (selectedCoverView != null) {
                        // Puts the current cover view under the first transition name, so the
                        // image returns to the row that shows it now.
                        sharedElements.put(names.get(0), selectedCoverView);
                    }
                    // Cleared only after a successful mapping, so later transitions without a new
                    // tap keep the default mapping.
                    selectedCover = null;
                }
            };
        }
        getActivity().setExitSharedElementCallback(exitCallback);
    }

    private void showLoading() {
        if (loadingDialog == null) {
            // Built once and reused for the first load and each deletion.
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setMessage(getString(R.string.loading))
                    .create();
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the dialog so it does not outlive the fragment.
        hideLoading();
        super.onDestroy();
    }
}
