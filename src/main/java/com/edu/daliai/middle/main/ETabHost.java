/*
 * A LinearLayout that holds one indicator view per tab, swaps the matching fragments inside a
 * container view and marks the chosen indicator as selected. setup must supply the FragmentManager
 * before the view is attached, because onAttachedToWindow uses it without a null check. addTab
 * appends indicators and makes the first valid tab current. setCurrentTabByTag updates the
 * selection and calls dispatchTabChanged, which builds and commits a transaction through
 * prepareTabSwitch only while the view is attached, then notifies the listener. Before attachment
 * only currentTabTag changes; onAttachedToWindow later reconciles fragments the FragmentManager
 * already holds and commits the pending switch.
 */
package com.edu.daliai.middle.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.edu.daliai.middle.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ETabHost extends LinearLayout {

    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener tabChangeListener;
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    /**
     * The tab whose fragment is currently shown; it can lag behind currentTabTag until the view is
     * attached.
     */
    private TabInfo currentTabInfo;
    /**
     * When true, the next prepareTabSwitch redoes the switch even if the target tab is already
     * currentTabInfo.
     */
    private boolean pendingTabUpdate = false;
    /**
     * Fragment transactions are only issued while this is true, that is between onAttachedToWindow
     * and onDetachedFromWindow.
     */
    private boolean attached;
    private String currentTabTag;
    private List<Integer> tabChildIds;

    public ETabHost(Context context) {
        super(context, null);
        readContainerId(context, null);
    }

    public ETabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        readContainerId(context, attrs);
    }

    private void readContainerId(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 31306).isSupported) {
            return;
        }
        // Uses the layout's android:inflatedId attribute as the fragment container id, falling
        // back to 0 when it is absent; setup later overrides it. The TypedArray must be recycled
        // after use.
        final int[] container = {android.R.attr.inflatedId};
        final TypedArray a = context.obtainStyledAttributes(attrs, container, 0, 0);
        this.containerId = a.getResourceId(0, 0);
        a.recycle();
    }

    public void setup(Context context, FragmentManager fragmentManager, int containerId) {
        if (PatchProxy.proxy(new Object[]{context, fragmentManager, new Integer(containerId)}, this,
                changeQuickRedirect, false, 31307).isSupported) {
            return;
        }
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // Android skips saving state for views without an id, so a default id is assigned to let
        // onSaveInstanceState and onRestoreInstanceState run.
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
    }

    public void setOnTabChangedListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void addTab(TabSpec tabSpec, Class<?> clazz, Bundle args) {
        if (PatchProxy.proxy(new Object[]{tabSpec, clazz, args}, this, changeQuickRedirect, false, 31309).isSupported) {
            return;
        }
        // A null spec, an empty tag or a missing indicator makes the call a silent no-op.
        if (tabSpec == null || TextUtils.isEmpty(tabSpec.tag) || tabSpec.indicator == null) {
            return;
        }
        String tag = tabSpec.tag;
        TabInfo info = new TabInfo(tag, clazz, args, tabSpec.indicator);
        // When attached, a fragment already registered under this tag, for example after
        // restoration, is detached so only the current tab's fragment stays visible;
        // prepareTabSwitch attaches it again when its tab is chosen.
        if (attached) {
            info.fragment = fragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.detach(info.fragment);
                ft.commitAllowingStateLoss();
            }
        }
        tabs.add(info);
        addView(tabSpec.indicator);
        // The first tab added while no tab is current becomes current, which also selects its
        // indicator and runs dispatchTabChanged.
        if (TextUtils.isEmpty(currentTabTag)) {
            setCurrentTabByTag(tabSpec.tag);
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                31310).isSupported) {
            return;
        }
        super.dispatchWindowFocusChanged(hasFocus);
        // Window focus is also passed on to the current tab's fragment view when both the fragment
        // and its view are visible, and to direct children whose ids appear in tabChildIds.
        if( tabs.isEmpty() ) return;

        TabInfo tabInfo = null;
        for (TabInfo info : tabs) {
            if( TextUtils.equals(currentTabTag,info.tag)){
                tabInfo = info;
                break;
            }
        }

        if( tabInfo == null ) return;

        View activeFragmentView = null;
        if(tabInfo.fragment != null && tabInfo.fragment.isVisible()){
            activeFragmentView = tabInfo.fragment.getView();
        }

        if( activeFragmentView != null){
            if( activeFragmentView.getVisibility() == View.VISIBLE){
                activeFragmentView.dispatchWindowFocusChanged(hasFocus);
            }
        }

        if( tabChildIds != null && !tabChildIds.isEmpty() ){
            final int childCount = getChildCount();
            for( int i = 0; i < childCount; i++){
                final View child = getChildAt(i);
                int id = child.getId();
                if( tabChildIds.contains(id)){
                    child.dispatchWindowFocusChanged(hasFocus);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31311).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        FragmentTransaction fragmentTransaction = null;

        // currentTabTag may already be set by addTab or by restoration with no transaction run
        // yet, because dispatchTabChanged skips transactions before attachment.
        String tag = getCurrentTabTag();
        for (int a = 0; a < tabs.size(); a++) {
            TabInfo tab = tabs.get(a);
            // Fragments the FragmentManager restored are rebound by tag, and every attached one
            // except the current tab's is detached in one shared transaction.
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(tag)) {
                    currentTabInfo = tab;
                } else {
                    if (fragmentTransaction == null) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                    }
                    fragmentTransaction.detach(tab.fragment);
                }
            }
        }
        attached = true;
        // prepareTabSwitch appends the switch to the same transaction, so the detaches and the
        // showing of the current tab commit together. An IllegalStateException from the commit or
        // from executing it is printed and swallowed, so attachment still completes.
        if (!TextUtils.isEmpty(tag) && !tabs.isEmpty()) {
            fragmentTransaction = prepareTabSwitch(tag, fragmentTransaction);
            if (fragmentTransaction != null) {
                try {
                    fragmentTransaction.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } else if (!TextUtils.isEmpty(tag)) {
            com.bytedance.article.common.monitor.stack.b_2.a(new Exception("mCurTabId != null but mTabs.isEmpty"),
                    "ETabHost error");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31312).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31313);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        try {
            Bundle state = new Bundle();
            // The class loader is set so the nested superclass state can be unmarshalled with this
            // class's loader.
            state.setClassLoader(getClass().getClassLoader());
            state.putParcelable("superState", super.onSaveInstanceState());
            state.putString("curTab", getCurrentTabTag());

            return state;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the bundle throws, only the superclass state is returned, and the current
        // tab is not restored later.
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 31314).isSupported) {
            return;
        }
        // Only a Bundle from onSaveInstanceState carries the tab. The tag is applied after the
        // superclass state, and setCurrentTabByTag ignores a missing tag.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String tag = bundle.getString("curTab");
            super.onRestoreInstanceState(bundle.getParcelable("superState"));
            setCurrentTabByTag(tag);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void dispatchTabChanged(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 31315).isSupported) {
            return;
        }
        // While detached, the transaction is skipped but the listener is still notified, so it can
        // fire before any fragment exists.
        if (attached) {
            FragmentTransaction ft = prepareTabSwitch(tag, null);
            if (ft != null) {
                try {
                    ft.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tag);
        }
    }

    private FragmentTransaction prepareTabSwitch(String tabId, FragmentTransaction ft) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabId, ft}, this, changeQuickRedirect, false, 31317);
        if (result.isSupported) {
            return (FragmentTransaction) result.result;
        }
        // The loop has no break, so with duplicate tags the last matching tab wins; an unknown tag
        // throws IllegalStateException.
        TabInfo newTab = null;
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab == null) {
            throw new IllegalStateException("No tab known for tag " + tabId);
        }
        // Nothing happens when the target is already current and no update is pending; ft then
        // comes back unchanged and may be null.
        if (currentTabInfo != newTab || pendingTabUpdate) {
            pendingTabUpdate = false;
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }

            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // The previous fragment is hidden rather than removed or detached, so it stays in the
            // FragmentManager.
            if (currentTabInfo != null && currentTabInfo.fragment != null) {
                ft.hide(currentTabInfo.fragment);
            }
            if (newTab != null) {
                // A tab's fragment is created on its first selection and added under its tag,
                // which lets onAttachedToWindow and addTab find it again by tag. A tab with
                // neither a class nor a fragment shows nothing.
                if (newTab.fragment == null && newTab.clazz != null) {
                    newTab.fragment = Fragment.instantiate(context, newTab.clazz.getName(), newTab.args);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                } else if (newTab.fragment != null) {
                    if (newTab.fragment.isDetached()) {
                        ft.attach(newTab.fragment);
                    }
                    if (newTab.fragment.isHidden()) {
                        ft.show(newTab.fragment);
                    }
                }
            }
            currentTabInfo = newTab;
        }
        return ft;
    }

    public void setCurrentTabByTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 31318).isSupported) {
            return;
        }
        // A null or empty tag leaves everything unchanged.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        currentTabTag = tag;
        boolean hasTabClass = false;
        // Collects the class of every tab, used below to find fragments that belong to none of
        // them. Only tabs with an indicator are counted, and addTab ensures every tab has one.
        List<Class> tabIds = new ArrayList<>();
        for (TabInfo tab : tabs) {
            if (tab != null && tab.indicatorView != null) {
                tabIds.add(tab.clazz);
                if (TextUtils.equals(tab.tag, currentTabTag)) {
                    hasTabClass = true;
                }
            }
        }

        // Unknown tag: fall back to the first tab and hide fragments that belong to no tab
        if (!hasTabClass) {
            // pendingTabUpdate makes prepareTabSwitch redo the switch even when the first tab is
            // already current. With no tabs the method returns here, and currentTabTag keeps the
            // unknown tag.
            pendingTabUpdate = true;
            if(tabs.isEmpty()){
                return;
            }
            currentTabTag = tag = tabs.get(0).tag;
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        // Fragments are matched by class, not by tag, and each hidden fragment
                        // gets its own committed transaction.
                        if (fragment != null && !tabIds.contains(fragment.getClass())) {
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.hide(fragment);
                            ft.commitAllowingStateLoss();
                        }
                    }
                }
            }
        }

        // Every indicator whose tab tag equals the chosen tag is selected, and all others are
        // cleared.
        for (TabInfo tab : tabs) {
            if (tab != null && tab.indicatorView != null) {
                if (TextUtils.equals(tab.tag, tag)) {
                    tab.indicatorView.setSelected(true);
                } else {
                    tab.indicatorView.setSelected(false);
                }
            }
        }
        dispatchTabChanged(tag);
    }

    public String getCurrentTabTag() {
        return currentTabTag;
    }

    public int getCurrentTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31319);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns the position of the first tab whose tag matches currentTabTag, or -1 when none
        // does. For example, with tags "home" and "me" and current tag "me", the result is 1.
        int index = -1;
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            if (TextUtils.equals(currentTabTag, tab.tag)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public interface OnTabChangeListener {
        void onTabChanged(String tag);
    }

    /**
     * ETabHost reads these fields directly; addTab rejects a spec with an empty tag or a null
     * indicator.
     */
    public static class TabSpec {
        private String tag;
        private View indicator;


        public TabSpec(String tag, View indicator) {
            this.tag = tag;
            this.indicator = indicator;
        }
    }

    /**
     * Binds a tab's tag, fragment class, arguments and indicator. Only fragment can change: it is
     * filled on first selection or rebound after restoration.
     */
    static final class TabInfo {
        private final String tag;
        private final Class<?> clazz;
        private final Bundle args;
        private final View indicatorView;
        private Fragment fragment;

        TabInfo(String tag, Class<?> _class, Bundle args, View indicatorView) {
            this.tag = tag;
            this.clazz = _class;
            this.args = args;
            this.indicatorView = indicatorView;
        }
    }


    public static ChangeQuickRedirect changeQuickRedirect;
}
