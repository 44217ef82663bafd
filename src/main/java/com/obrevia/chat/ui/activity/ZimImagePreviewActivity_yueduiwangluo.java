/*
 * Shows one image full-screen from the URL in the launching Intent and offers either a link to
 * that user's detail page or a one-time greeting button, depending on extras and stored flags.
 * onCreate binds views with ButterKnife, then calls loadIntentData to read extras and load the
 * image, then bindListeners to wire the clicks. The listeners use userId, anchorType, distance and
 * chatClient set by loadIntentData, so that order must hold. The greeting click sends a message
 * through ChatUtils, may schedule a reply through the shared MessageSocketListener with a random
 * delay, and stores "hi_"+userId so that later clicks and onResume treat the greeting as done.
 */
package com.obrevia.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obrevia.chat.R;
import com.obrevia.chat.config.ChatState;
import com.obrevia.chat.config.ChatTexts;
import com.obrevia.chat.config.PushAnchorChecker;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.service.MessageSocketListener;
import com.obrevia.chat.utils.ChatUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import java.util.Random;

public class ZimImagePreviewActivity_yueduiwangluo extends AppCompatActivity {


    @BindView(R.id.viewpage)
    ImageView viewPager;
    @BindView(R.id.tvPersonalHome)
    TextView tvPersonalHome;
    @BindView(R.id.tvHiTip)
    RelativeLayout tvHiTip;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.ivTip)
    ImageView ivTip;
    /**
     * Holds a single URL, which is passed straight to Glide.
     */
    private String imageUrls;
    //跳转个人主页
    private Boolean fromHomeClick;
    private long userId;
    private MessageSocketListener chatClient;
    private int vipLevel;
    private Random random = new Random();
    /**
     * Copied into replyPlan when the user is not liked, and indexed at random with nextInt(10): 2
     * of the 10 entries are 1 (sendHi), 3 are 0 (sendHiSimple) and 5 are 2, which sends no reply.
     */
    private int [] hiPattern = new int[]{1,0,0,2,2,0,2,2,2,1};
    private int[] replyPlan = new int[10];
    private String anchorType;
    private String distance;

    /**
     * Must run after ButterKnife.bind, because it changes the visibility of bound views.
     */
    public  void loadIntentData(){

        Intent  intent = getIntent();
        imageUrls = intent.getStringExtra("imgUrls");
        fromHomeClick = intent.getBooleanExtra("isHomeClick", false);
        anchorType = intent.getStringExtra("anchorType");
        distance = intent.getStringExtra("distance");
        vipLevel = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(),"vip",0);
        // Defaults to 0 when the extra is missing, so every preference key built from it then uses
        // "0".
        userId = intent.getLongExtra("userid",0);
        if (fromHomeClick){
            tvPersonalHome.setVisibility(View.VISIBLE);
            tvHiTip.setVisibility(View.GONE);
        }
        Log.i("2021年6月30日", "initIntentData: "+imageUrls);
        Glide.with(this)
                .load(imageUrls)
                .asBitmap()
                .into(viewPager);
        // The socket instance is keyed by a URL built from the signed-in user's id, not from the
        // previewed userId.
        chatClient = MessageSocketListener.getInstance("ws://chat.example/chatserver/robot/chat/"+ ChatUtils.getUserId(ZimChatApplication.getInstance()));
        // Any stored vip value above 0 hides the greeting button, even when fromHomeClick left it
        // visible.
        if (vipLevel>0){
            tvHiTip.setVisibility(View.GONE);
        }
    }

    public  void bindListeners(){

        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_preview_in,R.anim.push_preview_out);
            }
        });

        tvPersonalHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The long userId is sent as a String extra, and "city" is always 1.
                Intent  intent = new Intent(getApplicationContext(), ZimAnchorDetailActivity_yueduiwangluo.class);
                intent.putExtra("userid",userId+"");
                intent.putExtra("anchorType",anchorType);
                intent.putExtra("distance",distance);
                intent.putExtra("city",1);
                startActivity(intent);
            }
        });

        tvHiTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every click; if this user is marked liked, the plan becomes eight 0s
                // and two 2s, so a reply is sendHiSimple 8 times in 10 and nothing otherwise.
                replyPlan= new int[10];
                if (SharedPrefsUtil.getBoolean2(getApplicationContext(),userId+"liked",false)){
                    replyPlan = new int[]{0,0,0,0,0,0,2,2,0,0};
                }

                // A user can be greeted only once: after the flag is set, every later click stops
                // here, before the toast.
                if (SharedPrefsUtil.getBoolean2(getApplicationContext(),"hi_"+userId,false)){
                    return;
                }
                ChatUtils.showToast(ZimImagePreviewActivity_yueduiwangluo.this, getString(R.string.hai_success));
                // The flag is stored before the template check, so an empty template at the next
                // step still counts as greeted.
                SharedPrefsUtil.putBoolean(getApplicationContext(),"hi_"+userId,true);
                tvText.setText(R.string.sayHi);
                ivTip.setVisibility(View.GONE);
                ChatState.counts.put("duration",0);

                String helloWords = ChatTexts.pickTemplate();
                if (TextUtils.isEmpty(helloWords))return ;
                // When false, no socket reply is scheduled on any path below.
                boolean machine = PushAnchorChecker.isPushEnabled(String.valueOf(userId));

                // per is 0..99 and readStatus is 5..99; readDelay adds 8..14, so readStatus 40
                // with nextInt(7) = 3 gives 51.
                int per = random.nextInt(100);
                int readStatus = 5 + random.nextInt(95);
                SharedPrefsUtil.putInt(ZimChatApplication.getInstance(),userId+"newShowRead",readStatus);
                int readDelay = readStatus + 8 + random.nextInt(7);
                // per <= 30 covers 31 of the 100 values; those send a stored question instead of
                // helloWords.
                if (per <=30){

                    int random5 = random.nextInt(100);
                    int random6 = random.nextInt(100);
                    int perAuc = random.nextInt(100);
                    String auctionKey;
                    String answer1;
                    String answer2;
                    // Picks one of two stored question sets with even odds, falling back to the
                    // given defaults.
                    if (random5>=50){
                        auctionKey = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"care_quest2","你喜欢直男还是渣男？");
                        answer1 = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"care_quest2_quest1","直男");
                        answer2 = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"care_quest2_quest2","渣男");
                    }else {
                        auctionKey = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"care_quest1","你是本地人吗？");
                        answer1 = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"care_quest1_quest1","是的");
                        answer2 = SharedPrefsUtil.getString2(ZimChatApplication.getInstance(),"care_quest1_quest2","不是");
                    }
                    // Half the time both answers are answer1, so the reply is the first answer in
                    // 3 of 4 cases and the second answer in 1 of 4.
                    if(random6<50){
                        answer2 = answer1;
                    }
                    // Records that this question was sent to this user.
                    SharedPrefsUtil.putBoolean(ZimChatApplication.getInstance(),userId+auctionKey+"auction",true);
                    ChatUtils.sendMessage(ZimImagePreviewActivity_yueduiwangluo.this,auctionKey,userId+"",ChatUtils.getUserId(ZimImagePreviewActivity_yueduiwangluo.this),true);
                    if (!machine){
                        tvText.setText(R.string.sayHi);
                        ivTip.setVisibility(View.GONE);
                        ChatState.counts.put("duration",0);

                        return;
                    }
                    // Only 30 of 100 perAuc values send a chosen answer; the others send no reply.
                    if (perAuc<30){
                        chatClient.sendChoose(String.valueOf(userId),answer2,readDelay);
                    }
                    return;
                }
                if (!machine){
                    tvText.setText(R.string.sayHi);
                    ivTip.setVisibility(View.GONE);
                    ChatState.counts.put("duration",0);
                    ChatUtils.sendMessage(ZimImagePreviewActivity_yueduiwangluo.this,helloWords,userId+"",ChatUtils.getUserId(ZimImagePreviewActivity_yueduiwangluo.this),true);
                    return;
                }
                // A liked user keeps the plan built at the start of the click.
                if (!SharedPrefsUtil.getBoolean2(getApplicationContext(),userId+"liked",false)){
                    for (int p=0;p<hiPattern.length;p++){
                        replyPlan[p]=hiPattern[p];
                    }
                }
                ChatUtils.sendMessage(ZimImagePreviewActivity_yueduiwangluo.this,helloWords,userId+"",ChatUtils.getUserId(ZimImagePreviewActivity_yueduiwangluo.this),true);
                // An entry of 2 matches neither branch, so no reply is sent.
                int rand10 = random.nextInt(10);
                int rand5 = replyPlan[rand10];
                if(rand5 == 0){
                    chatClient.sendHiSimple(String.valueOf(userId),helloWords,readDelay);
                }else if (rand5 == 1){
                    chatClient.sendHi(String.valueOf(userId),readDelay);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        if (ChatUtils.secureFlag){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_image_preview_yueduiwangluo);
        ButterKnife.bind(this);
        loadIntentData();
        bindListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so it sets the button text on first display.
        if (SharedPrefsUtil.getBoolean2(this,"hi_"+userId,false)){
            tvText.setText(R.string.sayHi);
            ivTip.setVisibility(View.GONE);
        }else {
            tvText.setText(R.string.hai);
        }
    }
}
