// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.content;

/** The commands the connected camera says it supports (answer to 61445). */
public class HiCommandFunction {

    private int[] functions = new int[0];

    public void setCmdfunction(VelreViaDefines.HI_P2P_FUNCTION function) {
        functions = function.u32Function;
    }

    public boolean getCmdFunction(int cmd) {
        for (int f : functions) {
            if (f == cmd) {
                return true;
            }
        }
        return false;
    }
}
