/*
 * Base fragment that inflates the layout named by getLayoutId, keeps it in rootView and hands it
 * to onViewReady before giving it to the framework. rootView is set from onCreateView until
 * onDestroyView clears it, so find returns null outside that span. onStart and onStop notify
 * TextViewUtils before the framework's own handling. The string helpers resolve resources with the
 * locale from InstabugSdk through ConnectivityUtils.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.events2.EventBusBase;

import java.util.Locale;

import localization.ConnectivityUtils;

import app.report3.InstabugSdk;

import views.TextViewUtils;

public abstract class BaseFragment<P> extends Fragment implements BaseView {

    public View rootView;
    public EventBusBase presenter;

    public abstract int getLayoutId();

    public abstract void onViewReady(View view, Bundle savedInstances);

    /**
     * Returns null both before inflation or after destruction and when the id is not in the tree.
     */
    public final View find(int id) {
        View rootView = this.rootView;
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public final void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int layout_id = getLayoutId();
        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        rootView = inflater.inflate(layout_id, container, false);
        // Runs before the view is returned, so subclasses set up content on a view not yet
        // attached.
        onViewReady(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference lets the destroyed view tree be freed while the fragment instance
        // lives on.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        TextViewUtils.onFragmentStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        TextViewUtils.onFragmentStop(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public String getLocalizedString(int resourceId) {
        final Locale locale = InstabugSdk.getLocale(getContext());
        final Context context = getContext();
        return ConnectivityUtils.getLocalizedString(resourceId, context, locale, null);
    }

    /**
     * Same lookup as getLocalizedString, but forwards varargs as format arguments instead of null.
     */
    public String getFormattedString(int resourceId, Object... varargs) {
        final Locale locale = InstabugSdk.getLocale(getContext());
        final Context context = getContext();
        return ConnectivityUtils.getLocalizedString(resourceId, context, locale, varargs);
    }
}
