/*
 * Shows one offline-map entry, either a single city or a whole province. It displays total and
 * downloaded size and a progress bar, and offers start, pause, stop, update and delete controls
 * that act through the activity's map manager. The constructor only stores the list positions;
 * onCreate resolves them to the city or province object and builds the views, and every later
 * method relies on that having run. Starting or updating records this dialog's row as the
 * activity's current download. updateProgress then writes incoming state and percent into both the
 * views and the shared map object before refreshing the list adapter.
 */
package wellevex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.my.ui.OfflineMapActivity;

public final class OfflineMapDownloadDialog extends Dialog implements View.OnClickListener, DownloadProgressListener {
    /**
     * activity supplies the map manager and the province and city lists; context is the dialog's
     * own context. ChildClickListener passes the same activity for both.
     */
    public OfflineMapDownloadDialog (final OfflineMapActivity activity, Context context, final int groupIndex, final int childIndex) {
        super(context);
        
        this.activity = activity;
        
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }
    
    @Override
	protected final void onCreate (Bundle savedInstanceState) {
        StringBuilder builder;

        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.offline_map);

        // Groups 0-2 hold only cities; in the other groups the first child stands for the whole province
        if (groupIndex != 0 && groupIndex != 1 && groupIndex != 2) {
            if (childIndex == 0) {
                isCity = false;
                
                // The province list is indexed with the same group position as the city lists, so
                // both must be kept in the same order.
                province = OfflineMapActivity.getProvinceList(activity).get(groupIndex);
                builder = new StringBuilder(String.valueOf(province.getProvinceName()));
                
                setTitle(builder.append("离线地图").toString());
                // size keeps the byte count for the downloaded-size figures in onCreate and
                // updateProgress.
                size = Long.valueOf(province.getSize());
            }
            else {
                // Any child after the first in a province group is a single city, looked up by its
                // own group and child position.
                isCity = true;
                
                city = (OfflineMapActivity.getCities(activity).get(groupIndex)).get(childIndex);
                builder = new StringBuilder(String.valueOf(city.getCity()));
                
                setTitle(builder.append("离线地图").toString());
                size = Long.valueOf(city.getSize());
            }
        }
        else {
            // Groups 0 to 2 always treat the row as a city, even at child 0.
            isCity = true;
            
            city = (OfflineMapActivity.getCities(activity).get(groupIndex)).get(childIndex);
            builder = new StringBuilder(String.valueOf(city.getCity()));
            
            setTitle(builder.append("离线地图").toString());
            size = Long.valueOf(city.getSize());
        }
        
        // These lookups need setContentView to have run first. An id missing from the offline_map
        // layout leaves its field null.
        startPanel = ((LinearLayout)findViewById(R.id.lly_btn0));
        completePanel = ((LinearLayout)findViewById(R.id.lly_btn1));
        totalSizeText = ((TextView)findViewById(R.id.txt_offlinemap_all));
        completeSizeText = ((TextView)findViewById(R.id.txt_offlinemap_complete));
        progressBar = ((ProgressBar)findViewById(R.id.pb_download_map));
        
        startButton = ((Button)findViewById(R.id.btn_start));
        pauseButton = ((Button)findViewById(R.id.btn_pause));
        stopButton = ((Button)findViewById(R.id.btn_stop));
        deleteButton = ((Button)findViewById(R.id.btn_delete));
        updateButton = ((Button)findViewById(R.id.btn_update));

