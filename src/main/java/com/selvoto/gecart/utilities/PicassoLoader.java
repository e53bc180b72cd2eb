package com.selvoto.gecart.utilities;

import android.content.Context;
import android.widget.ImageView;

import cn.lightsky.infiniteindicator.ImageLoader;

import com.selvoto.gecart.R;
import com.squareup.picasso.Picasso;

/**
 * Loads each carousel page's image with Picasso, showing the default photo until it arrives.
 */
public class PicassoLoader implements ImageLoader {

    @Override
    public void load(Context context, ImageView targetView, String url) {
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.photo_default)
                .into(targetView);
    }
}
