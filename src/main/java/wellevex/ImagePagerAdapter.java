/*
 * Supplies a view pager with one ImageView page per URL; each page goes into the pager at once and
 * is filled later by a background thread that loads a bitmap bounded by the screen size.
 */
package wellevex;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinerel.wellevex.business.compaint_acvice.ImagePagerActivity;

/**
 * One page per image URL: the image is fetched to the cache, then shown to fit the screen.
 */
public final class ImagePagerAdapter extends PagerAdapter {
	final ImagePagerActivity activity;
	private final String[] imageUrls;

	public ImagePagerAdapter(ImagePagerActivity activity, String[] imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page objects are the ImageViews themselves, so a view matches its key only by
		// identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final ImageView imageView = new ImageView(activity);
		container.addView(imageView);
		new Thread() {
			@Override
			public void run() {
				// The cache file joins the position with the URL's last path segment, e.g.
				// position 2 and .../a/b.jpg give pager/2b.jpg, so equal file names on different
				// pages stay apart.
				String[] segments = imageUrls[position].split("/");
				final Bitmap bitmap = HttpUtil.loadBitmap(imageUrls[position],
						activity.getCacheDir() + "/pager/" + position + segments[segments.length - 1],
						ImagePagerActivity.getScreenWidth(activity), ImagePagerActivity.getScreenHeight(activity));
				// Views may only be touched on the UI thread; if the load yields null, the page
				// shows no image.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
