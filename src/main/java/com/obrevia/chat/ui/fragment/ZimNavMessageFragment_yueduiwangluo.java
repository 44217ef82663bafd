package com.obrevia.chat.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obrevia.chat.R;
import com.obrevia.chat.emoji.utils.EmojiManager;
import com.obrevia.chat.storage.ChatMessageDao;
import com.obrevia.chat.storage.ChatSession;
import com.obrevia.chat.storage.ChatSessionDao;
import com.obrevia.chat.ui.activity.ZimKefuActivity_yueduiwangluo;
import com.obrevia.chat.ui.activity.ZimMessageActivity_yueduiwangluo;
import com.obrevia.chat.ui.app.ZimChatApplication;
import com.obrevia.chat.ui.dialog.ConfirmDialog;
import com.obrevia.chat.ui.entity.RefreshMessageListEntity;
import com.obrevia.chat.ui.entity.ZimEventBusEntity;
import com.obrevia.chat.utils.ImageLoader2;
import com.obrevia.chat.utils.JsonUtils;
import com.obrevia.chat.utils.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The message tab: the customer-service row and the stored conversations, newest first with the
 * system messages (peer 1) on top. Its unread total feeds Home's badge.
 */
public class ZimNavMessageFragment_yueduiwangluo extends Fragment {

    public interface UnreadCountListener {
        void onUnreadCountChanged(int count);
    }

    RecyclerView mRecyclerView;
    TextView kefuCount;
    TextView kefuGreeting;

    private final List<ChatSession> sessions = new ArrayList<>();
    private final SessionAdapter adapter = new SessionAdapter();
    private UnreadCountListener unreadListener;
    private Unbinder unbinder;

    public static ZimNavMessageFragment_yueduiwangluo newInstance() {
        return new ZimNavMessageFragment_yueduiwangluo();
    }

    public void setUnreadListener(UnreadCountListener listener) {
        this.unreadListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_message_yueduiwangluo, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        kefuGreeting.setText(ZimKefuActivity_yueduiwangluo.greeting);
        EventBus.getDefault().register(this);
        loadMessageRecords(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessageRecords(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.kefu_row) {
            startActivity(new Intent(getActivity(), ZimKefuActivity_yueduiwangluo.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshMessageListEntity event) {
        loadMessageRecords(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotMessage(ZimEventBusEntity event) {
        loadMessageRecords(true);
    }

    /**
     * Reloads the conversations; with notify, the unread total goes to the badge listener.
     */
    public void loadMessageRecords(boolean notify) {
        List<ChatSession> all = ChatSessionDao.getInstance(ZimChatApplication.getInstance()).listAll();
        Collections.sort(all, (a, b) -> {
            if ((a.getPeerId() == 1) != (b.getPeerId() == 1)) {
                return a.getPeerId() == 1 ? -1 : 1;
            }
            return Long.compare(time(b), time(a));
        });
        int unread = 0;
        for (ChatSession session : all) {
            unread += session.getUnreadCount();
        }
        sessions.clear();
        sessions.addAll(all);
        if (mRecyclerView != null) {
            adapter.notifyDataSetChanged();
            refreshKefuBadge();
        }
        if (notify && unreadListener != null) {
            unreadListener.onUnreadCountChanged(unread);
        }
    }

    private static long time(ChatSession session) {
        try {
            return Long.parseLong(session.getTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void refreshKefuBadge() {
        if (kefuCount == null) {
            return;
        }
        int count = SharedPrefsUtil.getInt3(ZimChatApplication.getInstance(), "kefu_message", 0);
        kefuCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        kefuCount.setText(String.valueOf(count));
    }

    /**
     * Deletes the conversation and its messages.
     */
    public void onDeleteConfirmed(int position, ConfirmDialog dialog) {
        dialog.dismiss();
        if (position >= sessions.size()) {
            return;
        }
        long peerId = sessions.get(position).getPeerId();
        ChatSessionDao.getInstance(ZimChatApplication.getInstance()).deleteByFriendId(peerId);
        ChatMessageDao.getInstance(ZimChatApplication.getInstance()).deleteByChatId(peerId);
        loadMessageRecords(true);
    }

    private void openChat(ChatSession session) {
        Intent intent = new Intent(getActivity(), ZimMessageActivity_yueduiwangluo.class);
        intent.putExtra("chatMode", true);
        intent.putExtra("targetName", session.getName());
        intent.putExtra("userId", SharedPrefsUtil.getString2(getContext(), "userid", ""));
        intent.putExtra("friendId", String.valueOf(session.getPeerId()));
        intent.putExtra("photoUrl", session.getAvatar());
        startActivity(intent);
    }

    private void confirmDelete(int position) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage("确定删除该会话吗？");
        dialog.setConfirmListener(new ItemClickListener(this, position, dialog));
        dialog.setCancelListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    class SessionHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView unread;

        SessionHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.session_avatar);
            name = itemView.findViewById(R.id.session_name);
            content = itemView.findViewById(R.id.session_content);
            time = itemView.findViewById(R.id.session_time);
            unread = itemView.findViewById(R.id.session_unread);
        }
    }

    class SessionAdapter extends RecyclerView.Adapter<SessionHolder> {
        @NonNull
        @Override
        public SessionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SessionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_session_yueduiwangluo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SessionHolder holder, int position) {
            ChatSession session = sessions.get(position);
            Context context = holder.itemView.getContext();
            holder.name.setText(session.getName());
            String content = session.getLastContent() == null ? "" : session.getLastContent();
            // A rule record (a greeting, a robot's message) is stored as JSON: the row shows its content.
            if (content.startsWith("{") && JsonUtils.isJson(content)) {
                content = JSON.parseObject(content).getString("content");
            }
            holder.content.setText(content == null ? "" : EmojiManager.replaceEmoji(context, content));
            holder.time.setText(time(session) > 0 ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(time(session)) : "");
            holder.unread.setVisibility(session.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(String.valueOf(session.getUnreadCount()));
            ImageLoader2.loadCircle(context, session.getAvatar(), holder.avatar);
            holder.itemView.setOnClickListener(v -> openChat(session));
            holder.itemView.setOnLongClickListener(v -> {
                confirmDelete(holder.getAdapterPosition());
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return sessions.size();
        }
    }
}
