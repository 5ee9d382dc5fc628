/*
 * One simulated result: a display label, a result code and a reason text.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.messages;

public class SimulateItem {
    public String message;
    public int code;
    public String reason;
    public SimulateItem(String message, int code, String reason){
        this.message = message;
        this.code = code;
        this.reason = reason;
    }
}
