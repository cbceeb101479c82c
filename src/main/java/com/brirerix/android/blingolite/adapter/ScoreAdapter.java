/*
 * Adapts a list of Score rows to a list view, inflating one of two row layouts and caching each
 * row's three text views in a holder kept as the view's tag. A null list is treated as empty by
 * getCount, so no rows are requested then.
 */
package com.brirerix.android.blingolite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirerix.android.blingolite.R;
import com.brirerix.android.blingolite.bean.Score;

import java.util.ArrayList;

public class ScoreAdapter extends BaseAdapter {
    private ArrayList<Score> items;
    /**
     * Fixed at construction, so every recycled convertView comes from the same layout and its
     * cached holder matches.
     */
    boolean isMyScore=false;
    LayoutInflater mInflater;
    
    public ScoreAdapter(Context context, ArrayList<Score> items) {
        this.items=items;
    	mInflater=LayoutInflater.from(context);
    }
    
    public ScoreAdapter(Context context, ArrayList<Score>  items, boolean isMyScore) {
        this.items=items;
    	mInflater=LayoutInflater.from(context);
        this.isMyScore=isMyScore;
    }
    
    public int getCount() {
        return items!=null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items!=null ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
        	// Inflating with a null parent means the row root's layout parameters are not resolved
        	// against the list.
        	if(isMyScore)
        		convertView = mInflater.inflate(R.layout.row_my_score, null);
        	else
        		convertView = mInflater.inflate(R.layout.row_score, null);
        	
            holder = new ViewHolder();
            holder.tvrank = (TextView)convertView.findViewById(R.id.tvrank);
            holder.tvname = (TextView)convertView.findViewById(R.id.tvname);
            holder.tvscore = (TextView)convertView.findViewById(R.id.tvscore);
            convertView.setTag(holder);
        } else {
            // Reused rows skip the lookups and take their views from the holder stored in the tag.
            holder=(ViewHolder)convertView.getTag();
        }
        if(items!=null) {
            // Only rank, name and score are shown; the level held by each Score is not displayed.
            holder.tvrank.setText(items.get(position).getRank());
            holder.tvname.setText(items.get(position).getName());
            holder.tvscore.setText(items.get(position).getScore());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvrank,tvname, tvscore;
    }   
    
}
