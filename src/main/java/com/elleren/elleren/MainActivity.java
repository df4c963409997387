/*
 * Starts the Flutter host activity and hands the RongCloud Flutter wrapper the message content
 * classes it must handle: three app-defined types plus the SDK's CommandMessage.
 */
package com.elleren.elleren;

import android.os.Bundle;

import cn.rongcloud.im.wrapper.flutter.RCIMWrapperEngine;

import com.elleren.elleren.message.HyperLinkMsg;
import com.elleren.elleren.message.NoneFlagMsg;
import com.elleren.elleren.message.SingleJsonMsg;

import io.flutter.embedding.android.FlutterActivity;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class MainActivity extends FlutterActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Class<? extends MessageContent>> list = new ArrayList<>();
        list.add(NoneFlagMsg.class);
        list.add(SingleJsonMsg.class);
        list.add(HyperLinkMsg.class);
        list.add(CommandMessage.class);
        // Assigning replaces any list already held by the engine, so every extra type the app
        // sends or receives must be added to this one.
        RCIMWrapperEngine.getInstance().messageContentClassList = list;
    }
}
