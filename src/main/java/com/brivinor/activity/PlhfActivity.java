/*
 * Shows one comment with its paged replies. onCreate reads the plid extra and sets up a list that
 * loads more on pull-up, and LoadfromDb paints any cached copy from two DbList rows keyed
 * "plhfdata_"+plid and "plhfbean_"+plid. onResume then always requests page 1 from the server.
 * loadDataListFromNT parses each response, rebinds the header through showData and the rows
 * through showplist, and on page 1 rewrites both cache rows on a background thread. The page field
 * holds the last page accepted, so a pull-up asks for page+1, and long-pressing a reply either
 * opens PlhftjActivity (via LoginActivity when not logged in) or posts a report.
 */
package com.brivinor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivinor.R;
import com.brivinor.adpter.PlhfAdapter;
import com.brivinor.enty.Data;
import com.brivinor.enty.DbList;
import com.brivinor.enty.MessageBean;
import com.brivinor.enty.PlhfBean;
import com.brivinor.enty.PlhfData;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.util.Log;
import com.util.TimeUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

//评论详情
public class PlhfActivity extends BaseActivity  {
	private Context ctx;
	
	private ImageButton head_layout_back;
	private ImageButton head_layout_me;
	private ImageButton head_layout_me1;
	private TextView head_layout_text;
	// 数据来源
	private Data data;
	private String plid;
	private String mhid;
	private String mhmc;
	/**
	 * Last page accepted from the server; only loadDataListFromNT moves it, and only after a page
	 * that is page 1 or is not empty.
	 */
	private int page=1;
	/**
	 * Becomes true only in LoadfromDb, once cached data is on screen; a failed request shows the
	 * full-screen failure layout only while it is false.
	 */
	private boolean ishavedata=false;
	
	private  PullToRefreshListView pullView;
	private  ListView hflistview;
	private LinearLayout loading_failure_layout;
	private LinearLayout request_layout;
	
	/**
	 * Built in onCreate and shared by the header avatar and the adapter rows.
	 */
	public DisplayImageOptions options ;
	// 列表适配器
	private PlhfAdapter plhfadapter;
	private List<PlhfBean> plhflist;
	private PlhfData plhfdata;
	
