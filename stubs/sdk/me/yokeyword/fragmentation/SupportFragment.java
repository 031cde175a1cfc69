// Stand-in for Fragmentation's SupportFragment (not served by any registry): start/pop over the support FragmentManager's back stack.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SupportFragment extends Fragment {
    public static final int SINGLETASK = 2;

    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    /** Adds to over the container, hiding from, as one back-stack entry named by the class. */
    static void add(FragmentManager fm, int containerId, SupportFragment from, SupportFragment to) {
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tag);
        if (from != null) {
            ft.hide(from);
        }
        ft.addToBackStack(tag).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    public void start(SupportFragment toFragment) {
        add(getFragmentManager(), getId(), top(getFragmentManager()), toFragment);
    }

    /** SINGLETASK pops back to an instance of the class already on the stack, if any. */
    public void start(SupportFragment toFragment, int launchMode) {
        // The instance already on the stack is reached only by popping: toFragment is dropped and
        // its arguments go nowhere, unlike Fragmentation, which hands them to that instance's
        // onNewBundle.
        if (launchMode == SINGLETASK && findFragment(toFragment.getClass()) != null) {
            popTo(toFragment.getClass(), false, null);
        } else {
            start(toFragment);
        }
    }

    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        int containerId = getId();
        fm.popBackStackImmediate();
        add(fm, containerId, top(fm), toFragment);
    }

    public void pop() {
        getFragmentManager().popBackStackImmediate();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        getFragmentManager().popBackStackImmediate(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (afterPopTransactionRunnable != null) {
            afterPopTransactionRunnable.run();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** Returns true when the fragment handled back itself; false lets the activity pop. */
    public boolean onBackPressedSupport() {
        return false;
    }

    protected void hideSoftInput() {
        ((InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(_mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
