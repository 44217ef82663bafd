/*
 * Shows the user's coin balance and five purchase packages, and sends a package tap through a
 * charge-warning check before opening the payment-confirmation screen. onCreate binds the views
 * and calls initViews, which shows the cached balance and fetches package prices into coins.
 * onResume fetches user info and refreshes both the label and the cached balance. onClick builds
 * the payment intent from coins or built-in fallbacks and passes it to ChargeWarningCallback,
 * which either starts it directly or shows tipsDialog, whose confirm listener starts the same
 * intent.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.R;
import com.obrevia.chat.model.entity.PriceBean;
import com.obrevia.chat.model.entity.ZimUserBean;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.TipsDialog;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.HttpClient;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;
import com.obrevia.chat.utils.StringCallback;
import com.obrevia.chat.utils.callback.OnActionCallback;
import com.obrevia.chat.utils.http.HttpRequestFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 购买虚拟币界面
 */
public class ZimCoinActivity_yueduiwangluo extends AppCompatActivity {
    /**
     * Balance label, filled first from the cached "coin" preference and later from the user-info
     * reply.
     */
    @BindView(R.id.coin_num)
    TextView coinNum;
    /**
     * Last user parsed from the user-info reply. It stays set across refreshes, so a reply without
     * data shows the previous balance again.
     */
    private ZimUserBean user = null;
    /**
     * Set only by the back button so that onClick returns before sending the charge-warning
     * request; it is never cleared.
     */
    private boolean exiting;
    /**
     * Created in onCreate before any click can occur, because ChargeWarningRunnable shows it and
     * onClick installs its confirm listener.
     */
    TipsDialog tipsDialog;
    TextView priceThree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipsDialog = new TipsDialog(this);
        // With ChatUtils.secureFlag on, FLAG_SECURE keeps the window out of screenshots and
        // non-secure displays.
        if(ChatUtils.secureFlag)getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_coin_yueduiwangluo);
        ButterKnife.bind(this);
        initViews();
    }

    TextView goldOne;
    TextView goldTwo;
    TextView goldThree;
    TextView goldFive;
    TextView goldFour;
    TextView priceOne;
    TextView priceTwo;
    TextView priceFour;
    TextView priceFive;
    /**
     * Server package list, written on the OkHttp callback thread and read by onClick, which falls
     * back to built-in amounts while it is still null.
     */
    private List<PriceBean.Coin> coins;
    private void initViews() {

        // Shows the balance cached by earlier loadUserInfo runs, so the label is filled before any
        // network reply.
        int coinValue = SharedPrefsUtil.getInt3(getApplicationContext(), "coin", 0);
        coinNum.setText(coinValue + "");
        goldOne =((TextView) findViewById(R.id.text_gold_one));
        goldTwo =((TextView) findViewById(R.id.text_gold_two));
        goldThree =((TextView) findViewById(R.id.text_gold_three));
        goldFour = (TextView) findViewById(R.id.text_gold_four);
        priceOne = ((TextView) findViewById(R.id.text_price_one));
        priceTwo = ((TextView) findViewById(R.id.text_price_two));
        priceThree = ((TextView) findViewById(R.id.text_price_three));
        priceFour = (TextView) findViewById(R.id.text_price_four);
        priceFive = (TextView) findViewById(R.id.text_price_five);
        goldFive = (TextView) findViewById(R.id.text_gold_five);
        loadCoinPrices();
    }

    private void loadCoinPrices(){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("packName", "tajy");
        // GET request built by HttpRequestFactory, with the same packName in both the form builder
        // and the query string. On failure nothing is updated.
        HttpRequestFactory.getRequest(builder, "/api/coin/control/get", "?packName=tajy").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread, so the view updates below are posted with
                // runOnUiThread.
                String res = response.body().string();
                Log.d("数据打印","res:"+res);
                if(res != null && res.length() > 0 && JsonUtils.isJson(res)){
                    JSONObject obj = JSON.parseObject(res);
                    if(obj.getString("data") != null){
                        PriceBean bean = JSON.parseObject(obj.getString("data"), PriceBean.class);
                        // The labels read indexes 0 to 4, so the reply must hold at least five
                        // packages in the order of the five buttons.
                        coins = bean.getCoins();
                        runOnUiThread(()->{
                            goldOne.setText(coins.get(0).getCoin() + "钻石");
                            goldTwo.setText(coins.get(1).getCoin() + "钻石");
                            goldThree.setText(coins.get(2).getCoin() + "钻石");
                            goldFour.setText(coins.get(3).getCoin() + "钻石");
                            goldFive.setText(coins.get(4).getCoin() + "钻石");
                            priceOne.setText("¥" + coins.get(0).getMoney());
                            // Price labels append fixed percentage strings; only the coin counts
                            // and money values come from the server.
                            priceTwo.setText("¥" + coins.get(1).getMoney() + "(赠4%)");
                            priceThree.setText("¥" + coins.get(2).getMoney() + "(赠16%)");
                            priceFour.setText("¥" + coins.get(3).getMoney() + "(赠26%)");
                            priceFive.setText("¥" + coins.get(4).getMoney() + "(赠29%)");
                        });
                    }
                }
            }
        });
    }

    /**
     * Called from onResume, so the balance is refreshed each time the screen returns, for example
     * after the payment screen closes. No request is sent while no user id is stored.
     */
    public void loadUserInfo() {
        String userid = SharedPrefsUtil.getString2(getApplicationContext(), "userid", "");
        if(userid == null || userid.length() == 0)return;
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        HttpClient.getInstance().post2("https://api.example/chatserver//api/user/info", params, new StringCallback() {
            @Override
            public void onError(String s) {
                Log.d("exception", s);
            }

            @Override
            public void onSuccess(String s) {
                Log.d("ZimCoinActivity", "result : " + s);
                if (s != null && s.length() > 0 && JsonUtils.isJson(s)) {
                    JSONObject obj = JSON.parseObject(s);
                    String data = obj.getString("data");
                    if (data != null) {
                        user = JSON.parseObject(data, ZimUserBean.class);
                    }
                }
                // Posted even when parsing yields nothing, in which case it redraws the balance
                // from the previously loaded user, if any.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //update userinfo
                        if (user != null) {
                            coinNum.setText(user.getCoin() + "");
                            // Caches the balance under the same "coin" key that initViews reads on
                            // the next launch.
                            SharedPrefsUtil.putInt(getApplicationContext(), "coin", user.getCoin());
                        }
                    }
                });

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    @OnClick({R.id.back, R.id.select_2500, R.id.select_9000, R.id.select_30000, R.id.select_65000, R.id.select_200000})
    public void onClick(View view) {
        // The intent is built up front for every button, including back, which finishes instead of
        // using it.
        Intent intent = new Intent(ZimCoinActivity_yueduiwangluo.this, ZimEnsurePayActivity_yueduiwangluo.class);
        switch (view.getId()) {
            case R.id.back:
                exiting = true;
                finish();
                break;
            // Each package button puts amount, money and a type index from "0" to "4" that matches
            // its list position. For example, select_9000 with no list loaded sends amount 9000,
            // money "99" and type "1".
            case R.id.select_200000:
                intent.putExtra("amount", coins != null ? coins.get(4).getCoin() : 200000);
                intent.putExtra("money", coins != null ? String.valueOf(coins.get(4).getMoney()) : "1799");
                intent.putExtra("type", "4");
                break;
            case R.id.select_65000:
                intent.putExtra("amount", coins != null ? coins.get(3).getCoin() : 65000);
                intent.putExtra("money", coins != null ? String.valueOf(coins.get(3).getMoney()) : "599");
                intent.putExtra("type", "3");
                break;
            case R.id.select_30000:
                intent.putExtra("amount", coins != null ? coins.get(2).getCoin() : 30000);
                intent.putExtra("money", coins != null ? String.valueOf(coins.get(2).getMoney()) : "299");
                intent.putExtra("type", "2");
                break;
            case R.id.select_9000:
                intent.putExtra("amount", coins != null ? coins.get(1).getCoin() : 9000);
                intent.putExtra("money", coins != null ? String.valueOf(coins.get(1).getMoney()) : "99");
                intent.putExtra("type", "1");
                break;
            case R.id.select_2500:
                intent.putExtra("amount", coins != null ? coins.get(0).getCoin() : 2500);
                intent.putExtra("money", coins != null ? String.valueOf(coins.get(0).getMoney()) :"29");
                intent.putExtra("type", "0");
                break;
        }

        // Only package buttons reach the warning check; back has already called finish.
        if(exiting) return;



        HashMap<String,String> param = new HashMap<>();
        String userId =  SharedPrefsUtil.getString2(ZimChatApplication.getInstance(), "userid", "");
        param.put("userid",userId);
        // The user id goes both in the path and as a parameter. ChargeWarningCallback then either
        // starts the intent or shows tipsDialog.
        HttpClient.getInstance().get2("https://api.example/chatserver/charge/warning/"+ userId, param, new ChargeWarningCallback(this,intent));




        // Replaced on every tap, so confirming the dialog opens the payment screen for the package
        // tapped last.
        tipsDialog.setOnConfirmListener(new OnActionCallback() {
            @Override
            public void onAction() {
                startActivity(intent);
            }
        });
    }

}
