/*
 * Shows a paged list of comments for the item whose id arrives as "mhid", first from a local cache
 * and then from the network. onCreate reads mhid and mhmc from the intent's Data extra, wires the
 * pull-to-refresh list and calls LoadfromDb, which fills the list from two cached DbList rows.
 * onResume then posts a fetch of page 1. loadDataListFromNT toggles the loading, failure and empty
 * layouts, hands rows to showplist, and for page 1 rewrites both cache rows on a background
 * thread. A long press stores the chosen PlBean in jbplid so that jubao can report it.
 */
package com.brivinor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivinor.R;
import com.brivinor.adpter.PlAdataper;
import com.brivinor.enty.Data;
import com.brivinor.enty.DbList;
import com.brivinor.enty.MessageBean;
import com.brivinor.enty.PlBean;
import com.brivinor.enty.Pldata;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PlActivity extends BaseActivity {
	
	private LinearLayout  request_layout,loading_failure_layout,road_empty_layout;
    private PullToRefreshListView pullView;
    private ListView listview;
    private PlAdataper pladataprer;
    private ImageButton head_layout_back,head_layout_me,head_layout_me1;
	private TextView head_layout_text;
    /**
     * Set by onCreateContextMenu and read by jubao, so it holds the last long-pressed row.
     */
    private PlBean jbplid;
    private String mhid,mhmc;
    private Data  data;
    private List<PlBean> plist=new LinkedList<PlBean>();
    
    private Context ctx;
    /**
     * Last page number that returned rows, starting at 1. Pull-up asks for page+1, and showplist
     * reads it to choose how addmore is called.
     */
    private int page=1;
    /**
     * Only LoadfromDb sets this to true, when cached rows were shown. It is passed into each fetch
     * so that failure and empty views do not cover rows already on screen.
     */
    private boolean ishavedata=false;
    private Pldata pldata;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pl);
		ctx=this;

	
        Bundle b=getIntent().getExtras();//得到传过来的bundle
        if(b!=null){
        	data=(Data) b.getSerializable("data");
        	mhid=data.data.get("mhid");
        	mhmc=data.data.get("mhmc");
        }
        // A missing or empty mhid shows a toast and closes the screen.
        if(mhid==null||mhid.length()<1){showToast("参数错误！");finish();}
        
        request_layout=(LinearLayout)findViewById(R.id.request_layout);
        loading_failure_layout=(LinearLayout)findViewById(R.id.loading_failure_layout);
        road_empty_layout=(LinearLayout)findViewById(R.id.road_empty_layout);
        pullView=(PullToRefreshListView)findViewById(R.id.mh_listView);

        // BOTH enables both gestures: pull-down reloads page 1 and pull-up requests the next page.
        pullView.setMode(PullToRefreshBase.Mode.BOTH);  
        pullView.setScrollingWhileRefreshingEnabled(true);
        listview=  pullView.getRefreshableView();
        listview.setCacheColorHint(0);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("======","======arg2======="+position);
				try{
					// the list's own item, whatever header sits before it
					Intent ii=new Intent();
				    ii.setClass(ctx, PlhfActivity.class);
					// A failed cast or lookup is caught and only printed, so tapping a row that is
					// not a PlBean does nothing.
					ii.putExtra("plid", ((PlBean) parent.getItemAtPosition(position)).getPlid());
					ctx.startActivity(ii);
				}catch(Exception e){e.printStackTrace();}
				
			}
        	
        });
        // Lets a long press build the menu in onCreateContextMenu.
        registerForContextMenu(listview);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
			    
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadDataListFromNT(mhid,ishavedata,1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Example: after page 2 loaded, this requests 3. If page 3 is empty, page stays 2
				// and the next pull asks for 3 again.
				loadDataListFromNT(mhid,ishavedata,page+1);
			}
        	
        });
        
        // The cache loads here, before the network fetch that onResume schedules.
        LoadfromDb();
  }


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		  // info.position counts the list view's own positions, so the row is looked up through
		  // listview rather than the adapter.
		  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		  if(listview.getItemAtPosition(info.position)!=null){
			  jbplid=(PlBean) listview.getItemAtPosition(info.position);
			  
		 // Item id 0 is the id onContextItemSelected matches to call jubao.
		 menu.add(0, 0, 0, "举报评论");
		  
		  }
	   }
	
	public void LoadfromDb(){
		
		// Keys are a prefix plus mhid, e.g. mhid "42" gives "pldata_42" and "plbean_42", the same
		// keys loadDataListFromNT writes.
		DbList dblist=Util.find(fdb,DbList.class,"pldata_"+mhid);
		DbList dblist2=Util.find(fdb,DbList.class,"plbean_"+mhid);

			if (dblist2 != null){
				pldata=JsonUtil.parseFromJson(dblist.getData(), Pldata.class);
				 plist=JsonUtil.parseListFromJson(dblist2.getData(),
						new TypeToken<LinkedList<PlBean>>() {}.getType());
				// An empty cached list leaves the loading layout up and ishavedata false.
				if(plist.size()>0){
					showplist(plist);
					request_layout.setVisibility(View.GONE);
					loading_failure_layout.setVisibility(View.GONE);
				    road_empty_layout.setVisibility(View.GONE);
					ishavedata=true;
				}
			}
		

		
	}

	protected void onResume() {
	  super.onResume();
	 
	  // The flag is copied now because the runnable runs later. The 1 ms delay only defers the
	  // fetch to a later message on the main loop.
	  final boolean hdata=ishavedata;
	  new Handler().postDelayed(new Runnable() {
			public void run() {
				loadDataListFromNT(mhid,hdata,1);
			}
		}, 1);

	}
      
	/**
	 * The parameter ishavedata shadows the field, so the failure and empty handling below uses the
	 * value passed by the caller. pagent is the page being requested.
	 */
	public void loadDataListFromNT(final String mhid,final boolean ishavedata,final int pagent) {
		final String url="http://api.example/pl/pllist.php";
		Log.i("========","======url==="+url);
		Log.i("========","======pagent==="+pagent);
		Map<String,String> data=new HashMap<String,String>();
		data.put("page", pagent+"");
		data.put("cartoonid", mhid);
		AjaxParams post=Util.postdexurl("", data);
		fh.post(url, post, new  AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i("========","======strMsg==="+strMsg+"==========ishavedata="+ishavedata);
				// Ends the pull indicator whether the request came from a gesture or from
				// onResume.
				pullView.onRefreshComplete();
				request_layout.setVisibility(View.GONE);
				showToast(R.string.no_connection);
				// With rows already shown, a failure only toasts. Otherwise the failure layout
				// becomes a tap-to-retry button.
				if(ishavedata==false){
				loading_failure_layout.setVisibility(View.VISIBLE);
				road_empty_layout.setVisibility(View.GONE);
				loading_failure_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						loading_failure_layout.setVisibility(View.GONE);
						road_empty_layout.setVisibility(View.GONE);
						request_layout.setVisibility(View.VISIBLE);
						// The retry requests the same page with the same flag.
						loadDataListFromNT(mhid,ishavedata,pagent);
					}
				});}
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);

				Log.i("========","======onSuccess==="+t);
				pullView.onRefreshComplete();
				Map<String,Type> datakey=new HashMap<String,Type>();
					Type plType = new TypeToken<LinkedList<PlBean>>(){}.getType();
					datakey.put("plist", plType);
				// datakey maps "plist" to the LinkedList<PlBean> type. Below, the code reads the
				// typed list from getDataMap and the raw "plist" text from getDataMapstr, and that
				// text is what gets cached.
				MessageBean msb=JsonUtil.getMssagelist((String)t,datakey);
				if(msb.getStat()==false){
				showToast(R.string.error_connection);
				if(ishavedata==false){
					
					loading_failure_layout.setVisibility(View.VISIBLE);
					request_layout.setVisibility(View.GONE);
					loading_failure_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							loading_failure_layout.setVisibility(View.GONE);
							request_layout.setVisibility(View.VISIBLE);
							loadDataListFromNT(mhid,ishavedata,pagent);
						}
					});
					}
				}else{
					List<PlBean> pl=(List<PlBean>)msb.getDataMap().get("plist");
					final String pl_str=(String)msb.getDataMapstr().get("plist");
					
					String datastr="";
					try {
						// The response's "data" member is parsed separately into pldata, the same
						// content LoadfromDb restores from the pldata_ row.
						datastr = new JSONObject((String)t).getString("data");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					pldata=JsonUtil.parseFromJson(datastr, Pldata.class);
				    // The empty layout appears only for page 1 with nothing cached. An empty later
				    // page just toasts and leaves page unchanged.
				    if(pagent==1&&pl.size()==0&&  ishavedata==false){
						road_empty_layout.setVisibility(View.VISIBLE);	
						request_layout.setVisibility(View.GONE);
						loading_failure_layout.setVisibility(View.GONE);
					}else{
						
					if(pl.size()==0){
						showToast("没有更多评论了！");
					}
					else{
					  // page must be updated before showplist, because showplist reads it to pick
					  // the addmore flag.
					  page=pagent;
					  showplist(pl);
	                  if(pagent==1){
	                	  // cache the first page for offline display
	                	  final String das=datastr;
	                	  // Cache writes run off the UI thread. Each key is deleted before saving,
	                	  // so each key keeps at most one row.
	                	  new Thread(new Runnable(){
		                      	@Override
		                  		public void run() {
									
		                      		  // The key is concatenated into the where clause, so quotes
		                      		  // are doubled first.
		                      		  fdb.deleteByWhere(DbList.class, "urllx= '"+escapeSqlLiteral("pldata_"+mhid)+"'");
		  							DbList dl=new DbList();
		  							dl.setData(das);
		                              dl.setUrllx("pldata_"+mhid);
		  							fdb.save(dl);
		                      		
		                      		
		                      		  fdb.deleteByWhere(DbList.class, "urllx= '"+escapeSqlLiteral("plbean_"+mhid)+"'");
		  							DbList dl1=new DbList();
		  							dl1.setData(pl_str);
		                              dl1.setUrllx("plbean_"+mhid);
		  							fdb.save(dl1);
		  						}}).start();
	                   
	                   
	                  } 
	                  request_layout.setVisibility(View.GONE);
					  loading_failure_layout.setVisibility(View.GONE);
					  road_empty_layout.setVisibility(View.GONE);
					}
					}
				}
			}
			
		});
	}
	
	private static String escapeSqlLiteral(String value) {
		// Example: "a'b" becomes "a''b" and null becomes "".
		return value == null ? "" : value.replace("'", "''");
	}

	@SuppressWarnings("unchecked")
	public void showplist(List<PlBean> plist){

		// The first call creates the adapter around the given list. Later calls go to addmore with
		// true when page is 1 and false otherwise.
		if (pladataprer==null) {
			         
			            pladataprer = new PlAdataper(ctx,plist,imageLoader,fdb);
			            pullView.setAdapter(pladataprer);
			            Log.i("========","======375===375");
	         }else {
	        	 Log.i("========","======377===377");
	        	 if(page==1){
		        	 pladataprer.addmore(plist,true);
	        	 }else{
	        		 pladataprer.addmore(plist,false);
	        	 }
	         }
	}
	
	 @Override
	  public boolean onContextItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	      case 0:
	    	 jubao();
	        return true;
	      default:
	        return false;
	    }
	   
	  }

	 public void jubao(){
			final String url="http://api.example/pl/jp.php";
			Log.i("========","======url==="+url);
			String plid="0";
			// Without a long-pressed row, plid "0" is sent.
			if(jbplid!=null){ plid=jbplid.getPlid();}
			Map<String,String> data=new HashMap<String,String>();
			data.put("lx", "0");
			data.put("plid", plid);
			AjaxParams post=Util.postdexurl("", data);
			fh.post(url, post, new  AjaxCallBack<Object>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Log.i("========","======strMsg==="+strMsg);
					showToast("网络异常，举报失败！");
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					Log.i("========","======t==="+t);
					// The success toast appears whatever the response body contains.
					showToast("举报成功,感谢你的参与！");
				}
			});	 
			
		
		 
	 }
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pl_menu, menu);
		// Shows the up button, which arrives below as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
		finish();
			break;
		case R.id.action_pl:
			// Logged-in users go straight to PltjActivity with mhid and mhmc. Others go to
			// LoginActivity with the same data plus the class name of PltjActivity in
			// "nextactivity".
			if(Util.isdenglu()){
	            Intent intent=new Intent();
	            intent.setClass(ctx,PltjActivity.class);
				Data d= new Data();
				d.data.put("mhid", mhid);
				d.data.put("mhmc",mhmc);
				intent.putExtra("data", d);
				ctx.startActivity(intent);
			}else{
				Intent intent=new Intent();
	            intent.setClass(ctx,LoginActivity.class);
				Data  d= new Data();
				d.data.put("mhid", mhid);
				d.data.put("mhmc",mhmc);
				intent.putExtra("data", d);
				intent.putExtra("nextactivity", PltjActivity.class.getName());
	
				ctx.startActivity(intent);
}
			break;
			
		default:
			// Items not handled here go to the superclass, and its return value is passed back.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
