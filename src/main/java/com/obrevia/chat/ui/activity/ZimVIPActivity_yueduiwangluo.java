/*
 * Runs the VIP purchase screen. It fills an auto-scrolling fee list from the ChatState name and
 * tag arrays, loads VIP prices into the price labels, and sends each tier tap to the payment
 * confirmation screen with that tier's coin amount and money. onCreate runs initFeeMap, then
 * setupFeeList (which starts loadVipPrices), then the scroll loop, which onDestroy stops. vipType
 * and hasSelectedVip are static, so the last selection outlives the screen; onCreate resets
 * vipType to 0 but not hasSelectedVip.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevia.chat.emoji.utils.ViewUtils;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;
import com.obrevia.chat.model.entity.PriceBean;
import com.obrevia.chat.ui.adapter.ZimHandleFeeAdapter;
import com.obrevia.chat.ui.entity.ZimHandFeeEntity;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.ZimCustomReclerView;
import com.obrevia.chat.utils.http.HttpRequestFactory;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class ZimVIPActivity_yueduiwangluo extends AppCompatActivity {

    /**
     * Holds the tier code of the last tap, 1 to 4 in the click handler, or 0 after onCreate.
     */
    public static int vipType;
    public static boolean hasSelectedVip = false;
    @BindView(R.id.freeRecycler)
    ZimCustomReclerView freeRecycler;
    /**
     * Maps each fee name to its tag. It is filled in initFeeMap and read by setupFeeList.
     */
    private Map<String, String> feeInfoMap = new HashMap<String, String>();
    private List<ZimHandFeeEntity> feeEntities = new ArrayList<ZimHandFeeEntity>();
    /**
     * Gives the row order of the fee list, and a name can appear more than once.
     */
    private List<String> feeNames = new ArrayList<String>();
    @BindView(R.id.select_9)
    TextView select_9;
    @BindView(R.id.select_69)
    TextView select_69;
    @BindView(R.id.select_138)
    TextView select_138;
    @BindView(R.id.select_139)
    TextView select_139;
    @BindView(R.id.select_138_money)
    TextView select_138_money;
    private ZimHandleFeeAdapter feeAdapter;
    /**
     * Null until the price request succeeds. The click handler and the price labels index it from
     * 0 to 3.
     */
    private List<PriceBean.Vip> vipList;
    /**
     * Set from the "isOnVideo" extra; only then does the back button set a result.
     */
    private boolean fromVideo = false;

    final Handler handler = new Handler();

    /**
     * Scrolls the fee list down by 30 dp and reposts itself every second, so it keeps running
     * until onDestroy removes it.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            freeRecycler.smoothScrollBy(0, ViewUtils.dp2px(getApplicationContext(), 30.0F));
            handler.postDelayed(this, 1000);
        }
    };

    private void initFeeMap() {
        // If either array is null or empty, the map and name list stay empty and the fee list has
        // no rows.
        if (ChatState.names == null) {
            return;
        } else if (ChatState.tags == null) {
            return;
        } else if (ChatState.names.length == 0) {
            return;
        } else if (ChatState.tags.length == 0) {
            return;
        }
        // tags must be at least as long as names, since both are read with the same index.
        for (int i = 0; i < ChatState.names.length; i++) {
            feeInfoMap.put(ChatState.names[i], ChatState.tags[i]);
        }
        // The names are appended three times in a row, so four names give twelve rows, each
        // showing the tag mapped to its name.
        for (int i = 0; i < ChatState.names.length; i++) {
            feeNames.add(ChatState.names[i]);
        }
        for (int i = 0; i < ChatState.names.length; i++) {
            feeNames.add(ChatState.names[i]);
        }
        for (int i = 0; i < ChatState.names.length; i++) {
            feeNames.add(ChatState.names[i]);
        }
    }

    private void loadVipPrices() {
        // The request runs on an OkHttp background thread. Failures are ignored and leave vipList
        // null, so a tier tap then only sets the static fields.
        HttpRequestFactory.getRequest(new FormBody.Builder(), "/api/coin/control/get", "?packName=tajy").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets the response body be read only once, and this reads all of it as a
                // string.
                String res = response.body().string();
                Log.d("数据打印", "res:" + res);
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject resJo = JSON.parseObject(res);
                    String dataStr = resJo.getString("data");
                    if (dataStr != null) {
                        PriceBean priceBean = JSON.parseObject(resJo.getString("data"), PriceBean.class);
                        vipList = priceBean.getVips();
                        // Label updates go through runOnUiThread because this callback runs off
                        // the main thread.
                        runOnUiThread(() -> {
                            // divide with rounding mode 5 (ROUND_HALF_DOWN) keeps the scale of the
                            // money value and splits it by six. A money value of 138.00 gives
                            // 23.00, shown as ¥23.00/月.
                            select_138_money.setText("¥" + vipList.get(2).getMoney().divide(new BigDecimal("6"), 5) + "/月");
                            // The labels need at least four price entries, or get throws.
                            select_9.setText("¥" + vipList.get(0).getMoney());
                            select_69.setText("¥" + vipList.get(1).getMoney());
                            select_138.setText("¥" + vipList.get(2).getMoney());
                            select_139.setText("¥" + vipList.get(3).getMoney());
                        });
                    }
                }
            }
        });
    }


    /**
     * Builds one entity per entry in feeNames, with the tag looked up by name, so repeated names
     * give repeated rows. It then attaches the adapter and requests prices.
     */
    private void setupFeeList() {
        for (int i = 0; i < feeNames.size(); i++) {
            ZimHandFeeEntity feeEntity = new ZimHandFeeEntity();
            feeEntity.setInfo(feeInfoMap.get(feeNames.get(i)));
            feeEntity.setName(feeNames.get(i));
            feeEntities.add(feeEntity);
        }
        freeRecycler.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        feeAdapter = new ZimHandleFeeAdapter(feeEntities);
        freeRecycler.setAdapter(feeAdapter);

        loadVipPrices();

    }

    @OnClick(value = {R.id.diamond_vip, R.id.gold_vip, R.id.platinum_vip, R.id.back, R.id.lingqu, R.id.layout_lingqu, R.id.select_69, R.id.select_9, R.id.select_138, R.id.select_139})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each tier case sets vipType and hasSelectedVip before checking vipList. A tap before
            // prices load still records the selection but opens nothing.
            case R.id.diamond_vip:
                vipType = 1;
                hasSelectedVip = true;
                if (vipList == null || vipList.size() == 0) {
                    break;
                }
                // The payment screen gets the tier label under "type", the coin amount under
                // "amount" and the money as a string under "money". All of them come from the
                // vipList entry for the tapped view.
                intent = new Intent(ZimVIPActivity_yueduiwangluo.this, ZimEnsurePayActivity_yueduiwangluo.class);
                intent.putExtra("type", "钻石会员");
                intent.putExtra("amount", vipList.get(3).getCoin());
                intent.putExtra("money", String.valueOf(vipList.get(3).getMoney()));
                startActivity(intent);
                break;
            case R.id.gold_vip:
                vipType = 3;
                hasSelectedVip = true;
                if (vipList == null || vipList.size() == 0) {
                    break;
                }
                intent = new Intent(ZimVIPActivity_yueduiwangluo.this, ZimEnsurePayActivity_yueduiwangluo.class);
                intent.putExtra("type", "黄金会员");
                intent.putExtra("amount", vipList.get(1).getCoin());
                intent.putExtra("money", String.valueOf(vipList.get(1).getMoney()));
                startActivity(intent);
                break;
            case R.id.platinum_vip:
                vipType = 2;
                hasSelectedVip = true;
                if (vipList == null || vipList.size() == 0) {
                    break;
                }
                intent = new Intent(ZimVIPActivity_yueduiwangluo.this, ZimEnsurePayActivity_yueduiwangluo.class);
                intent.putExtra("type", "铂金会员");
                intent.putExtra("amount", vipList.get(2).getCoin());
                intent.putExtra("money", String.valueOf(vipList.get(2).getMoney()));
                startActivity(intent);
                break;
            // Each price label opens the vipList entry whose money it shows: select_9 uses entry
            // 0, select_69 entry 1, select_138 entry 2 and select_139 entry 3.
            case R.id.select_69:

                vipType = 1;
                hasSelectedVip = true;
                if (vipList == null || vipList.size() == 0) {
                    break;
                }
                intent = new Intent(this, ZimEnsurePayActivity_yueduiwangluo.class);
                intent.putExtra("type", "黄金会员");
                intent.putExtra("amount", vipList.get(1).getCoin());
                intent.putExtra("money", String.valueOf(vipList.get(1).getMoney()));
                startActivity(intent);
                break;
            case R.id.select_138:
                vipType = 3;
                hasSelectedVip = true;
                if (vipList == null || vipList.size() == 0) {
                    break;
                }
                intent = new Intent(ZimVIPActivity_yueduiwangluo.this, ZimEnsurePayActivity_yueduiwangluo.class);
                intent.putExtra("type", "铂金会员");
                intent.putExtra("amount", vipList.get(2).getCoin());
                intent.putExtra("money", String.valueOf(vipList.get(2).getMoney()));
                startActivity(intent);
                break;
            case R.id.select_139:
                vipType = 2;
                hasSelectedVip = true;
                if (vipList == null || vipList.size() == 0) {
                    break;
                }
                intent = new Intent(ZimVIPActivity_yueduiwangluo.this, ZimEnsurePayActivity_yueduiwangluo.class);
                intent.putExtra("type", "钻石会员");
                intent.putExtra("amount", vipList.get(3).getCoin());
                intent.putExtra("money", String.valueOf(vipList.get(3).getMoney()));
                startActivity(intent);
                break;
            case R.id.select_9:
                vipType = 4;
                hasSelectedVip = true;
                if (vipList == null || vipList.size() == 0) {
                    break;
                }
                intent = new Intent(ZimVIPActivity_yueduiwangluo.this, ZimEnsurePayActivity_yueduiwangluo.class);
                intent.putExtra("type", "三日会员");
                intent.putExtra("amount", vipList.get(0).getCoin());
                intent.putExtra("money", String.valueOf(vipList.get(0).getMoney()));
                startActivity(intent);
                break;

            // Both lingqu and layout_lingqu open ZimGuiZeActivity_yueduiwangluo.
            case R.id.lingqu:
            case R.id.layout_lingqu:
                startActivity(new Intent(ZimVIPActivity_yueduiwangluo.this, ZimGuiZeActivity_yueduiwangluo.class));

                break;
            case R.id.back:
                if (fromVideo) {
                    Intent backIntent = new Intent();
                    backIntent.putExtra("jump", "回去");
                    // A caller that opened this screen from a video call receives result code 101
                    // with a "jump" extra. Other callers get the default result.
                    setResult(101, backIntent);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_yueduiwangluo);
        Intent intent = getIntent();
        // The static vipType is cleared on each creation, so a tier from an earlier visit does not
        // carry over.
        vipType = 0;
        fromVideo = intent.getBooleanExtra("isOnVideo", false);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ChatUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);
        initFeeMap();
        setupFeeList();
        // The scroll loop starts 100 ms after creation and then repeats every second.
        handler.postDelayed(scrollRunnable, 100);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the self-reposting scroll loop from touching the
        // RecyclerView after the activity is destroyed.
        handler.removeCallbacks(scrollRunnable);
        super.onDestroy();
    }


}
