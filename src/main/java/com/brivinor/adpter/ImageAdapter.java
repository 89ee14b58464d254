/*
 * Feeds a ViewPager with zoomable full-size image pages, optionally followed by recommendation
 * pages. The constructor wraps each URL as an ImgeBeang of type "img", and addrecommd appends
 * entries of type "recommd". instantiateItem inflates a layout by type: image pages prefer a local
 * downloaded file at the same index and notify the handler on tap; recommendation pages show four
 * cover images that open MhdetailActivity. The field re is shared between instantiateItem and
 * Recommodlinser, which reads it at click time.
 */
package com.brivinor.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brivinor.R;
import com.brivinor.activity.MhdetailActivity;
import com.brivinor.enty.ImgeBeang;
import com.brivinor.enty.Recommod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.util.AnimateFirstDisplayListener;
import com.util.Log;

import java.io.File;
import java.util.LinkedList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageAdapter extends PagerAdapter{
	private String[] images;
	private Context ctx;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener animateFirstListener;
	/**
	 * Recommendation list of the most recently instantiated recommendation page; Recommodlinser
	 * resolves clicks against it.
	 */
	private LinkedList<Recommod> re;
	/**
	 * Receives a Message with arg1 = 1 whenever a photo is tapped.
	 */
	private Handler halder;
	private String refer;
	/**
	 * One entry per page, in page order: all images first, then any recommendation pages added
	 * later.
	 */
	private LinkedList<ImgeBeang> linkimage=new LinkedList<ImgeBeang>();
	/**
	 * Local file paths, indexed like images; a null array or a null entry means the page loads
	 * from its URL.
	 */
	private String[ ] downimages;
	
	/**
	 * A value of "0" or an empty string keeps PhotoView's default scaling; any other value
	 * switches image pages to CENTER_CROP.
	 */
	private String mhlx;

	public ImageAdapter(String[] images,String [] downimages,String refer,Context ctx,ImageLoader imageLoader,DisplayImageOptions options,
			Handler had,String amhlx) {
		this.images=images;
		for (int i = 0; i < this.images.length ; i++) {
		ImgeBeang imgb=new ImgeBeang();
		imgb.setImgurl(images[i]);
		imgb.setRecommod(null);
		imgb.setType("img");
		linkimage.add(imgb);
		// Assigned inside the loop, so it is set only when images has at least one entry; with no
		// images there is no "img" page to read it.
		this.mhlx=amhlx;
		}
		this.downimages=downimages;
		this.ctx=ctx;
		this.imageLoader=imageLoader;
		// The options argument is not used; these options cache on disk, subsample by powers of
		// two, and decode to RGB_565, which takes 2 bytes per pixel instead of 4 for ARGB_8888.
		this.options=new DisplayImageOptions.Builder()
		.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		this.animateFirstListener=new AnimateFirstDisplayListener();
		this.halder=had;
		this.refer=refer;
	}
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	public int getCount() {
		
		// Equals images.length plus the number of addrecommd calls.
		return linkimage.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout;
		if(linkimage.get(position).getType().equals("img"))
		{
			imageLayout= LayoutInflater.from(ctx).inflate(R.layout.item_pager_image, view, false);
			assert imageLayout != null;
			final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
	        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
	        
	     
	        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
	        {
	            @Override
	            public void onPhotoTap(View view, float x, float y) {
	            	// A new Message with arg1 = 1 lets the owner react to the tap, while the pager
	            	// keeps handling zoom gestures.
	            	Message ms=new Message();
	            	ms.arg1=1;
	            	halder.sendMessage(ms);
	            }
	        });
	        
	       String imgurl=linkimage.get(position).getImgurl();
	       
 	        // Indexed by page position, so downimages must have at least as many entries as
 	        // images.
 	        if(downimages!=null&&downimages[position]!=null)
 	        {
 	        	// 已下载到本地的图片优先从文件加载
 	        	File f=new File(downimages[position]);
 	        	// The local copy is used only if the file still exists; otherwise the network URL
 	        	// is kept.
 	        	if(f.exists())
 	        	imgurl="file://"+downimages[position];
 	        }
	        	 
	        
	        Log.i("===========", "===159====mhlx==="+mhlx);
	        if(!mhlx.equals("0")&&mhlx.length()>0)
	        {
	        	
	        	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        }
			imageLoader.displayImage(imgurl, imageView, options, new SimpleImageLoadingListener()
	        {
	            @Override
	            public void onLoadingStarted(String imageUri,View view) {
	                // The spinner shows while the image loads and is hidden on both completion and
	                // failure.
	                spinner.setVisibility(View.VISIBLE);
	            }
	 
	            @Override
	            public void onLoadingFailed(String imageUri,View view,FailReason failReason)
	            {
	                String message = null;
	                // Each failure type except OUT_OF_MEMORY shows the same network message.
	                switch(failReason.getType())
	                {
	                    case IO_ERROR:
	                        message = "网络错误！无法加载图片";
	                        break;
	                    case DECODING_ERROR:
	                        message = "网络错误！无法加载图片";
	                        break;
	                    case NETWORK_DENIED:
	                        message = "网络错误！无法加载图片";
	                        break;
	                    case OUT_OF_MEMORY:
	                        message = "无更多内存空间";
	                        break;
	                    case UNKNOWN:
	                        message = "网络错误！无法加载图片";
	                        break;
	                }
	 
	                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	                spinner.setVisibility(View.GONE);
	            }
	            @Override
	            public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
	                spinner.setVisibility(View.GONE);
	                // Called only once a bitmap has been shown.
	                imageView.setOnDrag();
	                
	          
	            }
	        });
			view.addView(imageLayout, 0); 
		}else  {
			
			imageLayout=LayoutInflater.from(ctx).inflate(R.layout.recommd_pager, view, false);
			ImageView card_1_img= (ImageView) imageLayout.findViewById(R.id.card_1_img);
			ImageView card_2_img= (ImageView) imageLayout.findViewById(R.id.card_2_img);
			ImageView card_3_img= (ImageView) imageLayout.findViewById(R.id.card_3_img);
			ImageView card_4_img= (ImageView) imageLayout.findViewById(R.id.card_4_img);
			// Overwrites the shared field, so a later click on any recommendation page uses the
			// list bound here until another recommendation page is instantiated.
			re=linkimage.get(position).getRecommod();
			Recommodlinser recommodlinser=new Recommodlinser();
			// The list must hold at least four entries, because get throws past its size; a null
			// entry leaves that card blank and not clickable.
			if(re.get(0)!=null)
			{
			imageLoader.displayImage(re.get(0).getImg_url(),card_1_img , options, animateFirstListener);
			card_1_img.setOnClickListener(recommodlinser);
			}
			if(re.get(1)!=null)
			{
			imageLoader.displayImage(re.get(1).getImg_url(),card_2_img , options, animateFirstListener);
			card_2_img.setOnClickListener(recommodlinser);
			}
			if(re.get(2)!=null)
			{
			imageLoader.displayImage(re.get(2).getImg_url(),card_3_img , options, animateFirstListener);
			card_3_img.setOnClickListener(recommodlinser);
			}
			if(re.get(3)!=null)
			{
			imageLoader.displayImage(re.get(3).getImg_url(),card_4_img , options, animateFirstListener);
			card_4_img.setOnClickListener(recommodlinser);
			}
			view.addView(imageLayout, 0);
		
		}
		return imageLayout;
	}
	
	public class Recommodlinser implements View.OnClickListener
	{

		@Override
		public void onClick(View arg0) {
			String mhids="";
			String img_url="";
			// The card id selects index 0 to 3 of re; any other id leaves mhids empty.
			switch (arg0.getId()) {
			case R.id.card_1_img:
				 mhids=re.get(0).getMhid();
				 img_url=re.get(0).getImg_url();
				break;
			case R.id.card_2_img:
				mhids=re.get(1).getMhid();
				 img_url=re.get(1).getImg_url();
				break;
			case R.id.card_3_img:
				mhids=re.get(2).getMhid();
				 img_url=re.get(2).getImg_url();
				break;
			case R.id.card_4_img:
				mhids=re.get(3).getMhid();
				 img_url=re.get(3).getImg_url();
				break;

			default:
				break;
			}
			// A null or empty id opens nothing.
			if(mhids!=null&&mhids.length()>0)
			{
			Intent intent=new Intent();
			intent.setClass(ctx, MhdetailActivity.class);
			intent.putExtra("mhid", mhids);
			// Marks the detail screen as opened from a recommendation card, with an empty name.
			intent.putExtra("recommd", false);
			intent.putExtra("img_url", img_url);
			intent.putExtra("mhmc", "");
			ctx.startActivity(intent);
			}
		}
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its root view, as returned by instantiateItem.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so pages are rebuilt from the lists after restoration.
		return null;
	}
	public void addrecommd(LinkedList<Recommod> recommd)
	{
		// Appended after all image pages, with an empty URL, since only the recommendation list is
		// used for this page type.
		ImgeBeang imgb=new ImgeBeang();
		imgb.setImgurl("");
		imgb.setRecommod(recommd);
		imgb.setType("recommd");
		linkimage.add(imgb);
		this.notifyDataSetChanged();
	}

}
