/*
 * Handles a pick from the parking list. The item at the chosen position in the activity's parking
 * data becomes the selected parking, and its name is written to the parking text view.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;

/**
 * 停车场选择监听
 * 
 * 
 */
public final class ParkingSelectListener implements ItemClickCallback {

        /**
         * 逻辑Activity
         */
        final PayTimeParkingActivity activity;

        public ParkingSelectListener(final PayTimeParkingActivity aActivity) {
            this.activity = aActivity;
        }

        @Override
        public final void onChoiceSelected(View parent, int position) {

            // position indexes parkings directly, so the list shown must be in the same order as
            // that data. The same element is looked up again below for its name.
            PayTimeParkingActivity.setSelectedParking(this.activity,
                    (ParkInfo) PayTimeParkingActivity.getParkingData(
                            this.activity).parkings.get(position));
            PayTimeParkingActivity
                    .getParkingText(this.activity)
                    .setText(
                            ((ParkInfo) PayTimeParkingActivity.getParkingData(
                                    this.activity).parkings.get(position)).getName());
        }

    }
