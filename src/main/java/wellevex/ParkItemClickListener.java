/*
 * Opens ParkInfoDetailActivity for the park tapped in ParkActivity's list and passes the park as
 * the "parkInfo" extra.
 */
package wellevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinerel.wellevex.business.park.ui.ParkActivity;
import com.brinerel.wellevex.business.park.ui.ParkInfoDetailActivity;

import java.io.Serializable;

public final class ParkItemClickListener implements AdapterView.OnItemClickListener {
    final ParkActivity activity;

    public ParkItemClickListener(ParkActivity activity) {
        super();

        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(ParkActivity.getHostContext(this.activity), ParkInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        // The adapter-view position is one ahead of the parkings index, so position 1 reads
        // parkings[0].
        bundle.putSerializable("parkInfo", ((Serializable) ParkActivity.getDataHolder(this.activity).parkings.get(position -
                1)));
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
