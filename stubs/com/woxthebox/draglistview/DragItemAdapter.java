package com.woxthebox.draglistview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for the drag-list library's adapter: a RecyclerView adapter over a list whose rows a
 * DragListView can drag by their handle view.
 */
public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mItemList;
    private long draggedItemId = RecyclerView.NO_ID;

    public DragItemAdapter() {
        setHasStableIds(true);
    }

    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public abstract long getUniqueItemId(int position);

    @Override
    public long getItemId(int position) {
        return getUniqueItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Dims the row that is being dragged.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setAlpha(getUniqueItemId(position) == draggedItemId ? 0.5f : 1f);
    }

    void setDraggedItemId(long itemId) {
        draggedItemId = itemId;
    }

    void moveItem(int fromPosition, int toPosition) {
        mItemList.add(toPosition, mItemList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            View handle = itemView.findViewById(handleResId);
            if (dragOnLongPress) {
                handle.setOnLongClickListener(v -> startDrag(v));
            } else {
                handle.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(v));
            }
            itemView.setOnClickListener(this::onItemClicked);
            itemView.setOnLongClickListener(this::onItemLongClicked);
        }

        private boolean startDrag(View handle) {
            for (ViewParent parent = handle.getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof DragListView) {
                    return ((DragListView) parent).startDrag(this);
                }
            }
            return false;
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
