/*
 * Launches the app's launcher activity under Robolectric and checks that it hands the IM engine
 * its message classes. The engine's list is seeded with one class first, and the package's version
 * code and name are compared with the build values. Then the launch intent is resolved and its
 * activity is driven through setup. Afterwards the list must hold the three app message classes,
 * followed by the seeded one.
 */
package com.elleren.elleren;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.rongcloud.im.wrapper.flutter.RCIMWrapperEngine;

import com.elleren.elleren.message.HyperLinkMsg;
import com.elleren.elleren.message.NoneFlagMsg;
import com.elleren.elleren.message.SingleJsonMsg;
import com.telvadex.telvadex.BuildConfig;

import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchFromManifestReplacesTheEngineMessageClasses() throws Exception {
        List<Class<? extends MessageContent>> held = new ArrayList<>();
        held.add(CommandMessage.class);
        // Seeding a known entry lets the last assertion show that the class already held is kept
        // at the end rather than dropped.
        RCIMWrapperEngine.getInstance().messageContentClassList = held;

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo(BuildConfig.APPLICATION_ID, 0);
        assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);

        Intent launch = pm.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<? extends Activity> named =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so onCreate has run before the list is checked.
        Robolectric.buildActivity(named, launch).setup();

        assertEquals(MainActivity.class, named);
        assertEquals(Arrays.asList(NoneFlagMsg.class, SingleJsonMsg.class, HyperLinkMsg.class, CommandMessage.class),
                RCIMWrapperEngine.getInstance().messageContentClassList);
    }
}
