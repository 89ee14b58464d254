/*
 * Lets a user post a comment on the item identified by mhid. onCreate reads a serialized Data from
 * the intent's "data" extra and takes "mhid" and "mhmc" from it. A tap on the loading button then
 * runs postpl, which checks the network and the typed text. It sends the text with the stored
 * login name and password, and the callback parses the reply into a MessageBean. Every exit path
 * calls stop on the button, so the button never stays in its sending state.
 */
package com.brivinor.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivinor.R;
import com.brivinor.enty.Data;
import com.brivinor.enty.MessageBean;
import com.brivinor.util.JsonUtil;
import com.brivinor.util.Util;
import com.brivinor.view.LoadingButton;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PltjActivity extends BaseActivity {

    private ImageButton head_layout_back;
    private ImageButton head_layout_me;
    private ImageButton head_layout_me1;
    private Context ctx;
    private Data data;
    private TextView head_layout_text;
    private EditText input_edit;
    private LoadingButton mLbtnAccountLoading;
    /**
     * mhid starts as null and mhmc as an empty string; only mhid has to be present for the screen
     * to stay open.
     */
    private String mhid,mhmc="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pltj);
        ctx = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            data = (Data)bundle.getSerializable("data");
            // Both values are looked up by key in the map carried by the Data extra.
            mhid = data.data.get("mhid");
            mhmc = data.data.get("mhmc");
        }
        // A null or empty mhid shows a parameter-error toast and closes the screen.
        if(mhid==null||mhid.length()<1){
            showToast("参数错误！");
            finish();
        }
        // After these two checks mhmc is never null, and the literal text "null" is treated the
        // same as a missing value.
        if(mhmc==null){
            mhmc="";
        }
        if(mhmc.equals("null")){
            mhmc="";
        }
        input_edit = (EditText) findViewById(R.id.input_edit);
        mLbtnAccountLoading = (LoadingButton) findViewById(R.id.opinion_login);
        // The two labels are the idle and busy captions that start and stop switch between.
        mLbtnAccountLoading.setText("发送", "发送中");
        mLbtnAccountLoading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLbtnAccountLoading.start();
                postpl();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure wins: connectivity, then empty text, then
     * length. With five or more characters the text passes, so "abcd" is rejected and "abcde" is
     * sent.
     */
    public void postpl() {
        mLbtnAccountLoading.start();
        if (!Util.isConnected()) {
            showToast("网络错误,请稍后重试!");
            mLbtnAccountLoading.stop();
            return;
        }
        String plnr = input_edit.getText().toString();
        if ("".equals(plnr)) {
            showToast("请输入评论");
            mLbtnAccountLoading.stop();
            return;
        }
        if (plnr.length() < 5) {
            showToast("评论长度必须大小5个字符!");
            mLbtnAccountLoading.stop();
            return;
        }
        String url = "http://api.example/pl/postpl.php";
        // This local map shadows the data field; the text goes out under "plnr" and the item id
        // under "cartoonid".
        Map<String, String> data = new HashMap<String, String>();
        data.put("username", Util.getdlname());
        data.put("password", Util.getdlpasswd());
        data.put("plnr", plnr);
        data.put("cartoonid", mhid);
        AjaxParams params = Util.postdexurl("", data);
        Log.i("=====", "=======url===" + url);
        fh.post(url, params, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.i("=====", "=======onFailure===" + strMsg);
                showToast(R.string.sc_fail);
                mLbtnAccountLoading.stop();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.i("=====", "=======t===" + t);
                // The reply is cast to String and parsed; a false stat shows the server's own
                // message and keeps the screen open for another try.
                MessageBean msb = JsonUtil.getMssagelist((String) t, null);
                if (!msb.getStat()) {
                    showToast(msb.getMsg());
                    mLbtnAccountLoading.stop();
                    return;
                } else {
                    // 发送成功
                    mLbtnAccountLoading.stop();
                    showToast("评论成功!");
                    finish();
                }
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu only turns on the up arrow; the home item below closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
