/*
 * Per-row cache of the four views CarInfoAdapter fills, kept as the row's tag.
 */
package wellevex;

import android.widget.ImageView;
import android.widget.TextView;

final class CarViewHolder {
   ImageView image;
   TextView license;
   TextView owner;
   TextView color;
}
