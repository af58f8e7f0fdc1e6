/*
 * Shows strings in a list and filters them by case-insensitive substring. allItems keeps the full
 * list while items holds what is displayed. The filter always scans allItems and replaces items
 * with a new list, so results do not build on earlier searches. Rows are recycled, with a
 * ViewHolder stored as each row's tag.
 */
package com.miderex.hire.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.miderex.hire.R;

import java.util.ArrayList;
import java.util.List;

public class SearchableAdapter extends BaseAdapter implements Filterable {
    public List<String> allItems = null;
    public List<String> items = null;
    public SearchFilter filter = new SearchFilter();
    public LayoutInflater inflater;

    public SearchableAdapter(Context context, List<String> items) {
        // Both fields start as the same list reference, and only publishResults gives items a
        // separate list. allItems is never reassigned, so it stays the full set.
        this.items = items;
        this.allItems = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            // The holder caches this lookup, so recycled rows skip findViewById.
            holder.textView = (TextView) convertView.findViewById(R.id.list_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position));
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }


    public static final class ViewHolder {
        public TextView textView;
    }

    public final class SearchFilter extends Filter {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            // An empty constraint matches every item, because every string contains the empty
            // string, and this restores the full list.
            String keyword = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            final List<String> allData = allItems;
            final int count = allData.size();
            // The capacity is preset to the full size, which is the most the filtered list can
            // hold.
            final ArrayList<String> filtered = new ArrayList<String>(count);

            for (int i = 0; i < count; ++i) {
                String item = allData.get(i);
                String str = item.toLowerCase();
                if (str.contains(keyword)) {
                    filtered.add(item);
                }
            }
            result.values = filtered;
            result.count = filtered.size();
            return result;
        }

        @Override
        public final void publishResults(CharSequence constrain, FilterResults results) {
            // Filter runs this on the UI thread after filtering. Swapping only the reference
            // leaves allItems untouched for the next search.
            items = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
