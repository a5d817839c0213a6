/*
 * Sends one image of the car being modified and maps the reply to a ModifyCarHandler code. The
 * image is described by the activity's upload name, type and path, and goes with the car id saved
 * by ModifyCarInfoThread. The activity must set those upload fields and the image type before this
 * thread starts.
 */
package wellevex;

import android.os.Message;

import com.brinerel.wellevex.business.mycar.ui.ModifyCarActivity;
import com.brinerel.wellevex.jsonvo.myCar.ModifyCarInfoRetVo;

/**
 * Uploads a single image off the UI thread. The image type set beforehand picks which set of
 * result codes is posted.
 */
public final class ModifyCarUploadThread extends Thread {
 final ModifyCarActivity activity;

 public ModifyCarUploadThread(ModifyCarActivity activity) {
     this.activity = activity;
 }

 @Override
 public void run() {

     // With neither a name nor a path set there is nothing to send, and the thread ends without
     // posting any code.
     if (ModifyCarActivity.getUploadName(activity) == null
             && ModifyCarActivity.getUploadPath(activity) == null) {
         return;
     }

     ModifyCarActivity.getRequester(activity);

     ModifyCarInfoRetVo ret = MyCarLogic.modifyCarInfoWithExt(ModifyCarActivity.getUploadName(activity), 
         ModifyCarActivity.getSavedCarId(activity), ModifyCarActivity.getUploadType(activity), 
         ModifyCarActivity.getUploadPath(activity));
     // A single Message is built up front for the error branches, because only 9 and 10 carry the
     // server's text in obj.
     Message msg = new Message();
     
     // Type 0 is the car photo and type 1 is the licence photo. Any other type posts nothing.
     if (ModifyCarActivity.getImageType(activity) == 0) { 
         // A null reply counts as a network failure (5), after which the handler still moves on to
         // the licence upload.
         if (ret == null) { 
             ModifyCarActivity.getLogger();
             activity.handler.sendEmptyMessage(5);

         } else if (ret.ret == 0) {

             ModifyCarActivity.getLogger();
             // On 6 the handler decides whether a licence upload follows.
             activity.handler.sendEmptyMessage(6);
         } else if (ret.ret == -4) {
 
             // -4 posts the same code 4 for either image type, so the handler shows the
             // under-review message in both cases.
             ModifyCarActivity.getLogger();
             activity.handler.sendEmptyMessage(4);
         } else {
             msg.what = 9;
             msg.obj = ret.msg;
             activity.handler.sendMessage(msg);
         }
     } else if (ModifyCarActivity.getImageType(activity) == 1) {

         if (ret == null) {

             ModifyCarActivity.getLogger();
             // Codes 7, 8 and 10 each end the sequence in the handler.
             activity.handler.sendEmptyMessage(7);

         } else if (ret.ret == 0) {
             ModifyCarActivity.getLogger();
             activity.handler.sendEmptyMessage(8);

         } else if (ret.ret == -4) {
            ModifyCarActivity.getLogger();
            activity.handler.sendEmptyMessage(4);

         } else {
             msg.what = 10;
             msg.obj = ret.msg;
             activity.handler.sendMessage(msg);
         }
     }
 }
}
