/*
 * Hosts four album pages in a ViewPager under a row of tab icons, with an indicator view that
 * moves with the page scroll and an edit bar holding a select-all checkbox. Page changes, the edit
 * button and the checkbox reach the pages only through AlbumAdapter, which forwards edit state and
 * load calls to every fragment it has mapped. AlbumDataAdapter calls updateEditBar back to keep
 * the checkbox in step with item checks. The refresh button requests storage permission before any
 * load call. The user id comes from the launching intent and is kept in the saved state bundle
 * across recreation.
 */
package lanbeno.jinheapp.phonealbum.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastHelper2;

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.phonealbum.R;
import lanbeno.jinheapp.phonealbum.adapter.AlbumAdapter;
import lanbeno.jinheapp.phonealbum.data.DataAlbumSection;
import lanbeno.jinheapp.phonealbum.databinding.AlbumActAlbumBinding;

import dalralia.jinhe.com.ComBindActivity;

@Route(path = "/album/AlbumAct")
public class AlbumActivity extends ComBindActivity<AlbumActAlbumBinding> {

    /**
     * Both stay 0 until initIndicatorPosition runs, so a scroll before then puts the indicator at
     * x 0.
     */
    private float indicatorStartX;
    private float indicatorStep;

    private AlbumAdapter albumAdapter;
    private CompoundButton.OnCheckedChangeListener selectAllListener;
    private int currentPage;

    private long userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(R.id.toolbar, false);
        // A restored bundle wins over the intent, and a missing intent extra gives 0.
        if (savedInstanceState != null) {
            this.userId = savedInstanceState.getLong("EXTRA_USER_ID");
        } else {
            this.userId = getIntent().getLongExtra("EXTRA_USER_ID", 0);
        }
        // Kept as one instance so it can be detached around each programmatic setChecked and put
        // back afterwards.
        selectAllListener = this::onSelectAllChanged;
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0f) return;
                // Linear in the scroll: start 40, step 200, position 1 and offset 0.5 give 40 +
                // 200 + 100 = 340.
                float x = indicatorStartX + indicatorStep * position + indicatorStep * positionOffset;
                binding.viewIndicator.setX(x);
            }

            @Override
            public void onPageSelected(int position) {
                binding.layoutEdit.setVisibility(View.GONE);
                albumAdapter.setFragmentsEditState(-1, -1);
                currentPage = position;
                // Detached so the reset does not reach onSelectAllChanged, which would send
                // select-all 0 to the fragments.
                binding.cbSelectAll.setOnCheckedChangeListener(null);
                binding.cbSelectAll.setChecked(false);
                binding.cbSelectAll.setOnCheckedChangeListener(selectAllListener);
                // sections is null when this page's fragment is not yet mapped; then, as with an
                // empty list, the edit button is hidden.
                ArrayList<DataAlbumSection> sections = albumAdapter.getSections(currentPage);
                binding.btnEdit.setVisibility(sections == null || sections.size() == 0 ? View.GONE : View.VISIBLE);
                binding.ivPicture.setImageResource(position == 0 ? R.mipmap.mip_album_pic_press : R.mipmap.mip_album_pic_normal);
                binding.ivVideo.setImageResource(position == 1 ? R.mipmap.mip_album_video_press : R.mipmap.mip_album_video_normal);
                binding.ivCloud.setImageResource(position == 2 ? R.mipmap.mip_album_cloud_press : R.mipmap.mip_album_cloud_normal);
                binding.ivSd.setImageResource(position == 3 ? R.mipmap.mip_album_sd_press : R.mipmap.mip_album_sd_normal);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Posted so positions and widths are read on a later message, after the views are normally
        // laid out.
        binding.viewIndicator.post(this::initIndicatorPosition);
        albumAdapter = new AlbumAdapter(getSupportFragmentManager());
        // With four pages, a limit of 3 keeps all four fragments instantiated and therefore in the
        // adapter's map.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(albumAdapter);
        setClickListeners(new View[]{binding.ivPicture, binding.ivVideo, binding.ivCloud, binding.btnEdit,
                binding.btnRefresh, binding.ivSd, binding.ivBack});
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("EXTRA_USER_ID", userId);
    }

    private void initIndicatorPosition() {
        indicatorStartX = binding.viewIndicator.getX();
        // Distance from the indicator's centre to the video icon's centre, plus 1; onPageScrolled
        // moves the indicator by this much per page.
        indicatorStep = (binding.ivVideo.getWidth() * 1.0f / 2) + binding.ivVideo.getX() + 1
                - ((binding.viewIndicator.getWidth() * 1.0f / 2) + binding.viewIndicator.getX());
    }

    private void onSelectAllChanged(CompoundButton compoundButton, boolean b) {
        albumAdapter.setFragmentsEditState(currentPage, b ? 1 : 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_act_album;
    }

    /**
     * Called by AlbumDataAdapter after each item check; the listener swap lets the box mirror the
     * items without echoing back to the fragments.
     */
    public void updateEditBar(boolean hide, boolean isSelectAll) {
        binding.layoutEdit.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbSelectAll.setOnCheckedChangeListener(null);
        binding.cbSelectAll.setChecked(isSelectAll);
        binding.cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    }

    @Override
    public void onClick(View view) {
        if(view == binding.ivPicture){
            binding.viewPager.setCurrentItem(0, true);
        }else if(view == binding.ivVideo){
            binding.viewPager.setCurrentItem(1, true);
        }else if(view == binding.ivCloud){
            binding.viewPager.setCurrentItem(2, true);
        }else if(view == binding.ivSd){
            binding.viewPager.setCurrentItem(3, true);
        }else if(view == binding.btnEdit) {
            // v is read before the toggle: a bar that was GONE is now shown and the current page
            // enters edit, otherwise every fragment gets -1.
            int v = binding.layoutEdit.getVisibility();
            binding.layoutEdit.setVisibility(v == View.GONE ? View.VISIBLE : View.GONE);
            binding.cbSelectAll.setOnCheckedChangeListener(null);
            binding.cbSelectAll.setChecked(false);
            binding.cbSelectAll.setOnCheckedChangeListener(selectAllListener);
            if(albumAdapter != null) {
                albumAdapter.setFragmentsEditState(v == View.GONE ? currentPage : -1, -1);
            }
        }else if(view == binding.btnRefresh) {
            // Deleting the checked files goes only through the storage permission result.
            PermissionUtils.permission("STORAGE").callback((perm, GrantedList, DeniedList, foreverDeniedList) -> onPermissionResult(perm, GrantedList, DeniedList, foreverDeniedList)).request();
        }else if (view==binding.ivBack){
            onBackPressed();
        }
    }

    private void onPermissionResult(boolean perm, List GrantedList, List DeniedList, List foreverDeniedList) {
        if (binding == null) return;
        // On grant, loadFragmentData passes the current page to deleteChecked on every mapped
        // fragment; on denial only a toast is shown.
        if (perm) {
            if(albumAdapter != null) {
                albumAdapter.loadFragmentData(currentPage);
            }
        } else {
            ToastHelper2.show(getString(R.string.failed_get_permission));
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit slides out to the right.
        overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
    }

    public long getUserID() {
        return userId;
    }
}
