/*
 * Collects helper methods for notification sound, rupee formatting, dp-to-pixel conversion and
 * stock-status text. They are instance methods that keep no state.
 */
package com.selvoto.gecart.utilities;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.TypedValue;

import com.selvoto.gecart.R;

import java.util.Locale;

public class Utilities {

    public void playNotificationSound(Context context) {
        try {
            // MediaPlayer.create returns null on failure, and the catch also covers the calls
            // that follow. The player releases itself once the sound has played.
            MediaPlayer mp = MediaPlayer.create(context, R.raw.notification);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRupeeString(String string) {
        return String.format("₹%s", string);
    }

    public String getRupeeString(Float num) {
        // Locale.ENGLISH keeps a period as the decimal separator whatever the device locale is, so
        // 12.5f becomes "₹12.50".
        return String.format(Locale.ENGLISH, "₹%.2f", num);
    }

    public float dp2px(Context context, float dp) {
        // Scales by the display density, so 8dp on a screen with density 2.0 returns 16px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Zero or negative stock counts as out of stock. Any value above 0 up to 1, such as 0.5, gives
     * the single-item text. Above 1, %.0f rounds, so 3.6 prints "4 pieces left in stock".
     */
    public String getStockStatustring(Float stock) {
        if (stock <= 0)
            return "Out of stock";
        else if (stock <= 1)
            return "Only one left in stock";
        else
            return String.format(Locale.ENGLISH, "%.0f pieces left in stock", stock);
    }
}
