package com.zhy.sms.testing;

import android.app.AppComponentFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric makes every receiver of the manifest when the app starts (with no intent); Android
 * loads a receiver's class only when a broadcast reaches it. This defers the load to the first
 * broadcast, as Android does, so that a receiver's class initialiser is not on the start path.
 */
@Implements(AppComponentFactory.class)
public class ManifestReceiverShadow {

    @Implementation
    protected BroadcastReceiver instantiateReceiver(
            final ClassLoader cl, final String className, Intent intent) throws Exception {
        if (intent != null) {
            return (BroadcastReceiver) cl.loadClass(className).getDeclaredConstructor().newInstance();
        }
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                try {
                    ((BroadcastReceiver) cl.loadClass(className).getDeclaredConstructor().newInstance())
                            .onReceive(context, received);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
