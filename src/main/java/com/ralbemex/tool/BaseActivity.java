package com.ralbemex.tool;

import android.support.v4.app.FragmentActivity;

/** Base of the app's screens, a FragmentActivity so that screens can hold support fragments. */
public class BaseActivity extends FragmentActivity {
}
