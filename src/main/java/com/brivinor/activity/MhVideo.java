/*
 * Plays one remote video in a Vitamio VideoView, described by the launching intent's extras, and
 * falls back to a built-in stream address when no path is given. Buffering events pause playback,
 * then resume it, while a spinner and two labels show download speed and buffered percent. An
 * interstitial ad is shown when playback ends or the user pauses, or is loaded for next time if
 * not ready. When a VideoBean is passed, the action bar menu offers like and favourite actions.
 * Favourites are stored in the local database, and counters are reported to the server by
 * fire-and-forget GET requests.
 */
package com.brivinor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.brivinor.R;
import com.brivinor.enty.MyLoveVideo;
import com.brivinor.enty.VideoBean;
import com.brivinor.util.Util;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import net.tsz.afinal.http.AjaxCallBack;

public class MhVideo extends BaseActivity implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
	
	private String path = "http://play.vlook.cn:8080/down/servlet/VideoPlay?vid=7MwJ&client=pc&imei=615833c24ae9e9d69f862150d0cd469f";
	private String title = "";
	private VideoView mVideoView;
	private TextView downloadRateView, loadRateView;
	private ProgressBar pb;
	private Uri uri;
	private MediaController controller;
	
	private VideoBean videoBean;
	private String id;
	private MyLoveVideo mlove;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			path = b.getString("path");
			title = b.getString("title");
			id = b.getString("id");
			videoBean = (VideoBean) b.getSerializable("videoBean");
		}
		Log.i("=========", "====title======="+title);
		// getString returns null for a missing key, so extras without "path" also land on the
		// default address.
		if (path == null) {
			path = "http://play.vlook.cn:8080/down/servlet/VideoPlay?vid=7MwJ&client=pc&imei=615833c24ae9e9d69f862150d0cd469f";
		}
		// If the Vitamio libraries are not ready, no layout is set and every view, controller and
		// ad field stays null.
		if (LibsChecker.checkVitamioLibs(this)) {
			setContentView(R.layout.videobuffer);
			{
				mVideoView = (VideoView) findViewById(R.id.buffer);
				pb = (ProgressBar) findViewById(R.id.probar);

				String adPlaceId = "YOUR_AD_PLACE_ID";
				// 插屏广告
		    	// 创建插屏广告实例
				interAd = new InterstitialAd(this, adPlaceId);
				// 设置插屏广告回调
				interAd.setListener(new InterstitialAdListener() {
					@Override
					public void onAdClick(InterstitialAd arg0) {
						Log.i("InterstitialAd","onAdClick");
					}
					@Override
					public void onAdDismissed() {
				      Log.i("InterstitialAd","onAdDismissed");
				      // Reloading after each dismissal keeps an ad available for the next
				      // completion or pause.
				      interAd.loadAd();
				    }

				    @Override
				    public void onAdFailed(String arg0) {
				      Log.i("InterstitialAd","onAdFailed");
				    }

				    @Override
				    public void onAdPresent() {
				      Log.i("InterstitialAd","onAdPresent");
				    }

				    @Override
				    public void onAdReady() {
				      Log.i("InterstitialAd","onAdReady");
				    }

				});
				// 加载广告
				interAd.loadAd();

				downloadRateView = (TextView) findViewById(R.id.download_rate);
				loadRateView = (TextView) findViewById(R.id.load_rate);
				
				// An empty path closes the activity straight away, so no player or controller is
				// created.
				if (path.length() == 0) {
					// Tell the user to provide a media file URL.
					Toast.makeText(MhVideo.this, "视频地址错误！！", Toast.LENGTH_LONG).show();
					finish();
				} else {

					uri = Uri.parse(path);
					// Create media controller
					controller = new MediaController(this);
					controller.setOnShownListener(onshowlister);
					controller.setOnHiddenListener(onhidden);
					controller.setSp_state(sp_state);
					
					mVideoView.requestFocus();
					mVideoView.setOnInfoListener(this);
					mVideoView.setBufferSize(512);
					mVideoView.setOnBufferingUpdateListener(this);
					mVideoView.setOnSeekCompleteListener(onSeekComplet);
					mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

						@Override
						public void onCompletion(MediaPlayer arg0) {
							// Playback has ended, so the ad is shown if one is ready, otherwise a
							// load is started for the next chance.
							if (interAd.isAdReady()) {
								Log.i("=========", "====rand====showAd====");
								interAd.showAd(MhVideo.this);
							}else{
								Log.i("=========", "====rand====loadAd====");
								interAd.loadAd();
							}
							// MediaController.show takes milliseconds, so 300000 keeps the
							// controls up for five minutes after the end.
							controller.show(300000);
						}});
					mVideoView.setOnErrorButtonClickListener(new VideoView.OnErrorButtonClickListener() {
						
						@Override
						public void OnErrorButtonClick() {
							finish();
						}
					});
					mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.setPlaybackSpeed(1.0f);
						}});
					mVideoView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
						}
					});
					// The URI is set before the controller is attached; playback begins through
					// the player, and the buffering callbacks below drive the overlay.
					mVideoView.setVideoURI(uri);
					mVideoView.setMediaController(controller);
				}
			}
			
			// The play count is reported only for a non-empty id, once per onCreate.
			if(id!=null&&id.length()>0)upbfcs(id);
		}
	}
	
	/**
	 * Shared by onCreate, the completion listener and sp_state; it is assigned only when the
	 * Vitamio check in onCreate passes.
	 */
	private InterstitialAd interAd;
	/**
	 * The action bar is shown and hidden in step with the playback controls, so it stays out of
	 * the way during full-screen viewing.
	 */
	private MediaController.OnShownListener onshowlister = new MediaController.OnShownListener() {

		@Override
		public void onShown() {
			ActionBar ab = getSupportActionBar();
			ab.show();
		}
	};
	private MediaController.OnHiddenListener onhidden = new MediaController.OnHiddenListener() {

		@Override
		public void onHidden() {
			ActionBar ab = getSupportActionBar();
			ab.hide();
		}
	};
	private MediaController.Sp_state sp_state = new MediaController.Sp_state() {
		
		@Override
		public void ispaused() {
			// Runs each time the user pauses through the controller, with the same show-or-load
			// rule as on completion.
			if (interAd.isAdReady()) {
				Log.i("=========", "====rand====showAd====");
				interAd.showAd(MhVideo.this);
			}else{
				Log.i("=========", "====rand====loadAd====");
				interAd.loadAd();
			}
		}
		
		@Override
		public void istarted() {
		}
	};
	MediaPlayer.OnSeekCompleteListener onSeekComplet = new MediaPlayer.OnSeekCompleteListener(){
		@Override
		public void onSeekComplete(MediaPlayer arg0) {
		}
	};
	
	

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Buffering start pauses only a playing video and clears old rate text. Buffering end
		// always calls start(), which also begins the first playback after the initial buffer.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				pb.setVisibility(View.VISIBLE);
				downloadRateView.setText("");
				loadRateView.setText("");
				downloadRateView.setVisibility(View.VISIBLE);
				loadRateView.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mVideoView.start();
			// The controller's title is set here, after the first buffering completes, rather than
			// when it is created.
			controller.setFileName(title);
			pb.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			// extra carries the download rate; 85 would display as "85kb/s".
			downloadRateView.setText("" + extra + "kb/s" + "  ");
			break;
		}
		// Returning true marks every info event as handled, including codes the switch ignores.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is written as is, so 42 shows "42%"; the label is visible only between buffering
		// start and end.
		loadRateView.setText(percent + "%");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The menu exists only when a VideoBean was passed, which is why onPrepareOptionsMenu
		// checks the same condition before finding items.
		if(videoBean!=null)getMenuInflater().inflate(R.menu.video_menu, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.i("========", "======920===");
		if(videoBean!=null){
			MenuItem action_pl = menu.findItem(R.id.action_pl); 
			MenuItem action_dzs=menu.findItem(R.id.action_dzs);
			MenuItem action_download=menu.findItem(R.id.action_download);
			MenuItem action_collect=menu.findItem(R.id.action_collect);
			
			action_pl.setTitle(videoBean.getDzs()+"赞");
			
			//判断是否存在收藏视频
			mlove = Util.findBean(fdb, MyLoveVideo.class, "pid ='"+escapeSql(videoBean.getPid())+"'");
			if(mlove!=null){
				action_collect.setTitle("取消收藏");
			}else{
				action_collect.setTitle("收藏");
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; the download item is consumed without doing anything.
		boolean flag = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_dzs:
			savedz();
			break;
		case R.id.action_download:
			break;
		case R.id.action_collect:
			setmylove();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		// Seeks to the position in milliseconds that onSaveInstanceState stored under "time".
		int sec = outState.getInt("time");
		mVideoView.seekTo(sec);
		super.onRestoreInstanceState(outState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// getCurrentPosition returns a long, narrowed to int for the bundle.
		int sec = (int) mVideoView.getCurrentPosition();
		outState.putInt("time", sec);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The empty callback ignores both response and failure, so the count is sent once and never
	 * retried.
	 */
	public void upbfcs(String id){
		final String urlStr = "http://meituapi.example/video_b.php?id="+id;
		// 发送请求
		fh.get(urlStr, new AjaxCallBack<Object>() {});
	}
	
	public void updzs(String id){
		final String urlStr = "http://meituapi.example/video_b.php?type=dz&id="+id;
		// 发送请求
		fh.get(urlStr, new AjaxCallBack<Object>() {});
	}
	public void updscs(String id){
		final String urlStr = "http://meituapi.example/video_b.php?type=sc&id="+id;
		// 发送请求
		fh.get(urlStr, new AjaxCallBack<Object>() {});
	}
	
	// Doubles single quotes so a value can be placed inside a quoted SQL literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Toggles the favourite based on mlove. Removal deletes by pid, and adding copies the bean's
	 * fields into a new row and reports it to the server. invalidateOptionsMenu then rebuilds the
	 * menu, and onPrepareOptionsMenu re-reads the database to set the new title.
	 */
	public void setmylove(){
		if (videoBean == null) {
			showToast("收藏 失败！");
		} else {
			if (mlove != null) {//取消收藏
				fdb.deleteByWhere(MyLoveVideo.class, "pid ='"+escapeSql(mlove.getPid())+"'");
				mlove = null;
				showToast_large("已取消收藏！");
			} else {//收藏
				mlove = new MyLoveVideo();
				mlove.setBfcs(videoBean.getBfcs());
				mlove.setPid(videoBean.getPid());
				mlove.setTitle(videoBean.getTitle());
				mlove.setUrl(videoBean.getUrl());
				mlove.setVideo_time(videoBean.getVideo_time());
				mlove.setVpath(videoBean.getVpath());
				mlove.setPls(videoBean.getPls());
				mlove.setDzs(videoBean.getDzs());
				
				fdb.save(mlove);
				showToast_large("收藏成功！");
				
				updscs(mlove.getPid());
			}
			invalidateOptionsMenu();
		}
	}
	
	/**
	 * The toast appears even without a VideoBean. With one, the like is reported and the local
	 * count rises, so "12" becomes "13" and the menu title reads "13赞" after invalidation; getDzs
	 * must hold a decimal integer for parseInt.
	 */
	public void savedz() {
		showToast_large("点赞成功！");
		
		if (videoBean != null) {
			updzs(videoBean.getPid());
			videoBean.setDzs(Integer.parseInt(videoBean.getDzs()) + 1 + "");
		}
		invalidateOptionsMenu();
	}
}
