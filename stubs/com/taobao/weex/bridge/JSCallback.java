// Stand-in for the uni-app (Weex) host, which no registry serves: the members this plug-in uses.
package com.taobao.weex.bridge;

/** A JS function handed to a module method; invoke passes it one result. */
public interface JSCallback {
    void invoke(Object data);
}
