/*
 * Shows the comments the signed-in user has made in a pull-to-refresh list, loading a cached copy
 * of page one first and then pages from the server. onCreate reads the username from shared
 * preferences, wires the pull handlers and calls LoadfromDb, which shows cached rows and always
 * requests page 1. loadDataListFromNT posts the request and, on success, passes rows to showplist,
 * advances page and replaces the cached first page. The fields page and ishavedata carry state
 * between these calls and pick the status layout and the adapter update.
 */
package com.brivinor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsaren.Config;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivinor.R;
import com.brivinor.adpter.MyplAdapter;
import com.brivinor.enty.DbList;
import com.brivinor.enty.MessageBean;
import com.brivinor.enty.MyplBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.util.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * 说明：我评论过
 *
 */
public class MyplActivity extends BaseActivity  {
	
	private MyplAdapter myplAdapter ;
    private List<MyplBean> myplplist;
    /**
     * Last page that returned rows; an empty reply leaves it unchanged, so a pull-up after an
     * empty page 5 asks for page 5 again.
     */
    private int page=1;
    /**
     * True once rows are on screen; while false, failures show the full failure layout rather than
     * just a toast.
     */
    private boolean ishavedata = false;
    private PullToRefreshListView pullView;
    private ListView listview;
    private LinearLayout request_layout;
    private LinearLayout loading_failure_layout;
    private LinearLayout road_empty_layout;
    
    private TextView head_layout_text;
	private ImageButton head_layout_back,head_layout_me,head_layout_me1;
	
