/*
 * Looks up, once per row, the three text views of an inflated offline-map child row: city name,
 * size and status. OfflineMapListAdapter.getChildView then fills them.
 */
package wellevex;

import android.view.View;
import android.widget.TextView;

import com.brinerel.wellevex.R;

final class CityViewHolder {
    public CityViewHolder(final OfflineMapListAdapter adapter, final View view) {
        super();
        
        this.adapter = adapter;
        
        cityName = ((TextView)view.findViewById(R.id.city_name));
        citySize = ((TextView)view.findViewById(R.id.city_size));
        cityStatus = ((TextView)view.findViewById(R.id.city_down));
    }

    TextView cityName, citySize, cityStatus;
    
    final OfflineMapListAdapter adapter;
}
