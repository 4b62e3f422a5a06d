// Stand-in for IndexableRecyclerView's IndexableLayout (me.yokeyword:indexablerecyclerview, not
// served): the adapter's rows sorted by the pinyin of their index text and grouped under their
// first letter ("#" for the rest, last), with a letter bar at the side that jumps to a group and,
// in the centre overlay style, shows the touched letter over the list.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * No group title stays pinned at the top while the list scrolls here, unlike the library's layout,
 * which keeps the current group's title stuck there.
 */
public class IndexableLayout extends FrameLayout {

    /** Sorts by the first letter alone, keeping the given order inside a group. */
    private static final int MODE_FAST = 0;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private TextView overlay;
    private IndexableAdapter<IndexableEntity> adapter;
    private int compareMode = MODE_FAST;
    /** A title (String) or a row (Row), in the order shown. */
    private final List<Object> rows = new ArrayList<>();

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.layout = this;
        recyclerView.setAdapter(new RowAdapter());
        refresh();
    }

    public void setOverlayStyle_Center() {
        if (overlay != null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        overlay = new TextView(getContext());
        overlay.setBackgroundColor(0xCC333333);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(36);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(View.GONE);
        addView(overlay, new LayoutParams((int) (80 * density), (int) (80 * density), Gravity.CENTER));
    }

    void refresh() {
        rows.clear();
        List<IndexableEntity> items = adapter == null ? null : adapter.getItems();
        List<Row> sorted = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                sorted.add(new Row(items.get(i), i));
            }
        }
        Comparator<Row> byLetter = Comparator.comparing(row -> row.letter.equals("#") ? "\uffff" : row.letter);
        // Every mode other than MODE_FAST is treated alike here: rows are sorted by letter, then
        // by their whole pinyin. The library gives its modes separate orderings, and its MODE_NONE
        // leaves rows in the given order within a group.
        sorted.sort(compareMode == MODE_FAST ? byLetter : byLetter.thenComparing(row -> row.pinyin));
        List<String> letters = new ArrayList<>();
        for (Row row : sorted) {
            if (letters.isEmpty() || !letters.get(letters.size() - 1).equals(row.letter)) {
                letters.add(row.letter);
                rows.add(row.letter);
            }
            rows.add(row);
        }
        indexBar.setLetters(letters);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void onLetterTouched(String letter) {
        if (overlay != null) {
            overlay.setText(letter);
            overlay.setVisibility(letter == null ? View.GONE : View.VISIBLE);
        }
        int position = letter == null ? -1 : rows.indexOf(letter);
        if (position >= 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    private static final class Row {
        final IndexableEntity entity;
        final int originalPosition;
        final String pinyin;
        final String letter;

        Row(IndexableEntity entity, int originalPosition) {
            this.entity = entity;
            this.originalPosition = originalPosition;
            String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy().trim();
            pinyin = Pinyin.toPinyin(field, "").toUpperCase(Locale.ENGLISH);
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_CONTENT = 1;

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position < 0 || adapter.getOnItemContentClickListener() == null) {
                    return;
                }
                Row row = (Row) rows.get(position);
                adapter.getOnItemContentClickListener().onItemClick(v, row.originalPosition, position, row.entity);
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                adapter.onBindTitleViewHolder(holder, (String) row);
            } else {
                adapter.onBindContentViewHolder(holder, ((Row) row).entity);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /** The column of group letters; touching one scrolls to its group. */
    private final class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float letterHeight;
        private List<String> letters = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            letterHeight = 16 * density;
            paint.setTextSize(12 * density);
            paint.setColor(0xFF666666);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setLetters(List<String> letters) {
            this.letters = letters;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension((int) (letterHeight * 1.5f), (int) (letterHeight * letters.size()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, letterHeight * (i + 0.8f), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                onLetterTouched(null);
                return true;
            }
            int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / letterHeight)));
            onLetterTouched(letters.get(index));
            return true;
        }
    }
}