	private String username;
	private Context ctx;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypl);
        ctx=this;

        // This name keys the local cache row; the request body takes its username from
        // Util.getdlname() instead.
        username = SharedPreferencesUtil.getString(Config.usrName);
        
    	request_layout= (LinearLayout) this.findViewById(R.id.request_layout);
		loading_failure_layout = (LinearLayout) this.findViewById(R.id.loading_failure_layout);
		road_empty_layout= (LinearLayout) this.findViewById(R.id.road_empty_layout);
		pullView = (PullToRefreshListView) this.findViewById(R.id.mh_listView);
    	// Pull-down reloads page 1, pull-up loads the next page.
    	pullView.setMode(PullToRefreshBase.Mode.BOTH);
        pullView.setScrollingWhileRefreshingEnabled(true);
        listview = pullView.getRefreshableView();
		listview.setCacheColorHint(0);
		pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The last-updated label records when this pull-down ran, then page 1 is requested
				// again.
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				loadDataListFromNT(username,ishavedata,1);

			}

			// Requests the page after the last non-empty one.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉
                loadDataListFromNT(username, ishavedata,page+1);
			}
		});
        
        
    	// Called after the views are found because it changes their visibility.
    	LoadfromDb();
        
    }
    
    
    
    
    /**
	 * 首先加载本地数据
	 */
    public void LoadfromDb() {
      //从数据库查询
	   	DbList dblist =Util.find(fdb,DbList.class, "mypl_"+username);

			
				// No cache row or an empty cached list leaves the loading layout visible and
				// ishavedata false.
				if(dblist!=null){
					myplplist = JsonUtil.parseListFromJson(dblist.getData(),
							new TypeToken<LinkedList<MyplBean>>() {
							}.getType());
					if(myplplist.size()>0){
						showplist(myplplist);

						request_layout.setVisibility(View.GONE);
						loading_failure_layout.setVisibility(View.GONE);
						road_empty_layout.setVisibility(View.GONE);
						ishavedata=true;
					}
				}  
				// Page 1 is always requested; with cached rows shown, a failure here only toasts.
				loadDataListFromNT(username,ishavedata,1);
				
             
             
       }
	
	
	/**
	 * 
	 * 说明：从网络加载数据
	 * 
	 */
	public void loadDataListFromNT(String username,final boolean ishavedata,final int pagent) {

		String url="http://app-api.example/pl/mypl.php";
		Log.i("========", "======url==="+url);	
		Log.i("========", "======pagent==="+pagent);	  
		
	    // Page number is sent as a decimal string in the body.
	    Map<String, String> data = new HashMap<String, String>();
		data.put("page",pagent+"");
		data.put("username", Util.getdlname());
		data.put("password", Util.getdlpasswd())	;
										
		AjaxParams post=Util.postdexurl("",data);
		// The callbacks read the values of ishavedata and pagent captured at call time.
		fh.post(url, post, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i("========", "======strMsg==="+strMsg+"=========="+"ishavedata="+ishavedata);
				// Stops the pull indicator on every outcome.
				pullView.onRefreshComplete();
				request_layout.setVisibility(View.GONE);
				showToast(R.string.no_connection);
				// The full failure screen appears only when nothing is on screen; tapping it
				// retries the same page.
				if(!ishavedata){
					loading_failure_layout.setVisibility(View.VISIBLE);
					road_empty_layout.setVisibility(View.GONE);
					
					loading_failure_layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							loading_failure_layout.setVisibility(View.GONE);
							road_empty_layout.setVisibility(View.GONE);
							request_layout.setVisibility(View.VISIBLE);
							loadDataListFromNT(username,ishavedata,pagent);
						}
					});	
				}
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.i("========", "======onSuccess==="+t);
                pullView.onRefreshComplete();
                
                
                // Tells getMssagelist to parse plist as a LinkedList of MyplBean; the raw JSON of
                // the same key is kept for the cache.
                Map<String, Type> datakey=new HashMap<String, Type>();
				datakey.put("plist", new TypeToken<LinkedList<MyplBean>>() {
				}.getType())	;
				
                MessageBean msb = JsonUtil.getMssagelist((String) t, datakey);
                // A reply whose stat is false is treated like a failed request.
                if (!msb.getStat()) {
                	showToast(R.string.error_connection);
                	if(!ishavedata){
                		loading_failure_layout.setVisibility(View.VISIBLE);
    					request_layout.setVisibility(View.GONE);
    					
    					loading_failure_layout.setOnClickListener(new View.OnClickListener() {
    						
    						@Override
    						public void onClick(View v) {
    							loading_failure_layout.setVisibility(View.GONE);
    							request_layout.setVisibility(View.VISIBLE);
    							
    							loadDataListFromNT(username,ishavedata,pagent);
    						}
    					});	
                	}
    			} else {
    				
    				final List<MyplBean> pl=(List<MyplBean>)msb.getDataMap().get("plist");
					final String pl_str=(String) msb.getDataMapstr().get("plist");
    				
					// Empty page 1 with nothing shown gives the empty layout; any other empty
					// reply only toasts.
					if(pagent==1&&pl.size()==0&&!ishavedata){
						road_empty_layout.setVisibility(View.VISIBLE);
						request_layout.setVisibility(View.GONE);
						loading_failure_layout.setVisibility(View.GONE);
	                }else if(pl.size()==0){
					  	showToast("没有更多评论了！");
	                }else{
	                	// Updated before showplist, which uses page to choose between replacing
	                	// and appending rows.
	                	page=pagent;
	                	showplist(pl);
	                	MyplActivity.this.ishavedata=true;
	            		// Only page 1 is cached, written off the UI thread.
	            		if(page==1){
	            		//加入数据库
						new Thread(new Runnable(){
							
							@Override
							public void run() {
                                //删除旧缓存（单引号转义）
								fdb.deleteByWhere(DbList.class, "urllx= 'mypl_"+String.valueOf(username).replace("'", "''")+"'");
								DbList dl1=new DbList();
						     	dl1.setData(pl_str);
						     	dl1.setUrllx("mypl_"+username);
						     	fdb.save(dl1);
								
								
							}
						}).start();
	            		}

					request_layout.setVisibility(View.GONE);
					loading_failure_layout.setVisibility(View.GONE);
					road_empty_layout.setVisibility(View.GONE);
	                }


    	
    			}

				

			}
		});

	}
	
	
	
	/**
	 * 
	 * 说明：显示评论列表信息
	 * 
	 * @param myplplist
	 */
	public void showplist(List<MyplBean> myplplist) {

	
		// The first call builds the adapter, which also receives fdb; later calls pass true to
		// addmore only for page 1.
		if (myplAdapter == null) {
			myplAdapter = new MyplAdapter(ctx, myplplist,imageLoader,fdb);
			pullView.setAdapter(myplAdapter);
			Log.i("========", "======375===375");
		} else {
			Log.i("========", "======377===377");
			  if(page==1){
				  myplAdapter.addmore(myplplist,true);
			  }else{
				  myplAdapter.addmore(myplplist,false);
			  }
		}
		
	}
	
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Enables the action bar up arrow; returning true shows the menu.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action buttons
        switch (item.getItemId()) {

            // The up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
