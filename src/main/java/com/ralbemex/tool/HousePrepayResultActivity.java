/*
 * Shows a house-loan prepayment result passed in the intent as a HousePrepayResultData under
 * "intentResult". An "isBenXi" flag hides the two rows about monthly reduction. Money values go
 * through CommonUtils.formatMoney, and day values are shown as given. The save button draws the
 * whole scroll view into a PNG under tools/image on external storage, named by the current time.
 * Reset and back both close the screen.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.data.HousePrepayResultData;
import com.ralbemex.fenqi.R;
import com.ralbemex.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HousePrepayResultActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView totalPayText;
	private TextView havePayInterestText;
	private TextView monthPayText;
	private TextView oldReduceText;
	private TextView oldPayDayText;
	private TextView nextPayText;
	private TextView newReduceText;
	private TextView newPayDayText;
	private TextView onceNeedPayText;
	private TextView interestText;
	private ScrollView scrollView;
	private boolean isBenXi;
	private View newReduceLayout;
	private View oldReduceLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		HousePrepayResultData data = intent
				.getParcelableExtra("intentResult");
		// Defaults to false when the extra is missing, which shows both reduction rows.
		isBenXi = intent.getBooleanExtra("isBenXi", false);
		setContentView(View.inflate(this, R.layout.activity_houseprepay_result,
				null));
		totalPayText = (TextView) findViewById(R.id.house_prepay_money);
		havePayInterestText = (TextView) findViewById(R.id.house_perpay_stage);
		monthPayText = (TextView) findViewById(R.id.house_perpay_rate);
		oldReduceText = (TextView) findViewById(R.id.house_perpay_discount);
		oldPayDayText = (TextView) findViewById(R.id.old_pay_time);
		nextPayText = (TextView) findViewById(R.id.next_month_pay);
		newReduceText = (TextView) findViewById(R.id.new_month_reduce);
		newPayDayText = (TextView) findViewById(R.id.new_pay_time);
		onceNeedPayText = (TextView) findViewById(R.id.need_once_pay);
		interestText = (TextView) findViewById(R.id.interest);
		oldReduceLayout = findViewById(R.id.ll_old_reduce);
		newReduceLayout = findViewById(R.id.ll_new_reduce);
		if (isBenXi) {
			oldReduceLayout.setVisibility(View.GONE);
			newReduceLayout.setVisibility(View.GONE);
		} else {
			oldReduceLayout.setVisibility(View.VISIBLE);
			newReduceLayout.setVisibility(View.VISIBLE);
		}
		// Each number is turned into a string by appending "" before it is formatted.
		totalPayText.setText(CommonUtils.formatMoney(data.getHavePaySum() + ""));
		havePayInterestText.setText(CommonUtils.formatMoney(data.getHavePayInterest() + ""));
		monthPayText.setText(CommonUtils.formatMoney(data.getMonthPerpay() + ""));
		oldReduceText.setText(CommonUtils.formatMoney(data.getOldMonthReduce() + ""));
		oldPayDayText.setText(data.getOldMonthDay() );
		nextPayText.setText(CommonUtils.formatMoney(data.getNextNeedPay() + ""));
		newReduceText.setText(CommonUtils.formatMoney(data.getNewMonthReduce() + ""));
		newPayDayText.setText(data.getNewMonthDay() );
		onceNeedPayText.setText(CommonUtils.formatMoney(data.getNeedOncePay() + ""));
		interestText.setText(CommonUtils.formatMoney(data.getInterest() + ""));
		findViewById(R.id.save_pic).setOnClickListener(this);
		findViewById(R.id.reset).setOnClickListener(this);
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView) findViewById(R.id.header_title)).setText("计算结果");
		scrollView = (ScrollView) findViewById(R.id.scroll);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_pic:
			saveScreenshot();
			break;
		case R.id.reset:
			finish();
			break;
		case R.id.header_back:
			finish();
			break;
		}

	}

	public void saveScreenshot() {
		// The pattern has no spaces or colons, so it works as a file name, and Locale.US keeps the
		// digits ASCII. Two saves within the same second write to the same file.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd_HH-mm-ss", Locale.US);
		String pathName = getStoragePath();
		// getStoragePath has already shown a toast in this case.
		if (pathName == null) {
			return;
		}
		Bitmap bitmap = captureScrollView(scrollView);
		if (bitmap != null) {
			try {
				// The child path's leading slash is joined onto the storage root, giving a
				// tools/image folder under it.
				File file = new File(pathName, "/tools/image");
				if (!file.exists()) {
					// If the folders can't be made, opening the stream below throws and the catch
					// shows the failure toast.
					file.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(new File(file,
						simpleDateFormat.format(new Date()) + ".png"));
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				// If compress throws, this close is skipped and the stream stays open; the catch
				// tells the user that nothing was saved.
				fos.close();
				// The toast shows the folder, not the file name.
				Toast.makeText(this, "图片保存在" + file,
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Log.i("savePic", "bitmap is NULL!");
		}
	}

	private String getStoragePath() {
		File sdDir = null;
		// External storage counts only when it is fully mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {

			sdDir = Environment.getExternalStorageDirectory();

		} else {
			Toast.makeText(this, "请检查内存卡是否存在", Toast.LENGTH_SHORT).show();
		}
		return sdDir == null ? null : sdDir.toString();
	}

	public Bitmap captureScrollView(ScrollView scrollView) {
		int height = 0;
		// Adds up the child heights so the bitmap covers the whole scrolled content rather than
		// just the visible window.
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height += scrollView.getChildAt(i).getHeight();
			// RGB_565 has no alpha, so transparent areas would come out black; the white
			// background stays on screen after the capture.
			scrollView.getChildAt(i).setBackgroundColor(
					Color.WHITE);
		}
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		return bitmap;
	}
}
