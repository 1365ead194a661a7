/*
 * Wraps Google Mobile Ads loading. A banner view is given an ad unit id and a default request. A
 * native ad is built from a caller-prepared AdLoader.Builder with its videos set to start muted.
 * Any exception raised while loading is passed on unchanged to the caller.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

public class AdHelper {
	
	static {
		new AdListener(){
			
			@Override
			public void onAdLoaded(){}
			
			@Override
			public void onAdClicked(){}
			
			@Override
			public void onAdClosed(){}
			
			@Override
			public void onAdOpened(){}

		};
	}
	
    /**
     * 橫幅廣告
     * @param context 上下文
     * @param adView com.google.android.gms.ads.AdView
     * @param gAdId 廣告編號
     */
    public static void loadBannerAd(Context context, AdView adView, String gAdId){
    	try{
    		Log.i("GoogleAD", "呼叫橫幅廣告"+gAdId);
	    	// An AdView accepts its ad unit id only once, so later refreshes of the same view go
	    	// through reloadBannerAd, which reuses the id already set.
	    	adView.setAdUnitId(gAdId);
	    	// 載入廣告
	    	adView.loadAd(new AdRequest.Builder().build());
    	}catch(Exception e) {
    		throw e;
    	}
    }
    
    /**
     * 橫幅廣告
     * @param context 上下文
     * @param adView com.google.android.gms.ads.AdView
     */
    public static void reloadBannerAd(Context context, AdView adView){
    	try{
	    	// 載入廣告
	    	adView.loadAd(new AdRequest.Builder().build());
    	}catch(Exception e) {
    		throw e;
    	}
    }
    
    
    /**
     * 原生廣告
     * @param builder AdLoader.Builder
     */
    public static void loadNativeAd(AdLoader.Builder builder){
    	Log.i("GoogleAD", "呼叫原生廣告");
    	try{
	    	// The options are set on the builder before build so the resulting AdLoader carries
	    	// them into its request.
	    	VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
	    	NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
	    	builder.withNativeAdOptions(adOptions);
	    	AdLoader adLoader = builder.build();
	    	// 載入廣告
	    	adLoader.loadAd(new AdRequest.Builder().build());
    	}catch(Exception e) {
    		throw e;
    	}
    }
    
}
