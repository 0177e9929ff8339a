/*
 * Feeds a ViewPager from two parallel lists, fragments and titles. addFragment fills them
 * together, so each index pairs a page with its title. The adapter also keeps a map from each
 * position to the fragment instance currently attached there.
 */
package pt.ixvilix.cardscanner.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles; remembers the fragment shown at each position.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    /**
     * Positions currently instantiated, filled in instantiateItem and cleared in destroyItem.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds, rather than
        // getItem's. Recording that returned instance keeps lookups pointing at the live one.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        Fragment fragment = registeredFragments.get(position);
        // Falls back to the list entry when the position is not instantiated. A position outside
        // the list throws IndexOutOfBoundsException.
        return fragment != null ? fragment : fragments.get(position);
    }
}
