/*
 * Provides the audio item pair from CompeteMicItemModule and needs no inputs. get() delegates to
 * provide(), which delegates to the static providePair, so the pair can also be built without an
 * instance. Each layer returns a Robust redirect result first when PatchProxy reports one as
 * supported.
 */
package com.edu.classroom.student.mic;

import com.android.clivia.ViewHolderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Pair;

public final class RankPairFactory implements Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object get() {
        return provide();
    }

    public Pair<Integer, ViewHolderFactory> provide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 17718);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        return providePair();
    }

    public static Pair<Integer, ViewHolderFactory> providePair() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The static call passes null as the receiver and true as the static flag, unlike the
        // instance call in provide().
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 17720);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        // A null from createAudioItem becomes a NullPointerException carrying this message rather
        // than a null pair.
        return Preconditions.checkNotNull(CompeteMicItemModule.CompeteMicItemProviders.createAudioItem(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
