/*
 * BaseAdapter over two lists: allNotes, the list given at construction, and shownNotes, which the
 * view draws and which starts as the same object. The filter builds its result from allNotes, and
 * publishResults swaps shownNotes and redraws. getCount, getItem, getItemId and getView read only
 * shownNotes.
 */
package com.telnono.cameratranslate.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.telnono.cameratranslate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows notes on note_layout. getFilter1() narrows the shown notes to those whose title or content
 * holds the query; an empty query shows the whole list again.
 */
public class NoteAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held, not copied, so later changes to the caller's list are seen by the next filter run.
     */
    private final List<Note> allNotes;
    private List<Note> shownNotes;

    public NoteAdapter(Context context, List<Note> notes) {
        this.context = context;
        this.allNotes = notes;
        this.shownNotes = notes;
    }

    @Override
    public int getCount() {
        return shownNotes.size();
    }

    @Override
    public Object getItem(int position) {
        return shownNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the database id, so it stays the same across filtering.
        return shownNotes.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row; every text view is reset below, so no earlier note's text stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.note_layout, parent, false);
        Note note = shownNotes.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(note.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(note.getContent());
        ((TextView) view.findViewById(R.id.tv_time)).setText(note.getTime());
        return view;
    }

    public Filter getFilter1() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-sensitive substring test, so "Cat" matches "Cats" but not
                // "cat". A null query counts as empty.
                String query = constraint == null ? "" : constraint.toString();
                // An empty query returns the allNotes object itself, not a copy.
                List<Note> shown = allNotes;
                if (!query.isEmpty()) {
                    shown = new ArrayList<>();
                    for (Note note : allNotes) {
                        if (contains(note.getTitle(), query) || contains(note.getContent(), query)) {
                            shown.add(note);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                results.count = shown.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering always stores a List<Note> in values.
                shownNotes = (List<Note>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String text, String query) {
        // A null title or content never matches.
        return text != null && text.contains(query);
    }
}
