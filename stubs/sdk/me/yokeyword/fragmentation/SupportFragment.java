/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment), which no registry
 * serves: a support Fragment that loads and shows/hides child fragments (tagged with their
 * class name), takes the back key through onBackPressedSupport, and calls onLazyInitView the
 * first time it becomes visible to the user.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private boolean mSupportVisible;
    private boolean mLazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    /**
     * Back key: return true when handled here.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---- fragments ----

    /**
     * Adds all fragments to the container and shows the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        loadRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    static void loadRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides hideFragment.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        getChildFragmentManager().beginTransaction().show(showFragment).hide(hideFragment)
                .commitAllowingStateLoss();
    }

    /**
     * A fragment of this class among this fragment's children.
     */
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        if (fm == null) {
            return null;
        }
        Fragment fragment = fm.findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? fragmentClass.cast(fragment) : null;
    }

    // ---- visibility ----

    /**
     * Once, the first time the fragment is shown to the user.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public final boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible());
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible && !mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(null);
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }
}
