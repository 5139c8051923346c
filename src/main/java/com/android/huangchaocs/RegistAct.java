package com.android.huangchaocs;

import android.app.Activity;
import android.os.Bundle;

/**
 * No content view is set, so the window shows empty.
 */
public class RegistAct extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Required; Android throws if an Activity skips super.onCreate.
        super.onCreate(savedInstanceState);
        
    }
}
