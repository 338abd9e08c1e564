package com.woxthebox.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the drag-list library's list: a RecyclerView whose rows are dragged by a press on
 * their handle. While dragging, the row moves through the adapter's list one row at a time as the
 * touch crosses rows, and the listener hears of each step.
 */
public class DragListView extends FrameLayout {
    private final RecyclerView recyclerView;
    private DragItemAdapter<?, ?> adapter;
    private DragListListener dragListListener;
    private boolean canDragHorizontally = true;
    private int dragStartPosition = RecyclerView.NO_POSITION;
    private int dragPosition = RecyclerView.NO_POSITION;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(DragItemAdapter<?, ?> adapter, boolean hasFixedItemSize) {
        this.adapter = adapter;
        recyclerView.setHasFixedSize(hasFixedItemSize);
        recyclerView.setAdapter(adapter);
    }

    public void setCanDragHorizontally(boolean canDragHorizontally) {
        this.canDragHorizontally = canDragHorizontally;
    }

    public void setDragListListener(DragListListener listener) {
        dragListListener = listener;
    }

    boolean startDrag(DragItemAdapter.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        dragStartPosition = position;
        dragPosition = position;
        adapter.setDraggedItemId(holder.getItemId());
        holder.itemView.setAlpha(0.5f);
        if (dragListListener != null) {
            dragListListener.onItemDragStarted(position);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragPosition != RecyclerView.NO_POSITION || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == RecyclerView.NO_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = dragStartPosition;
                int to = dragPosition;
                dragPosition = RecyclerView.NO_POSITION;
                adapter.setDraggedItemId(RecyclerView.NO_ID);
                adapter.notifyDataSetChanged();
                if (dragListListener != null) {
                    dragListListener.onItemDragEnded(from, to);
                }
                return true;
            default:
                return true;
        }
    }

    private void dragTo(float x, float y) {
        float touchX = canDragHorizontally ? x : recyclerView.getWidth() / 2f;
        View row = recyclerView.findChildViewUnder(touchX, y);
        int target = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
        while (target != RecyclerView.NO_POSITION && target != dragPosition) {
            int next = dragPosition + (target > dragPosition ? 1 : -1);
            adapter.moveItem(dragPosition, next);
            dragPosition = next;
            if (dragListListener != null) {
                dragListListener.onItemDragging(dragPosition, x, y);
            }
        }
    }

    public interface DragListListener {
        void onItemDragStarted(int position);

        void onItemDragging(int itemPosition, float x, float y);

        void onItemDragEnded(int fromPosition, int toPosition);
    }
}
