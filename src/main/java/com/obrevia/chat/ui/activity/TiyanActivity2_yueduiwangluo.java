/*
 * Shows a loading page while the experience service runs. onCreate registers this page with the
 * default EventBus and binds the service with BIND_AUTO_CREATE, which creates the service if it is
 * not running. onDestroy undoes both steps. The page finishes itself when a ClosePageEntity
 * arrives, delivered on the main thread. The connection's callbacks are empty, so the binding only
 * keeps the service tied to this page's lifetime.
 */
package com.obrevia.chat.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.chat.R;
import com.obrevia.chat.ui.entity.ClosePageEntity;
import com.obrevia.chat.ui.service.ZimMyTimerServiceExperience_yueduiwangluo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 免费体验匹配中: binds the experience service, which fetches an anchor, opens the video call and
 * closes this page (ClosePageEntity).
 */
public class TiyanActivity2_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.loading)
    TextView loading;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiyan2_yueduiwangluo);
        ButterKnife.bind(this);
        // Registering before the bind means that any ClosePageEntity posted after the service
        // starts reaches this page.
        EventBus.getDefault().register(this);
        bindService(new Intent(this, ZimMyTimerServiceExperience_yueduiwangluo.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePage(ClosePageEntity event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinding drops this page's hold on the service; if nothing else binds or has started
        // it, the system can then destroy it.
        unbindService(connection);
    }
}
