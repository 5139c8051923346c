package com.android.huangchaocs;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets no content view, so the screen opens empty.
 */
public class UserCenterAct extends Activity {

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
