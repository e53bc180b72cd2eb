// Stand-in for the InfiniteIndicator carousel library (cn.lightsky.infiniteindicator), which no
// registry serves: a ViewPager of the pages' images (fetched through the given ImageLoader) with a
// row of dots marking the current page, paging by swipe, wrapping around when infinite, and
// turning the pages by itself between start() and stop().
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.page.Page;

import java.util.ArrayList;
import java.util.List;

public class InfiniteIndicator extends FrameLayout {

    public enum IndicatorPosition {
        Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        final int gravity;

        IndicatorPosition(int gravity) {
            this.gravity = gravity;
        }
    }

    private static final long TURN_INTERVAL_MS = 3000;
    /** An infinite carousel offers this many rounds of its pages, starting in the middle. */
    private static final int ROUNDS = 1000;

    private final List<Page> mPages = new ArrayList<>();
    private final ViewPager mViewPager;
    private final TextView mIndicatorTextView;
    private final Handler mHandler = new Handler();
    private ImageLoader mImageLoader;
    private boolean mInfinite;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            int count = mViewPager.getAdapter().getCount();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            mHandler.postDelayed(this, TURN_INTERVAL_MS);
        }
    };

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PagesAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorTextView = new TextView(context);
        mIndicatorTextView.setTextColor(Color.WHITE);
        mIndicatorTextView.setShadowLayer(2, 0, 0, Color.BLACK);
        addView(mIndicatorTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setPosition(IndicatorPosition position) {
        ((LayoutParams) mIndicatorTextView.getLayoutParams()).gravity = position.gravity;
        mIndicatorTextView.requestLayout();
    }

    public void addPages(List<Page> pages) {
        mPages.addAll(pages);
        mViewPager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    public void setInfinite(boolean infinite) {
        int page = mPages.isEmpty() ? 0 : mViewPager.getCurrentItem() % mPages.size();
        mInfinite = infinite;
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() / 2 / Math.max(1, mPages.size()) * mPages.size() + page, false);
        updateIndicator();
    }

    public void start() {
        mHandler.removeCallbacks(mTurnPage);
        mHandler.postDelayed(mTurnPage, TURN_INTERVAL_MS);
    }

    public void stop() {
        mHandler.removeCallbacks(mTurnPage);
    }

    private void updateIndicator() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mPages.size(); i++) {
            dots.append(i == mViewPager.getCurrentItem() % mPages.size() ? " \u25CF" : " \u25CB");
        }
        mIndicatorTextView.setText(dots);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mInfinite && mPages.size() > 1 ? mPages.size() * ROUNDS : mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            mImageLoader.load(getContext(), imageView, mPages.get(position % mPages.size()).url);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
