/*
 * Shows a vertical list of log entries, each drawn as a message text on a background picked by its
 * level. All three constructors funnel into init, which attaches the adapter and then sets the
 * layout manager, the spacing decoration and the row offset. The adapter reads the shared logItems
 * list on every bind and count call. View holders are inflated with the inflater saved in init, so
 * init must finish before the first layout pass.
 */
package com.obrevia.chat.ui.logger;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.chat.R;
import com.obrevia.chat.config.RecyclerViewBugLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ZimLoggerRecyclerView extends RecyclerView {
    /**
     * Created with the view and returned by the narrowed getAdapter, so callers get LogAdapter
     * without casting.
     */
    private LogAdapter adapter = new LogAdapter();
    private LayoutInflater inflater;
    private SpacingItemDecoration itemDecoration = new SpacingItemDecoration();
    /**
     * Backing list for the adapter: row position i shows element i of this list.
     */
    private List<LogItem> logItems = new ArrayList<>();
    /**
     * Pixels added above and below every row; stays zero until setLayout reads the dimension
     * resource.
     */
    private int itemOffset = 0;

    private enum LogLevel{
        ERROR, WARN, INFO;
    }

    public static class LogItem{
        LogLevel level;
        String message;
    }

    public ZimLoggerRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ZimLoggerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZimLoggerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int readItemOffset(Context context){
        // getDimension returns a float in pixels and the cast truncates it, so 4.5 becomes 4.
        return (int) context.getResources().getDimension(R.dimen.log_item_offset);
    }

    private void init(Context context){
        inflater = LayoutInflater.from(context);
        // The adapter is attached before the layout manager exists; RecyclerView does not lay out
        // rows until both are set.
        setAdapter(adapter);
        setLayout(context);
    }

    private void setLayout(Context context){
        LinearLayoutManager bugLayoutManager = new RecyclerViewBugLayoutManager(context);
        bugLayoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(bugLayoutManager);
        addItemDecoration(itemDecoration);

        // Reading the offset after adding the decoration is fine, because the decoration reads the
        // field only when rows are measured.
        itemOffset = readItemOffset(context);
    }

    private class SpacingItemDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull State state) {
            // Top and bottom both get the offset, so adjacent rows sit twice the offset apart: an
            // 8 px offset gives a 16 px gap.
            rect.top = itemOffset;
            rect.bottom = itemOffset;
        }
    }

    /**
     * Narrows the return type to LogAdapter while still overriding RecyclerView.getAdapter.
     */
    @Override
    public LogAdapter getAdapter(){
        return adapter;
    }

    private class LogViewHolder extends ViewHolder {
        LinearLayout backLayout;
        TextView textView;
        LogViewHolder(View root){
            super(root);
            backLayout = root.findViewById(R.id.log_back);
            textView = root.findViewById(R.id.log_text);
        }

        void bind(LogItem item){
            int backId = -1;
            // item.level must not be null, because switching on a null enum throws
            // NullPointerException.
            switch (item.level){
                case ERROR:
                    backId = R.drawable.log_back_error;
                    break;
                case WARN:
                    backId = R.drawable.log_back_warn;
                    break;
                case INFO:
                    backId = R.drawable.log_back_info;
                    break;
            }
            backLayout.setBackgroundResource(backId);
            textView.setText(item.message);
        }
    }

    public class LogAdapter extends Adapter<LogViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ZimLoggerRecyclerView.LogViewHolder holder, int position) {
            // Binds straight from logItems, so the list must not shrink below the adapter's last
            // reported count before it is notified.
            holder.bind(logItems.get(position));
        }

        @NonNull
        @Override
        public ZimLoggerRecyclerView.LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches rows itself; parent is passed
            // only so the layout params resolve.
            View root = inflater.inflate(R.layout.log_item_layout_yueduiwangluo, parent, false);
            return new LogViewHolder(root);
        }

        @Override
        public int getItemCount() {
            return logItems.size();
        }
    }
}
