// Stand-in for com.xiaoguang.selecttextview.SelectTextEvent (SelectTextHelper library, Kotlin, not
// served here): an event sent through SelectTextEventBus; its type names what to do, e.g.
// "dismissAllPop".
package com.xiaoguang.selecttextview;

public class SelectTextEvent {
    private final String type;

    public SelectTextEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
