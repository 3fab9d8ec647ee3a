// Stand-in for the Adobe Creative SDK (not served): only the members the app calls.
package com.adobe.creativesdk.aviary.internal.filters;

public class ToolsFactory {
    public enum Tools {
        ENHANCE, EFFECTS, CROP, ADJUST, SHARPNESS, FOCUS, VIGNETTE, ORIENTATION, BLEMISH, BLUR, REDEYE, WHITEN, PERSPECTIVE
    }
}