	/**
	 * 列表head
	 */
	private LinearLayout head_vew;
	private ImageView pltx ;
	private TextView plname;
	private TextView pltime;
	private TextView plcontent;
	private TextView plcomment;
	private LinearLayout road_empty_layout;
	/**
	 * Reply under the last long-pressed row, set in onCreateContextMenu and read by hftz and
	 * jubao.
	 */
	private PlhfBean jphfbean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plhf);
		ctx = this;
		
		Bundle b = getIntent().getExtras();
		if (b != null) {
			plid=b.getString("plid");
		}
		// A missing or empty plid ends the activity with a toast.
		if(plid==null||plid.length()<1){
			showToast("参数错误！");
			finish();
		}
		
		// The placeholder image also serves as the empty-URI and failure image, and loaded images
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.cbg) // resource or drawable
				.showImageForEmptyUri(R.drawable.cbg) // resource or drawable
				.showImageOnFail(R.drawable.cbg) // resource or drawable
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(360))
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		request_layout = (LinearLayout) findViewById(R.id.request_layout);
		loading_failure_layout=(LinearLayout) findViewById(R.id.loading_failure_layout);
		pullView=(PullToRefreshListView) findViewById(R.id.mh_listView);
		// Gestures only trigger loading from the end, so page-1 reloads come from onResume.
		pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullView.setScrollingWhileRefreshingEnabled(true);
		hflistview= pullView.getRefreshableView();
		hflistview.setCacheColorHint(0);
		
		// Long-presses on list rows now reach onCreateContextMenu.
		registerForContextMenu(hflistview);
		
		pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 更新数据您的刷新标签
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadDataListFromNT(plid,ishavedata,1);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Asks for the page after the last accepted one, for example page 2 after page 1
				// is shown; page itself changes only when the response is accepted.
				loadDataListFromNT(plid,ishavedata,page+1);
			}
		});

		// The cached copy is shown first, and the network request follows from onResume.
		LoadfromDb();
	
	}
	/**
	  * 从本地数据库加载
	  */
	 public void LoadfromDb(){
		 // Header JSON and reply-list JSON are stored as separate rows, both written by
		 // loadDataListFromNT after a page-1 response.
		 DbList dblist=Util.find(fdb, DbList.class, "plhfdata_"+plid);
		 DbList dblist2=Util.find(fdb, DbList.class, "plhfbean_"+plid);
		 if(dblist!=null&&dblist2!=null){
			 plhfdata=JsonUtil.parseFromJson(dblist.getData(), PlhfData.class);
			 plhflist = JsonUtil.parseListFromJson(dblist2.getData(), 
						new TypeToken<LinkedList<PlhfBean>>() {}.getType());
			 // Cached data counts as shown only when the header parses.
			 if(plhfdata!=null){
				 showData(plhfdata);
				 showplist(plhflist);
				 request_layout.setVisibility(View.GONE);
				 loading_failure_layout.setVisibility(View.GONE);
				 ishavedata=true;
			 }
		 }
	 }
	 @Override
		protected void onResume() {
			super.onResume();
			// The flag is copied at resume time so the delayed request uses the value that
			// LoadfromDb left. Posting with a 1 ms delay lets onResume return first, and every
			// resume, including a return from the reply form, reloads page 1.
			final boolean hdata=ishavedata;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadDataListFromNT(plid,hdata,1);
				}
			}, 1);
		
		}
	public void showData(PlhfData plhfdata){
		// The header view is inflated and added once; later calls only rebind its views. Both
		// callers run showData before showplist, so the header is added before the adapter is set.
		if(head_vew==null){
			head_vew=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_subcomment, null);
			pltx=(ImageView) head_vew.findViewById(R.id.proimg);
			plname=(TextView) head_vew.findViewById(R.id.name);
			pltime = (TextView) head_vew.findViewById(R.id.time); 
			plcontent=(TextView) head_vew.findViewById(R.id.content);
			plcomment=(TextView) head_vew.findViewById(R.id.comment);
			hflistview.addHeaderView(head_vew);
			
		} 
		
		imageLoader.displayImage("http://commentapi.example/userimg/"+ plhfdata.getTxpic(), pltx,options, animateFirstListener);
		plname.setText(plhfdata.getNichang());
		pltime.setText(TimeUtil.getDate(plhfdata.getCreatetime())) ;
		plcontent.setText(plhfdata.getPlnr());
		// The reply count comes from the header data, not from the size of the list.
		plcomment.setText("回复("+plhfdata.getHfcount()+")");
		
	}
	

	/**
	 * 评论回复
	 */
	public void showplist(List<PlhfBean> plhflist){
		// The first call builds the adapter from the given list. Later calls hand it to addmore
		// with true only when page is 1, so callers must set page before calling.
		if (plhfadapter == null) {
			plhfadapter = new PlhfAdapter(ctx, plhflist, imageLoader,options);
			pullView.setAdapter(plhfadapter);
		} else {
			if(page==1){
				plhfadapter.addmore(plhflist, true);
			}else{
				plhfadapter.addmore(plhflist, false);
			}
			
		}
		
	}
	
	
	
	/**
	 * 评论回复列表
	 */
	public void loadDataListFromNT(String plid,final boolean ishavedata,final int pagent) {
		String url="http://commentapi.example/pl/plhflist.php";
		
		Log.i("========", "======url===" + url);
		Log.i("========", "======pagent===" + pagent);
		Map<String, String> data = new HashMap<String, String>();

		data.put("page", pagent+"");
		data.put("plid", plid);
		
		AjaxParams post = Util.postdexurl("", data);
		fh.post(url, post, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.i("========", "======onSuccess===" + t);
				// Ends the pull indicator on every server reply.
				pullView.onRefreshComplete();//刷新
				// Maps the "hflist" field to a LinkedList<PlhfBean> type so getMssagelist can
				// parse it; its raw JSON text is read separately through getDataMapstr.
				Map<String, Type> datakey=new HashMap<String, Type>();
				datakey.put("hflist", new TypeToken<LinkedList<PlhfBean>>() {}.getType());
	
				MessageBean msb=JsonUtil.getMssagelist((String)t, datakey);
				if(!msb.getStat()){
					showToast(R.string.error_connection);
					//数据为空
					if(!ishavedata){
						//显示出错页面
						loading_failure_layout.setVisibility(View.VISIBLE);
						request_layout.setVisibility(View.GONE);
						// Retry hides the failure layout, shows the loading layout and repeats the
						// same page with the same flag.
						loading_failure_layout.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								loading_failure_layout.setVisibility(View.GONE);
								request_layout.setVisibility(View.VISIBLE);
								loadDataListFromNT(plid,ishavedata,pagent);

							}
						});
					}
				
				}else{
					
					// The parsed list is used for display, and the raw string below is used for
					// the cache.
					List<PlhfBean> pl=(LinkedList)msb.getDataMap().get("hflist");//处理后得到想要的对象
					final String hf_str=(String) msb.getDataMapstr().get("hflist");
					String datastr="";
					try {
						// The header object comes from the "plda" key of the same response; a
						// JSONException is only printed.
						JSONObject json=new JSONObject((String)t);
						 datastr = json.getString("plda");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					plhfdata=JsonUtil.parseFromJson(datastr, PlhfData.class);
					 showData(plhfdata);
					// An empty later page only shows a toast and leaves page unchanged. For
					// example, if page 3 comes back empty after page 2, the next pull asks for
					// page 3 again.
					if(pl.size()==0&&pagent!=1){
						showToast("没有更多评论了！");
					}else{
						// Set before showplist so that it picks reset or append from the new page.
						page=pagent;
						showplist(pl);
						// Only page 1 is cached, so the stored list never holds later pages.
						if(page==1){
							final String das=datastr;
							new Thread(new Runnable(){

								@Override
								public void run() {
									// 引号转义，防止拼接进查询条件
									String safeid=String.valueOf(plid).replace("'", "''");
								
									//保存评论详情
									fdb.deleteByWhere(DbList.class, "urllx= 'plhfdata_"+safeid+"'");
									DbList dl=new DbList();
									dl.setData(das);
									dl.setUrllx("plhfdata_"+plid);
									fdb.save(dl);
									
									//保存列表到数据
									fdb.deleteByWhere(DbList.class, "urllx= 'plhfbean_"+safeid+"'");
									DbList dl1=new DbList();
									dl1.setData(hf_str);
									dl1.setUrllx("plhfbean_"+plid);
									fdb.save(dl1);
								}
								
							}).start();
						}
						request_layout.setVisibility(View.GONE);
						loading_failure_layout.setVisibility(View.GONE);
					}
				
					
					
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i("========", "======strMsg===" + strMsg+"==========ishavedata="+ishavedata);
				pullView.onRefreshComplete();//刷新
				// The loading layout is hidden even when cached rows stay visible.
				request_layout.setVisibility(View.GONE);
				showToast(R.string.no_connection);
				//数据为空
				if(!ishavedata){
					//显示出错页面
					loading_failure_layout.setVisibility(View.VISIBLE);
					
					loading_failure_layout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							loading_failure_layout.setVisibility(View.GONE);
							request_layout.setVisibility(View.VISIBLE);
							loadDataListFromNT(plid,ishavedata,pagent);

						}
					});
				}
				
			}
		});

	
	}
	//重写为ListView添加右键菜单
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo){
		// The position counts the header row, which addHeaderView(View) registers with null data,
		// so long-pressing the header adds no menu items.
		AdapterView.AdapterContextMenuInfo info= (AdapterView.AdapterContextMenuInfo) menuInfo;
	
		if(hflistview.getItemAtPosition(info.position) != null){
			jphfbean=(PlhfBean) hflistview.getItemAtPosition(info.position);
			// Item ids 0 and 1 are dispatched in onContextItemSelected.
			menu.add(0, 0, 0,"回复评论");
			menu.add(0, 1, 0,"举报评论");
			
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			hftz();
			return true;
		case 1:
			jubao();
			return true;
		default:
			return false;
		}
	}
	
	//处理长点击事件的方法
	public void hftz(){
		// Both stay empty when no reply was long-pressed, so the form opens without a floor label.
		String hfid="";
		String hflcs="";
		if(jphfbean!=null){
			hfid=jphfbean.getHfid();
			hflcs=jphfbean.getLc();
		}
	
		// Both branches send the same plid, hflcs and hfhfid keys that PlhftjActivity reads. The
		// login branch also passes the class name of the form to open next.
		if(Util.isdenglu()){
			Intent intent = new Intent();
			intent.setClass(ctx, PlhftjActivity.class);
			Data d=new Data();
			d.data.put("plid", plid);
			d.data.put("hflcs", hflcs);
			d.data.put("hfhfid", hfid);
			intent.putExtra("data", d);
			ctx.startActivity(intent);
		}else{
			Intent intent = new Intent();
			intent.setClass(ctx, LoginActivity.class);
			Data d=new Data();
			d.data.put("plid", plid);
			d.data.put("hflcs", hflcs);
			d.data.put("hfhfid", hfid);
			intent.putExtra("data", d);
			intent.putExtra("nextactivity", PlhftjActivity.class.getName());
			ctx.startActivity(intent);
		}
	}
	/**
	 * 点击举报
	 */
	public void jubao(){
		String url="http://commentapi.example/pl/jp.php";
		
		Log.i("========", "======url===" + url);
		
		Map<String, String> data = new HashMap<String, String>();
		// Falls back to "1" when no reply is selected; the reply id is sent under the plid key
		// with lx set to "1".
		String hfid="1";
		if(jphfbean!=null){
			hfid=jphfbean.getHfid();
		}
		data.put("lx", "1");
		data.put("plid", hfid);
		
		AjaxParams post = Util.postdexurl("", data);
		fh.post(url, post, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i("========", "======strMsg===" + strMsg);
				showToast("网络异常，举报失败！");
			
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.i("========", "======t===" + t);
			
				// The success toast is shown for any server reply, whatever its content.
				showToast("举报成功,感谢你的参与！");
			}
		});

	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.plhf_menu, menu);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		Log.i("========", "======557===");
		return true;
	}
	

	
	/**
	 * 处理选择事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		Log.i("========", "======572===" + item.getItemId());
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		// Opens the reply form with only plid, so no floor label or reply id is sent.
		case R.id.action_plhf:
			Log.i("========", "======572===");
			if (Util.isdenglu()) {
				Intent intent = new Intent();
				intent.setClass(ctx, PlhftjActivity.class);
				Data d = new Data();
				d.data.put("plid", plid);
				intent.putExtra("data", d);
				ctx.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(ctx, LoginActivity.class);
				Data d = new Data();
				d.data.put("plid", plid);
				intent.putExtra("data", d);
				intent.putExtra("nextactivity",
						PlhftjActivity.class.getName());
				ctx.startActivity(intent);
			}
			break;
		
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;

	}
	
	
}