        if (isCity) {
            // Integer division truncates to whole megabytes before printing, so 5,500,000 bytes
            // (5,371 KB) shows as 5.0MB.
            totalSizeText.setText(new StringBuilder(String.valueOf(Double.toString(city.getSize() / 1024L / 1024L))).append("MB")
            		.toString());
            // Downloaded size is whole megabytes times the completion fraction, so 5 MB at 40
            // percent shows 2.0MB.
            completeSizeText.setText(new StringBuilder(String.valueOf(Float.toString(size.longValue() / 1024L / 1024L * (city.getcompleteCode() / 100.0F))))
            		.append("MB").toString());
            progressBar.setProgress((int)city.getcompleteCode());
            
            // Only a code of exactly 100 shows completePanel in place of startPanel; every other
            // value keeps startPanel visible.
            switch (city.getcompleteCode()) {
                case 100:
                    startPanel.setVisibility(View.GONE);
                    completePanel.setVisibility(View.VISIBLE);
                    break;
                default:
                    startPanel.setVisibility(View.VISIBLE);
                    completePanel.setVisibility(View.GONE);
                    break;
            }
        }
        else {
            totalSizeText.setText(new StringBuilder(String.valueOf(Double.toString(province.getSize() / 1024L / 1024L))).append("MB")
            		.toString());
            completeSizeText.setText(new StringBuilder(String.valueOf(Float.toString(size.longValue() / 1024L / 1024L * (province.getcompleteCode() / 100.0F))))
            		.append("MB").toString());
            progressBar.setProgress((int)province.getcompleteCode());
            
            switch (province.getcompleteCode()) {
                case 100:
                    startPanel.setVisibility(View.GONE);
                    completePanel.setVisibility(View.VISIBLE);
                    break;
                default:
                    startPanel.setVisibility(View.VISIBLE);
                    completePanel.setVisibility(View.GONE);
                    break;
            }
        }
        
        // One listener handles all five buttons, and onClick tells them apart by view id.
        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    @Override
	public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pause:
            	try {
            		// Pause and stop act on the map manager as a whole, not on this entry, and any
            		// exception they throw is discarded.
            		OfflineMapActivity.getMapManager(activity).pause();
            	}
            	catch (Exception ex) {
            	}
                break;
            case R.id.btn_update:
            	try {
            		if (isCity) {
                        // For groups 0, 1 and 2 the city name goes to the province-level update
                        // call. Elsewhere a city uses the city-level call, and a province entry
                        // uses its province name.
                        if (groupIndex == 0 || groupIndex == 1 || groupIndex == 2) {
                            OfflineMapActivity.setDownloading(activity, OfflineMapActivity.getMapManager(activity).updateOfflineMapProvinceByName(city.getCity()));
                        }
                        else {
                            OfflineMapActivity.setDownloading(activity, OfflineMapActivity.getMapManager(activity).updateOfflineCityByName(city.getCity()));
                        }
            		}
                    else {
                        OfflineMapActivity.setDownloading(activity, OfflineMapActivity.getMapManager(activity).updateOfflineMapProvinceByName(province.getProvinceName()));
                    }
            	}
            	catch (AMapException amapEx) {
                    // After an AMapException the downloading flag keeps its earlier value. If that
                    // value is true, the row check below still records this row.
                    amapEx.printStackTrace();
                    Log.e("离线地图下载", new StringBuilder("离线地图更新异常").append(amapEx.getErrorMessage()).toString());
            	}
                // As with start, the updated row becomes the one that shows live progress.
                if (OfflineMapActivity.isDownloading(activity)) {
                	OfflineMapActivity.setDownloadGroup(activity, groupIndex);
                	OfflineMapActivity.setDownloadChild(activity, childIndex);
                }
                break;
            // Mirrors update but calls the download methods. The boolean each call returns is
            // stored as the activity's downloading flag.
            case R.id.btn_start:
            	try {
            		if (isCity) {
                        if (groupIndex == 0 || groupIndex == 1 || groupIndex == 2) {
                            OfflineMapActivity.setDownloading(activity, OfflineMapActivity.getMapManager(activity).downloadByProvinceName(city.getCity()));
                        }
                        else {
                            OfflineMapActivity.setDownloading(activity, OfflineMapActivity.getMapManager(activity).downloadByCityName(city.getCity()));
                        }
            		}
            		else {
            			OfflineMapActivity.setDownloading(activity, OfflineMapActivity.getMapManager(activity).downloadByProvinceName(province.getProvinceName()));
            		}
            	}
            	catch (AMapException amapEx) {
                    amapEx.printStackTrace();
                    Log.e("离线地图下载", new StringBuilder("离线地图下载异常").append(amapEx.getErrorMessage()).toString());
            	}
            	
