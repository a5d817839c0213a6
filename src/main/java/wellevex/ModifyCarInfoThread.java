/*
 * Sends the edited car fields to the server on a background thread and posts the outcome to
 * ModifyCarActivity's handler, where ModifyCarHandler turns it into the next step.
 */
package wellevex;

import com.brinerel.wellevex.business.mycar.ui.ModifyCarActivity;
import com.brinerel.wellevex.jsonvo.myCar.ModifyCarInfoRetVo;

public final class ModifyCarInfoThread extends Thread {
 final ModifyCarActivity activity;

 public ModifyCarInfoThread(ModifyCarActivity activity) {
     this.activity = activity;
 }

 @Override
 public void run() {
     ModifyCarActivity.getRequester(activity);
     ModifyCarInfoRetVo ret = MyCarLogic.modifyCarInfo(
         ModifyCarActivity.getModifiedCarInfo(activity));

     if (ret != null) {
         // Success stores the car id for the later uploads (the one answered, else the one sent)
         // and starts them through code 1.
         if (ret.ret == 0) {
             ModifyCarActivity.setSavedCarId(activity, ret.id != null ? ret.id
                     : ModifyCarActivity.getModifiedCarInfo(activity).getCarId());
             activity.handler.sendEmptyMessage(1);
             return;
         } else if (ret.ret == -5160) {
             // -5160, any other nonzero ret and a null reply all post 2, the failure toast. Only
             // -4 posts 4, the message that the car has passed review and cannot be changed.
             activity.handler.sendEmptyMessage(2);
         } else if (ret.ret == -4) {
             activity.handler.sendEmptyMessage(4);
         } else {

             activity.handler.sendEmptyMessage(2);
         }
     } else {

         activity.handler.sendEmptyMessage(2);
     }
 }
}
