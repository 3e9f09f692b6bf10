/*
 * Shows the intro layout and, two seconds after creation, sends an empty message with what 0 to an
 * IntroHandler holding this activity.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.os.Handler;

import com.ralbemex.fenqi.R;

public class IntroActivity extends BaseActivity {
	
	private Handler handler=new IntroHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		handler.sendEmptyMessageDelayed(0, 2000);

	}

	

}
