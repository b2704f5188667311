/*
 * Full-screen picture viewer. It reads a "pics" url array and a starting "index" from the intent
 * and pages through the pictures with a ViewPager whose adapter builds one zoomable Fresco view
 * per page, showing a position counter. An "isHead" flag hides the bottom bar holding the counter
 * and save button. Tapping a picture closes the viewer. Save downloads the current picture into
 * the cache, then copies GIFs into the image directory and inserts other images through
 * MediaStore.
 */
package net.duohuo.magappx.common.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.PhotoDraweeView;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * 显示图片的浏览界面
 */
public class PhotoPagerActivity extends MagBaseActivity {

	@BindView(R.id.pager_view)
	ViewPager mViewPager;

	@BindView(R.id.bottom_layout)
	View bottomLayoutV;

	@BindView(R.id.count)
	@ClickAlpha
	TextView countV;
	@BindView(R.id.save)
	@ClickAlpha
	View saveV;

	@BindView(R.id.progressBar)
	ProgressBar progressBar;;
	
	int index = 0;
	ImageView[] imagevs;
	String[] pics;
	LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.g_photo_view);
		setSwipeBackEnable(false);
		// When no "pics" extra is present, no adapter is set and the pager stays empty.
		pics = getIntent().getStringArrayExtra("pics");
		index = getIntent().getIntExtra("index", 0);
		boolean isHead = getIntent().getBooleanExtra("isHead", false);
		
		bottomLayoutV.setVisibility(isHead?View.GONE:View.VISIBLE);
		if (pics != null) {
			// The counter reads position plus one over the total; selecting the third of five
			// pages shows "3/5".
			countV.setText(1 + "/" + pics.length);
			inflater = LayoutInflater.from(PhotoPagerActivity.this);
			mViewPager.setAdapter(new SamplePagerAdapter());
			// Leaves a 10dp gap between neighbouring pages.
			mViewPager.setPageMargin(IUtil.dip2px(PhotoPagerActivity.this, 10));
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	}
				@Override public void onPageScrollStateChanged(int state) {	}
				@Override
				public void onPageSelected(int position) {
					countV.setText((position + 1) + "/" + pics.length);
				}
			});
			mViewPager.setCurrentItem(index);
			imagevs = new ImageView[pics.length];
			
		}
	}

	
	/**
	 * Every close, including a tap on a picture, goes through here and gets the alpha-in and
	 * zoom-out transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.zoomout);
	}

	private OnPhotoTapListener click = new OnPhotoTapListener() {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.zoomout);
		}
	};

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pics.length;
		}

		@Override
		public View instantiateItem(ViewGroup view, int position) {
			// Appends the imageslim query flag, using & when a query already exists: "a.jpg"
			// becomes "a.jpg?imageslim" and "a.jpg?w=1" becomes "a.jpg?w=1&imageslim". The result
			// then passes through API.fixUrl.
			String url = pics[position];
			if(url.contains("?")){
				url += "&imageslim";
			}else{
				url+= "?imageslim";
			}
			final PhotoDraweeView photoDraweeView = new PhotoDraweeView(PhotoPagerActivity.this);

			PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
			controller.setUri(Uri.parse(API.fixUrl(url)));
			controller.setAutoPlayAnimations(true);
			// Passing the view's old controller lets Fresco reuse it for the new request.
			controller.setOldController(photoDraweeView.getController());
			controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
					super.onFinalImageSet(id, imageInfo, anim);
					// Without image info the progress bar stays visible and the view keeps its
					// size.
					if (imageInfo == null) {
						return;
					}
					progressBar.setVisibility(View.GONE);
					// Gives the view the decoded image's width and height.
					photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
				}
			});
			photoDraweeView.setController(controller.build());
			// A failed addView is only logged; the view is still returned as the page object.
			try {
				view.addView(photoDraweeView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					finish();
				}
			});
			return photoDraweeView;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@OnClick(R.id.save)
	public void onSavePic() {
		try {
			// Saves the page currently shown and applies the same imageslim suffix as the
			// displayed image.
			String pic = pics[mViewPager.getCurrentItem()];
			if(pic.contains("?")){
				pic += "&imageslim";
			}else{
				pic += "?imageslim";
			}
			Net  request = Net.url(pic);
			// The cache file is named after the text following the last slash, so
			// ".../a.jpg?imageslim" is stored as "a.jpg?imageslim".
			final File file = new File(FileUtil.getCacheDir(),pic.substring(pic.lastIndexOf("/") + 1));
			// The GIF copy gets a random UUID name in the image directory, so repeated saves never
			// overwrite each other.
			final File newFile = new File(FileUtil.getImageDir(), UUID.randomUUID() + ".gif");
			request.download(file.getAbsolutePath(), new Task<File>() {
				@Override
				public void onResult(File result) {
					if (result != null) {
						LogUtil.e("TAG", result.toString());
						boolean isGif = PhotoUtil.isGifFile(result);
						if (isGif) {
							// When external storage is not mounted, a GIF is not copied and no
							// toast appears.
							if (Environment.getExternalStorageState().equals(  
									Environment.MEDIA_MOUNTED)) {
								// 向存储卡中写入文件  
								try (DataInputStream read = new DataInputStream(  
											new BufferedInputStream(  
													new FileInputStream(result.getAbsolutePath())));  
									DataOutputStream write = new DataOutputStream(  
											new BufferedOutputStream(  
													new FileOutputStream(newFile.getAbsolutePath())))) {  

									// Copies in 512KB chunks until read returns -1 at end of file.
									byte buf[] = new byte[512 * 1024];  
									int len;
									while ((len = read.read(buf)) != -1) {  
										write.write(buf, 0, len);  
									}  
									read.close();  
									write.close();  
									// 通知相册更新  
									sendBroadcast(new Intent(  
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,  
											Uri.parse("file://"  
													+ newFile.getAbsolutePath())));  
									showToast("保存到" + newFile.getAbsolutePath());
								} catch (Exception e) {  
									e.printStackTrace();  
									// A failed copy deletes the partial file before reporting
									// failure.
									newFile.delete();
									showToast("保存失败");
								}  
							} 
						} else {
							try {
								// Non-GIF images are inserted from the cache file, using the app
								// name as both title and description; a FileNotFoundException is
								// only logged and shows no toast.
								MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(),
										getResources().getString(net.duohuo.core.R.string.app_name), getResources().getString(net.duohuo.core.R.string.app_name));
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
								showToast("保存成功");
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		} catch (Exception e) {
			// Errors before the download starts, such as an empty pics array, are logged and
			// nothing is saved.
			e.printStackTrace();
		}
	}
}
