/*
 * Supplies four AlbumFragment pages and keeps a position-to-fragment map so the activity can
 * broadcast edit state and load calls to every page and read the current page's sections. getItem
 * creates a fragment only for a position not yet mapped. instantiateItem also records fragments
 * the pager restores from saved state, which getItem never sees. destroyItem is not overridden, so
 * a mapped fragment stays in the map after the pager destroys it.
 */
package lanbeno.jinheapp.phonealbum.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lanbeno.jinheapp.phonealbum.data.DataAlbumSection;
import lanbeno.jinheapp.phonealbum.fragment.AlbumFragment;

public class AlbumAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments created through getItem or restored by the pager are in this map. Edit and load
     * calls reach no others.
     */
    private HashMap<Integer, AlbumFragment> fragmentMap = new HashMap<>();

    public AlbumAdapter(@NonNull FragmentManager fm) {
        // Only the current page's fragment is moved to the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Every mapped fragment receives deleteChecked with the same page index, not only the fragment
     * at that index.
     */
    public void loadFragmentData(int currentPage) {
        for (Map.Entry<Integer, AlbumFragment> entry : fragmentMap.entrySet()) {
            AlbumFragment albumFragment = entry.getValue();
            if (null != albumFragment) {
                albumFragment.deleteChecked(currentPage);
            }
        }
    }

    /**
     * Null when no fragment is mapped for the page yet.
     */
    public ArrayList<DataAlbumSection> getSections(int currentPage) {
        AlbumFragment albumFragment = fragmentMap.get(currentPage);
        if (albumFragment != null) {
            return albumFragment.getSections();
        }
        return null;
    }

    public void setFragmentsEditState(int currentPage, int isSelectAll) {
        for (Map.Entry<Integer, AlbumFragment> entry : fragmentMap.entrySet()) {
            AlbumFragment albumFragment = entry.getValue();
            if (null != albumFragment) {
                albumFragment.updateEditMode(currentPage, isSelectAll);
            }
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        AlbumFragment fragment = fragmentMap.get(position);
        if (fragment == null) {
            fragment = new AlbumFragment(position);
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof AlbumFragment) {
            fragmentMap.put(position, (AlbumFragment) item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
