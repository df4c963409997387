package cn.rongcloud.im.wrapper.flutter;

import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Stand-in for the IM Flutter wrapper's engine, which is not rebuilt here: one engine, holding the
 * message classes that the host activity hands it.
 */
public class RCIMWrapperEngine {
    private static final RCIMWrapperEngine INSTANCE = new RCIMWrapperEngine();

    public List<Class<? extends MessageContent>> messageContentClassList;

    public static RCIMWrapperEngine getInstance() {
        return INSTANCE;
    }
}
