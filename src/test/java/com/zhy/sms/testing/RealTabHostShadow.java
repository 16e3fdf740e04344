package com.zhy.sms.testing;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's ShadowTabHost (which only records tab specs) so the real TabHost runs. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** Replaces ShadowTabHost.ShadowTabSpec so setIndicator/setContent run for real. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {}
}
