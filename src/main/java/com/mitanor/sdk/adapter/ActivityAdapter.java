/*
 * Shows each activity's name as one list row, built from the row layout and view ids that
 * MResource looks up by name. setActivityData replaces the backing list and refreshes the view,
 * and isCountMax decides whether every item is shown or only the first three. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, so views are looked up once per row.
 */
package com.mitanor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanor.sdk.info.ActiveInfo;
import com.mitanor.sdk.utils.MResource;

import java.util.List;

public class ActivityAdapter extends BaseAdapter{
    private List<ActiveInfo> rebateInfo;
    private Context mContext;
    /**
     * Read by getCount: true shows every item, false caps the number of rows at three.
     */
    private boolean isCountMax;//个数是否最大化。true->大于3个  false->小于3个

    public ActivityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (isCountMax){//最大
            count = rebateInfo != null ? rebateInfo.size() : 0;
        }else{
            // Example: with 5 items and the flag false this gives 3, and with 2 items it gives 2;
            // a null list gives 0 either way.
            count = rebateInfo != null ? (rebateInfo.size() > 3 ? 3 : rebateInfo.size()) : 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so setActivityData must have supplied a list first.
        return rebateInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled one is offered, and the holder stored in its tag
        // lets later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    MResource.getLayoutId(mContext, "bf_layout_activity_item"), viewGroup, false);
            holder = new ViewHolder();
            holder.activityLayout = (RelativeLayout) convertView.findViewById(MResource.getId(mContext, "activity_layout"));
            holder.activityTitle = (TextView) convertView.findViewById(MResource.getId(mContext, "activity_title"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is always rewritten, since a recycled row still shows the name of the item it
        // last held.
        holder.activityTitle.setText(rebateInfo.get(position).getName());
        return convertView;
    }

    //活动个数是否最大化显示。true->大于3个  false->小于3个
    public void isCountMax(boolean isCountMax){
        // No refresh happens here, so the new cap shows on the next refresh, such as the next
        // setActivityData call.
        this.isCountMax = isCountMax;
    }

    private static class ViewHolder{
        public RelativeLayout activityLayout;
        public TextView activityTitle;
    }

    public void setActivityData(List<ActiveInfo> activityInfos){
        this.rebateInfo = activityInfos;
        // Makes the list ask getCount and getView again with the new data.
        notifyDataSetChanged();
    }
}
