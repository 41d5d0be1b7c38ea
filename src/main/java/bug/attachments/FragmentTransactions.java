/*
 * Adds baseFragment to containerId under tag str; when addToBackStack is true, it also pushes a
 * back stack entry named str.
 */
package bug.attachments;

import androidx.fragment.app.FragmentManager;

import app.ui.BaseFragment;

public abstract class FragmentTransactions {
    public static void addFragment(FragmentManager fragmentManager, int containerId, BaseFragment baseFragment, String str, boolean addToBackStack) {
        fragmentManager.getClass();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, baseFragment, str);
        if (addToBackStack) {
            transaction.addToBackStack(str);
        }
        // Unlike commit, this does not throw once the state has been saved, but the change may
        // then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
