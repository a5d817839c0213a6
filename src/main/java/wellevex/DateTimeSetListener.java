/*
 * Takes the date and time chosen in the picker dialog and writes them to BerthBookActivity in two
 * forms. The numeric text goes to the arrival field and to the fee request, and the
 * Chinese-labelled text is kept as the arrive time.
 */
package wellevex;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.brinerel.wellevex.business.book.ui.BerthBookActivity;

/** 日期选择监听器
 * <p>Title: DateTimeSetListener</p>
 * <p>Description: </p>
 */
public final class DateTimeSetListener implements
                DialogInterface.OnClickListener {
    final BerthBookActivity activity;

    private final DatePicker datePicker;

    private final TimePicker timePicker;

    public DateTimeSetListener(final BerthBookActivity activity,
                    DatePicker datePicker, TimePicker timePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StringBuffer numericDateTime = new StringBuffer();
        // DatePicker counts months from zero, hence the +1, so month index 2 and day 7 give
        // "-03-07".
        numericDateTime.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
        numericDateTime.append(" ");
        // Hour and minute are appended without padding, so 9 and 5 give "9:5" here and "9时5分" in
        // the Chinese form.
        numericDateTime.append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute());

        StringBuffer chineseDateTime = new StringBuffer();
        chineseDateTime.append(String.format("%d年%02d月%02d日", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
        chineseDateTime.append(" ");
        chineseDateTime.append(timePicker.getCurrentHour()).append("时").append(timePicker.getCurrentMinute() + "分");
        
        BerthBookActivity.setArriveTime(activity, chineseDateTime.toString());
        BerthBookActivity.getArriveTimeText(activity).setText(numericDateTime.toString());
        // Setting arriveTime here is what makes the next fee query include the chosen arrival
        // time.
        BerthBookActivity.getFeeRequest(activity).arriveTime = numericDateTime.toString();
        
        dialog.cancel();
    }

}
