package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per fragment, titled by the title at the same index. State-based, so a new TabAdapter
 * on the same pager shows the new fragments instead of ones cached by tag. Off-screen pages are
 * resumed too, as with the classic single-argument constructor.
 */
public class TabAdapter extends FragmentStatePagerAdapter {

    private final List<String> titulos;
    private final List<Fragment> fragments;

    public TabAdapter(FragmentManager fm, List<String> titulos, List<Fragment> fragments) {
        super(fm);
        this.titulos = titulos;
        this.fragments = fragments;
    }

    /**
     * Returns the instance the caller gave, or the one restored in its place, so callers may cast
     * it and call it directly.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * After rotation or process restore the pager shows the fragment that the system restored, not
     * the one the caller gave. The caller's list is pointed at it, so getItem returns the page on
     * screen.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titulos.get(position);
    }
}
