/*
 * Shows a swipeable four-page intro on first launch or after a version change, then hands off to
 * WebViewActivity. onCreate checks the stored version through Utils, records the current one,
 * builds one page view and one indicator dot per drawable in initData, and attaches the adapter.
 * The adapter serves pages from imageList, and onPageSelected moves the enabled state from one dot
 * in llPoints to the next. Tapping the last page, or failing the version check, starts
 * WebViewActivity and finishes this activity so Back does not return here.
 */
package com.android.baobei.freebao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.baobei.freebao.application.MyApplication;
import com.android.baobei.freebao.utils.ImageUtils;
import com.android.baobei.freebao.utils.SharePreferenceUtils;
import com.android.baobei.freebao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private LayoutInflater mInflater;
	private ViewPager mViewPager;
	private LinearLayout llPoints;
	/**
	 * Page drawables in display order; the length of this array fixes both the page count and the
	 * dot count.
	 */
	private int images[] = {
			R.drawable.default1,R.drawable.default2,
			R.drawable.default3,R.drawable.default4
	};
	/**
	 * Index of the dot that is currently enabled; it starts at 0 to match the first page the pager
	 * shows.
	 */
	private int previousSelectPosition = 0;
	private List<View> imageList = new ArrayList<View>();
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//不是首次启动或新版本时直接进入主页面
		if (!Utils.checkAppVersion(this)) {
			startActivity(new Intent(this, WebViewActivity.class));
			finish();
			return;
		}
		// Storing both versions here, before any page is shown, means they are recorded even if
		// the user leaves the intro early.
		SharePreferenceUtils.keepContent(this, SharePreferenceUtils.PREFERENCES_APPVERSION, Utils.getVersion(this));
		SharePreferenceUtils.keepContent(this, SharePreferenceUtils.PREFERENCES_LASTSHOWSPLASHVERSION, Utils.APP_VERSION);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_viewpager);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		llPoints = (LinearLayout) findViewById(R.id.ll_points);
		mViewPager.setOnPageChangeListener(this);
		mInflater = LayoutInflater.from(this);
		// initData must run before the next line, because the dots it adds are the only children
		// of llPoints; calling getChildAt(0) first would return null.
		initData();
		llPoints.getChildAt(previousSelectPosition).setEnabled(true);
		mViewPager.setAdapter(pagerAdapter);
	}

	private void initData() {
		for (int i = 0; i < images.length; i++) {
			View imgLayout = mInflater.inflate(R.layout.activity_splash_item, null);
			ImageView img = (ImageView) imgLayout.findViewById(R.id.splash_img);
			FrameLayout splashRootView = (FrameLayout) imgLayout.findViewById(R.id.splash_rootview);
			// Each bitmap is decoded against the screen size that MyApplication.initWindow stored
			// when the application started.
			Bitmap bitmap = ImageUtils.avoidOOM(this,images[i],MyApplication.width,MyApplication.height);
			img.setImageBitmap(bitmap);
			imageList.add(imgLayout);//每个item加到list中
			//为最后一张图片添加点击事件
			if(i == images.length -1){
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(SplashActivity.this,WebViewActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}
			
			// Backgrounds alternate by index: pages 0 and 2 get splash_bac, pages 1 and 3 get
			// white.
			if (i%2==0) {
				splashRootView.setBackgroundColor(getResources().getColor(R.color.splash_bac));
			} else {
				splashRootView.setBackgroundColor(getResources().getColor(R.color.white));
			}
			
			//动态添加一个view
			View view =  new View(this);
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));
			// Dots are 15 by 15 pixels with a 10-pixel left gap, and they start disabled so only
			// the selected one shows the enabled look of point_background.
			LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(15, 15);
			plp.leftMargin = 10;
			view.setLayoutParams(plp);
			view.setEnabled(false);
			llPoints.addView(view);
		}
	}
	
	private PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page View itself is the key object that instantiateItem returns, so an identity
			// comparison is enough.
			return arg0 == arg1;
		}
	
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// getCount equals imageList.size(), so position is already in range; the modulo only
			// keeps the lookup within bounds, e.g. position 3 with 4 pages maps to 3.
			container.removeView(imageList.get(position % imageList.size()));
		}
	
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageList.get(position % imageList.size()));
			return imageList.get(position % imageList.size());
		}
	
		@Override
		public int getCount() {
			return imageList.size();// ImageView的数目
		}
	};

	//ViewPager控件的状态发生改变时的回调
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The old dot is disabled before the new one is enabled; with previous 0 and position 2,
		// dot 0 turns off, dot 2 turns on, and 2 is remembered.
		llPoints.getChildAt(previousSelectPosition).setEnabled(false);
		llPoints.getChildAt(position % imageList.size()).setEnabled(true);
		previousSelectPosition = position % imageList.size(); //变成现在的位置
		Log.d("SplashActivity", "currentPosition = " + previousSelectPosition);
	}

}
