/*
 * Adapts a list of Lecture objects to list rows, inflating item_layout for each holder and writing
 * the lecture's title and duration into it. The adapter keeps the list it is given rather than a
 * copy, so its size and contents are whatever the caller's list holds at bind time.
 */
package com.quatanor.iskan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatanor.iskan.model.Lecture;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private List<Lecture> lectures;
    private Context context;

    RecyclerViewAdapter(List<Lecture> lectures, Context context) {
        this.lectures = lectures;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list on every call.
        return lectures.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false inflates with the parent's layout params but leaves attaching the row to
        // the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is used directly as a list index, the same index MainActivity takes from a
        // tap.
        Lecture lecture = lectures.get(position);
        holder.title.setText(lecture.getTitle());
        holder.duration.setText(lecture.getDuration());
    }

    /**
     * Views are bound once per holder in the constructor and reused across every lecture bound to
     * it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.duration)
        TextView duration;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
