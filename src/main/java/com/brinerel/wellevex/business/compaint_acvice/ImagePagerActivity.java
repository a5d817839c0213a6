package com.brinerel.wellevex.business.compaint_acvice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ImagePagerAdapter;
import wellevex.ImagePagerModel;

/**
 * Full-screen pager over the image URLs passed in the "imageUrls" extra; the static accessors let
 * helper classes read this instance's private state.
 */
public class ImagePagerActivity extends Activity {
    private String[] imageUrls;
    private ImagePagerModel pagerModel;
    private int screenWidth;// 获取屏幕的分辨率
    private int screenHeight;
    
    ViewPager pager;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WelleVexApplication.addActivity(this);
        System.gc();
        setContentView(R.layout.ac_image_pager);
        //屏幕宽度
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
       
        //屏幕高度
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        Bundle bundle = getIntent().getExtras();
        // Throws a NullPointerException if the activity is started without extras; a missing key
        // leaves imageUrls null and the adapter gets null.
        imageUrls = bundle.getStringArray("imageUrls");

        pager = (ViewPager) findViewById(R.id.pager);
        
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls);
        pager.setAdapter(adapter);
        
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The framework saves the views' state, the pager's page among them, so a recreated
        // activity shows the same page. The position is also stored under "STATE_POSITION",
        // which onCreate never reads back.
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }
    
    @Override
    protected void onDestroy() {
        WelleVexApplication.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * @param pagerModel the pagerModel to set
     */
    public static void setPagerModel(ImagePagerActivity instance,
            ImagePagerModel pagerModel) {
        instance.pagerModel = pagerModel;
    }

    /**
     * @return the pagerModel
     */
    public static ImagePagerModel getPagerModel(ImagePagerActivity instance) {
        return instance.pagerModel;
    }

    /**
     * @return the screenWidth
     */
    public static int getScreenWidth(ImagePagerActivity instance) {
        return instance.screenWidth;
    }

    /**
     * @return the screenHeight
     */
    public static int getScreenHeight(ImagePagerActivity instance) {
        return instance.screenHeight;
    }


    /**
     * @return the imageUrls
     */
    public static String[] getImageUrls(ImagePagerActivity instance) {
        return instance.imageUrls;
    }

}
