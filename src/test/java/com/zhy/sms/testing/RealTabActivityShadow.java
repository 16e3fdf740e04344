package com.zhy.sms.testing;

import android.app.Activity;
import android.app.TabActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Replaces Robolectric's ShadowTabActivity, whose getTabHost() hands back a detached, fake TabHost.
 * With no getTabHost() here the real TabActivity code runs (tab_content layout + LocalActivityManager).
 * Must extend ShadowActivityGroup (shadow hierarchy mirrors TabActivity extends ActivityGroup).
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ShadowActivityGroup {
    @RealObject private TabActivity realTabActivity;

    /** ShadowActivityGroup keeps its own (never set) field; answer what the real code would. */
    @Implementation
    @Override
    protected Activity getCurrentActivity() {
        return realTabActivity.getLocalActivityManager().getCurrentActivity();
    }
}
