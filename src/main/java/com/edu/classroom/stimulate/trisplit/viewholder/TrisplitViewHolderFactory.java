/*
 * Wraps the given item view in a new EVTrisplitGoldRankViewHolder and returns it as the
 * RecyclerView holder. When the Robust PatchProxy reports a supported redirect, its result is
 * returned instead and no holder is built here.
 */
package com.edu.classroom.stimulate.trisplit.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.clivia.ViewHolderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.inject.Inject;

public class TrisplitViewHolderFactory implements ViewHolderFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Inject
    public TrisplitViewHolderFactory() {
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        Object[] objArr = {itemView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The static redirect field is copied to a local first; when isSupported is true, the cast
        // result is returned and the constructor below never runs.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 17700);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        return new EVTrisplitGoldRankViewHolder(itemView);
    }
}
