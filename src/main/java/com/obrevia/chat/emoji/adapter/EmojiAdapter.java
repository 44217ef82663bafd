package com.obrevia.chat.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevia.chat.emoji.utils.EmojiManager;

import java.util.List;

/**
 * One page of the emoji panel's grid: a cell per emoji of the given set (EmojiManager type), then
 * a last cell that is the delete key (see EmojiPanelClickHandler).
 */
public class EmojiAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emojis;
    private final int type;

    public EmojiAdapter(Context context, List<String> emojis, int type) {
        this.context = context;
        this.emojis = emojis;
        this.type = type;
    }

    @Override
    public int getCount() {
        return emojis.size() + 1;
    }

    /**
     * The emoji text of a cell; null for the delete key.
     */
    @Override
    public String getItem(int position) {
        return position < emojis.size() ? emojis.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            cell = new ImageView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        if (position < emojis.size()) {
            cell.setImageResource(EmojiManager.getEmojiResource(type, emojis.get(position)));
        } else {
            cell.setImageResource(android.R.drawable.ic_input_delete);
        }
        return cell;
    }
}
