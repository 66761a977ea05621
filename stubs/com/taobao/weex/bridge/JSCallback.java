// Stand-in for the uni-app (Weex) host, which no registry serves: the members this plug-in uses.
package com.taobao.weex.bridge;

/** A JS function handed to a module method; invoke passes it one result, its last. */
public interface JSCallback {
    void invoke(Object data);

    /** Passes a result and keeps the function for more; in this stand-in, invoke keeps it too. */
    default void invokeAndKeepAlive(Object data) {
        invoke(data);
    }
}
