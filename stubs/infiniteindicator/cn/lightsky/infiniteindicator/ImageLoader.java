// Stand-in for the InfiniteIndicator carousel library (cn.lightsky.infiniteindicator), which no
// registry serves: the carousel calls this for each page to put the page's image into its view.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void load(Context context, ImageView targetView, String url);
}
