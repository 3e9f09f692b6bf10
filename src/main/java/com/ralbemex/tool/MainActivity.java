package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralbemex.fenqi.R;

/** Holds the app's pages, the house-loan and prepayment calculators, and the way to the recommended apps. */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.main_tab_loan).setOnClickListener(this);
		findViewById(R.id.main_tab_prepay).setOnClickListener(this);
		findViewById(R.id.main_tab_goodapp).setOnClickListener(this);
		// Runs on every create, recreation included, so it replaces any restored page.
		showPage(new FragmentHouseLoan());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab_loan:
			showPage(new FragmentHouseLoan());
			break;
		case R.id.main_tab_prepay:
			showPage(new FragmentHousePrepay());
			break;
		// Opens as its own activity rather than a page, so back returns here.
		case R.id.main_tab_goodapp:
			startActivity(new Intent(this, GoodAppActivity.class));
			break;
		}
	}

	/** Each page is made anew, as a fragment removed by replace can't be shown again. */
	private void showPage(Fragment page) {
		// commit is asynchronous, so the page appears after the current message. Nothing goes on
		// the back stack, so back leaves the activity.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_content, page).commit();
	}
}
