/*
 * Backs an autocomplete list of ListResponse entries, showing each name in a TextView and
 * filtering by name prefix. The filter always searches originalItems, a copy taken at
 * construction, and publishes by clearing the adapter and re-adding the matches. getItem and
 * getCount read the list passed to the constructor, which ArrayAdapter also keeps as its backing
 * list, so clear and add change what those methods return and also change the caller's list.
 */
package com.miderex.hire.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miderex.hire.R;
import com.miderex.hire.models.ListResponse;

import java.util.ArrayList;

public class CustomAutoAdapter extends ArrayAdapter<ListResponse> {
    public Context context;
    public int resource;
    public ArrayList items;
    public ArrayList originalItems;
    public ArrayList filteredItems;

    public CustomAutoAdapter(@NonNull Context context, int resource, ArrayList<ListResponse> items) {
        super(context, resource, items);
        this.items = items;
        this.context = context;
        this.resource = resource;
        // The copy is taken before any filtering, so later clear and add calls on items never
        // shrink the set that searches run against.
        originalItems = new ArrayList<>(items);
        filteredItems = new ArrayList<>();
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        try {
            if (view == null) {
                // A context that is not an Activity throws ClassCastException here. The catch
                // below logs it, and the method then returns convertView unchanged.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                view = inflater.inflate(resource, parent, false);

            }


            ListResponse listResponse = getItem(position);
            ((TextView) view.findViewById(R.id.textView)).setText(listResponse.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public ListResponse getItem(int i) {
        return ((ListResponse) items.get(i));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    public Filter filter = new Filter() {
        @Override
        public final CharSequence convertResultToString(Object obj) {
            return ((ListResponse) obj).getName();
        }

        @Override
        public final FilterResults performFiltering(CharSequence charSequence) {
            // A null constraint returns empty FilterResults with count 0, which publishResults
            // handles as no match by clearing the list.
            if (charSequence != null) {
                // A fresh list is made for every call, so results.values is never changed by a
                // later pass while it is being published.
                filteredItems = new ArrayList<>();
                for (ListResponse listResponse : (ArrayList<ListResponse>) originalItems) {
                    String string = listResponse.getName().toLowerCase();
                    // Matching is a case-insensitive prefix test, so the constraint "ja" matches
                    // "Java" but not "Ninja".
                    String str = charSequence.toString().toLowerCase();
                    if (string.startsWith(str)) {
                        filteredItems.add(listResponse);
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredItems;
                results.count = filteredItems.size();
                charSequence.toString();
                filteredItems.size();
                originalItems.size();
                return results;
            }

            return new FilterResults();
        }

        @Override
        public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // For the null-constraint result tempList is null, but count is then 0, so only the
            // else branch runs and the list is never iterated.
            ArrayList tempList = (ArrayList) filterResults.values;
            if (filterResults.count > 0) {
                // clear and add act on the shared items list, and the notifyDataSetChanged call
                // after the loop refreshes the view once the list is complete.
                clear();
                for (ListResponse response : (ArrayList<ListResponse>) tempList) {
                    add(response);
                }
                notifyDataSetChanged();
            } else {
                clear();
                notifyDataSetChanged();
            }
        }
    };
}
