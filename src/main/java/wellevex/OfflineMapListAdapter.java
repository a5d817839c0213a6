/*
 * Feeds the offline map ExpandableListView from the activity's lists, looking items up by position
 * on every call. Each group is a province, and its children are that province's city entries.
 * Group rows show the province name and an arrow chosen from the expanded flags kept by
 * GroupExpandListener and GroupCollapseListener. Child rows show the city name, its size in
 * megabytes and a status text built from the city's completion code and state. Live progress
 * appears only on the row the activity records as the current download.
 */
package wellevex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.my.ui.OfflineMapActivity;

public final class OfflineMapListAdapter extends BaseExpandableListAdapter {
    public OfflineMapListAdapter (final OfflineMapActivity activity) {
        super();
        
        this.activity = activity;
    }
    
    @Override
    public final int getGroupCount() {
        return OfflineMapActivity.getProvinceList(activity).size();
    }
    
    @Override
    public final Object getGroup (int groupPosition) {
        return OfflineMapActivity.getProvinceList(activity).get(groupPosition).getProvinceName();
    }
    
    @Override
    public final long getGroupId (int groupId) {
        return groupId;
    }
    
    @Override
    public final int getChildrenCount (int groupPosition) {
        // Group positions index both the province list and the city lists, so the two must match
        // in length and order.
        return OfflineMapActivity.getCities(activity).get(groupPosition).size();
    }
    
    @Override
    public final Object getChild (int groupId, int childId) {
        return (OfflineMapActivity.getCities(activity).get(groupId)).get(childId).getCity();
    }
    
    @Override
    public final long getChildId (int groupId, int childId) {
        return childId;
    }
    
    @Override
    public final boolean hasStableIds() {
        return true;
    }
    
    @Override
    public final View getGroupView (int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; otherwise the recycled row
            // is refilled.
            convertView = RelativeLayout.inflate(activity.getBaseContext(), R.layout.offlinemap_group, null);
        }
        
        final TextView groupText = ((TextView)convertView.findViewById(R.id.group_text));
        final ImageView groupImage = ((ImageView)convertView.findViewById(R.id.group_image));
        groupText.setText(OfflineMapActivity.getProvinceList(activity).get(groupPosition).getProvinceName());
        
        // The arrow is chosen from the activity's flag array rather than from the isExpanded
        // argument.
        if (OfflineMapActivity.getGroupExpanded(activity)[groupPosition]) {
        	groupImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.downarrow));
        }
        else {
        	groupImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightarrow));
        }
        
        return convertView;
    }
    
    @Override
    public final View getChildView (int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final CityViewHolder holder;
        
        if (convertView == null) {
        	convertView = RelativeLayout.inflate(activity.getBaseContext(), R.layout.offlinemap_child, null);
        }
        
        // A fresh holder looks up the three text views on every call.
        holder = new CityViewHolder(this, convertView);
        
        holder.cityName.setText(OfflineMapActivity.getCities(activity).get(Integer.valueOf(groupPosition)).get(childPosition).getCity());
        // Float division keeps the fraction, so 5,500,000 bytes shows about 5.245 MB, unlike the
        // whole-megabyte figure in the download dialog.
        holder.citySize.setText(new StringBuilder(String.valueOf((OfflineMapActivity.getCities(activity).get(Integer.valueOf(groupPosition))
        		.get(childPosition)).getSize() / 1024F / 1024F)).append("MB").toString());
        
        // The checks run in order and the first match wins. A completeCode of 0 shows the
        // not-downloaded text even while a download runs, and 100 shows the installed text; only
        // after that are states 4, 0 and 1 tested.
        if ((OfflineMapActivity.getCities(activity).get(Integer.valueOf(groupPosition))).get(childPosition).getcompleteCode() == 0) {
        	holder.cityStatus.setText("未下载");
        }
        else if ((OfflineMapActivity.getCities(activity).get(Integer.valueOf(groupPosition))).get(childPosition).getcompleteCode() == 100) {
        	holder.cityStatus.setText("已下载安装");
        }
        else if ((OfflineMapActivity.getCities(activity).get(Integer.valueOf(groupPosition))).get(childPosition).getState() == 4) {
        	holder.cityStatus.setText("安装完成");
        }
        else if ((OfflineMapActivity.getCities(activity).get(Integer.valueOf(groupPosition))).get(childPosition).getState() == 0
        		&& groupPosition == OfflineMapActivity.getDownloadGroup(activity) && childPosition == OfflineMapActivity.getDownloadChild(activity)) {
        	// Only the row recorded as the current download shows live progress; other rows in
        	// this state show "下载" below.
        	holder.cityStatus.setText(new StringBuilder("正在下载").append(OfflineMapActivity.getDownloadProgress(activity)).append("%").toString());
        }
        else if ((OfflineMapActivity.getCities(activity).get(Integer.valueOf(groupPosition))).get(childPosition).getState() == 1) {
        	// The unzip text reuses the activity's single download percentage, whichever row is in
        	// state 1.
        	holder.cityStatus.setText(new StringBuilder("正在解压").append(OfflineMapActivity.getDownloadProgress(activity)).append("%").toString());
        }
        else if ((OfflineMapActivity.getCities(activity).get(Integer.valueOf(groupPosition))).get(childPosition).getState() == 0) {
        	// A row that matches none of these branches keeps whatever status text the recycled
        	// view last had.
        	holder.cityStatus.setText("下载");
        }
        
        return convertView;
    }
    
    @Override
    public final boolean isChildSelectable (int groupPosition, int childPosition) {
        return true;
    }
    
    final OfflineMapActivity activity;
}
