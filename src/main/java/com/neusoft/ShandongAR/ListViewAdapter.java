/*
 * Feeds a list of MediaInfo entries into list rows, each showing the entry's icon bitmap, name and
 * detail text. The adapter keeps the caller's list itself, so the row count and contents follow
 * whatever that list holds when the view asks. Rows are recycled through a view holder kept in the
 * row's tag, so the three child views are looked up once per inflated row.
 */
package com.neusoft.ShandongAR;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private ArrayList<MediaInfo> mMediaInfoList;
    private Context mContext;

    /**
     * 构造方法
     * 
     */
    public ListViewAdapter(Context context, ArrayList<MediaInfo> mediaInfo)
    {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMediaInfoList = mediaInfo;
    }

    @Override
    public int getCount()
    {
        return mMediaInfoList.size();
    }

    @Override
    public Object getItem(int position)
    {

        // Returns the position itself, not the MediaInfo stored there; callers that want the entry
        // must index the list.
        return position;
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in; otherwise the holder saved in
        // its tag supplies the child views without another lookup.
        if (convertView == null)
        {
    	
            convertView = mInflater.inflate(MResource.getResId(mContext, "R.layout.list_row"), null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(MResource.getResId(mContext, "R.id.icon"));
            holder.name = (TextView) convertView.findViewById(MResource.getResId(mContext, "R.id.title"));
            holder.detail = (TextView) convertView.findViewById(MResource.getResId(mContext, "R.id.detail"));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.icon.setImageBitmap(mMediaInfoList.get(position).getIcon());
        holder.name.setText(mMediaInfoList.get(position).getName());
        holder.detail.setText(mMediaInfoList.get(position).getDetail());

        return convertView;
    }

    private class ViewHolder
    {
        ImageView icon;
        TextView name;
        TextView detail;
    }
}