                // The tapped row becomes the one that shows live progress.
                if (OfflineMapActivity.isDownloading(activity)) {
                	OfflineMapActivity.setDownloadGroup(activity, groupIndex);
                	OfflineMapActivity.setDownloadChild(activity, childIndex);
                }
                
                break;
            case R.id.btn_stop:
            	try {
            		OfflineMapActivity.getMapManager(activity).stop();
            	}
            	catch (Exception ex) {
            	}
                break;
            case R.id.btn_delete:
                if (isCity) {
                    // remove reports success as a boolean. Only on true are the views, the
                    // activity's progress value and the map object reset to the undownloaded look
                    // and the list redrawn.
                    if (OfflineMapActivity.getMapManager(activity).remove(city.getCity())) {
                    	ToastUtil.show(activity, "删除成功!");
                    	OfflineMapActivity.setDownloadProgress(activity, 0);
                        completeSizeText.setText("0MB");
                        progressBar.setProgress(0);
                        startPanel.setVisibility(View.VISIBLE);
                        completePanel.setVisibility(View.GONE);
                        // Zeroing completeCode puts the list row back into the adapter's first
                        // status branch.
                        city.setCompleteCode(0);
                        city.setState(5);
                        ((BaseExpandableListAdapter)activity.adapter).notifyDataSetChanged();
                    }
                }
                else {
                    if (OfflineMapActivity.getMapManager(activity).remove(province.getProvinceName())) {
                    	ToastUtil.show(activity, "删除成功!");
                    	OfflineMapActivity.setDownloadProgress(activity, 0);
                        completeSizeText.setText("0MB");
                        progressBar.setProgress(0);
                        startPanel.setVisibility(View.VISIBLE);
                        completePanel.setVisibility(View.GONE);
                        province.setCompleteCode(0);
                        province.setState(5);
                        ((BaseExpandableListAdapter)activity.adapter).notifyDataSetChanged();
                    }
                }
                break;
            default:
                return;
        }
    }
    
    @Override
	public final void updateProgress (int state, int progress) {
        // The reports are for the row now downloading; the dialog of another row only redraws the list.
        if (groupIndex != OfflineMapActivity.getDownloadGroup(activity) || childIndex != OfflineMapActivity.getDownloadChild(activity)) {
            ((BaseExpandableListAdapter)activity.adapter).notifyDataSetChanged();
            return;
        }
        // Uses size from onCreate, so reports must only reach a dialog that has been shown. For
        // example, 5 MB at progress 60 shows 3.0MB.
        progressBar.setProgress(progress);
        completeSizeText.setText(new StringBuilder(String.valueOf(Float.toString(size.longValue() / 1024L / 1024L * (progress / 100.0F))))
        		.append("MB").toString());
        
        if (isCity) {
            // The city is the same object held in the activity's lists, so writing state and
            // percent here is what changes the adapter's status text.
            city.setState(state);
            city.setCompleteCode(progress);
            ((BaseExpandableListAdapter)activity.adapter).notifyDataSetChanged();
        }
        else {
            province.setState(state);
            province.setCompleteCode(progress);
            ((BaseExpandableListAdapter)activity.adapter).notifyDataSetChanged();
        }
    }
    
    final OfflineMapActivity activity;
    
    TextView totalSizeText, completeSizeText;
    private ProgressBar progressBar;
    private LinearLayout startPanel;
    private LinearLayout completePanel;
    private Button startButton, pauseButton, stopButton, deleteButton, updateButton;
    private OfflineMapCity city;
    private int childIndex, groupIndex;
    private Long size;
    private boolean isCity;
    private OfflineMapProvince province;
}
