/*
 * Flattens a map of section headers to item lists into one list in which each header String is
 * followed by its items. The list is served to a list view with two view types: 0 for headers and
 * 1 for data. Subclasses supply holders through createHeaderHolder and createDataHolder. getView
 * reuses the holder stored as a recycled view's tag, rebinds it, and records each holder it
 * returns in holders. When the list view moves a row to its scrap heap, onMovedToScrapHeap removes
 * that holder from the list and calls release on it.
 */
package com.lordator.transferdemon.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordator.transferdemon.adapter2.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SectionAdapter<Data> extends BaseAdapter implements AbsListView.RecyclerListener {

    protected Activity activity;
    private Map<String, List<Data>> groups;
    private List<Object> flatItems;
    protected List<BaseListAdapter> holders = new ArrayList<BaseListAdapter>();

    public SectionAdapter(Activity context, AbsListView listview, Map<String, List<Data>> groups) {
        this.activity = context;
        if (listview != null) {
            // Registering as recycler listener is what lets onMovedToScrapHeap release holders.
            // With a null list view, no holder is released through this path.
            listview.setRecyclerListener(this);
        }
        setGroups(groups);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof BaseListAdapter) {
                BaseListAdapter holder = (BaseListAdapter) tag;
                holders.remove(holder);
                holder.release();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract BaseListAdapter<Data> createDataHolder(Data data);

    protected abstract BaseListAdapter<String> createHeaderHolder(String header);


    public void setGroups(Map<String, List<Data>> groups) {
        this.groups = groups;
        flatItems = new ArrayList<Object>();
        // Follows the map's iteration order. For example, {"A":[x,y],"B":[z]} becomes ["A", x, y,
        // "B", z], giving a count of 5. A section with an empty list still adds its header. groups
        // must not be null, and no notifyDataSetChanged is called here.
        for (Map.Entry<String, List<Data>> entry : this.groups.entrySet()) {
            flatItems.add(entry.getKey());
            for (Data item : entry.getValue()) {
                flatItems.add(item);
            }
        }
    }


    @Override
    public int getViewTypeCount() {
        // BaseAdapter's default count is 1, so this yields the two types 0 and 1 that
        // getItemViewType returns.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (flatItems != null && flatItems.size() > position) {
            // Any element that is a String counts as a header, including a data item whose type is
            // String.
            return flatItems.get(position) instanceof String ? 0 : 1;
        }
        return super.getItemViewType(position);
    }


    @Override
    public Object getItem(int paramInt) {
        // Returns null past the end instead of throwing.
        return flatItems != null && paramInt < (flatItems.size()) ? flatItems.get(paramInt) : null;
    }



    @Override
    public int getCount() {
        return flatItems != null ? flatItems.size() : 0;
    }



    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BaseListAdapter holder = null;
        // A holder fresh from a factory is used as is, since the factory already received the
        // item; only a reused holder is rebound with setData.
        if (getItemViewType(position) == 0) {
            String header = (String)flatItems.get(position);
            if (view == null) {
                holder = createHeaderHolder(header);
            }else {
                Object tag = view.getTag();
                if (tag != null && tag instanceof BaseListAdapter) {
                    holder = (BaseListAdapter)tag;
                }
                holder.setData(header);
            }
        } else if (getItemViewType(position) == 1) {
            Data data = (Data)flatItems.get(position);
            if (view == null) {
                holder = createDataHolder(data);
            } else {
                Object tag = view.getTag();
                if (tag != null && tag instanceof BaseListAdapter) {
                    holder = (BaseListAdapter)tag;
                }
                holder.setData(data);
            }
        }
        holder.setViewType(position);
        // Added on every getView call, so one holder can appear several times in holders. remove
        // in onMovedToScrapHeap drops only its first occurrence.
        holders.add(holder);
        // The returned view comes from the holder, not from the convertView argument.
        view = holder.getView();
        return view;
    }

}
