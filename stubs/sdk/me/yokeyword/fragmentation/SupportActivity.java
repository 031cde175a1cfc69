// Stand-in for Fragmentation's SupportActivity (not served by any registry): hosts a back stack of SupportFragments.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.add(getSupportFragmentManager(), containerId, null, toFragment);
    }

    public SupportFragment getTopFragment() {
        return SupportFragment.top(getSupportFragmentManager());
    }

    /** Back after the top fragment declined it: pops the stack (on the next turn of the main loop), or finishes at its root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = getTopFragment();
        int count = fm.getBackStackEntryCount();
        // A fragment that already popped or finished on its own counts as having handled it.
        boolean handled = top != null && top.onBackPressedSupport();
        fm.executePendingTransactions();
        if (!handled && count == fm.getBackStackEntryCount() && !isFinishing()) {
            onBackPressedSupport();
        }
    }
}
