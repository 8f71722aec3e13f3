package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable row of tabs over a ViewPager. The tabs are TextViews built from the adapter's page
 * titles, a tap on a tab selects its page, and an indicator under the selected tab follows the
 * pager while it scrolls. The page events the strip gets from the pager are passed on to the
 * listener given in setLocalPageListener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator color (a color value, not a resource id) for each tab.
     */
    public interface TabColorizer {

        int getIndicatorColor(int position);
    }

    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private final int mTitleOffset;

    private boolean mDistributeEvenly;

    private ViewPager mViewPager;

    private ViewPager.OnPageChangeListener mLocalPageListener;

    private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();

    private final SlidingTabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // The strip always fills at least the whole width.
        setFillViewport(true);

        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * True gives every tab the same width, sharing the whole row. It applies to the tabs built by
     * the next setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * The listener gets every onPageScrolled, onPageSelected and onPageScrollStateChanged of the
     * pager, after the strip has handled it. It may be set before or after setViewPager.
     */
    public void setLocalPageListener(ViewPager.OnPageChangeListener listener) {
        mLocalPageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter. Calling it again, also for the same pager, leaves
     * only one page listener of this strip on the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mTabStrip.removeAllViews();

        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mInternalListener);
            populateTabStrip();
            setCurrentItem(viewPager.getCurrentItem());
        }
    }

    /**
     * Selects the tab and moves the indicator to it without changing the pager's page. A position
     * with no tab is ignored.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        mTabStrip.onViewPagerPageChanged(position, 0f);
        scrollToTab(position, 0);
        marcarSelecionada(position);
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createDefaultTabView(getContext());

            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            tabView.setText(adapter.getPageTitle(i));
            final int posicao = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(posicao);
                }
            });

            mTabStrip.addView(tabView);
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);

        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            textView.setBackgroundResource(outValue.resourceId);
        }

        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void marcarSelecionada(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Scrolls so the tab, moved by positionOffset pixels, sits mTitleOffset from the left edge.
     * The first tab stays flush with the edge.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        if (tabIndex < 0 || tabIndex >= mTabStrip.getChildCount()) {
            return;
        }

        int targetScrollX = mTabStrip.getChildAt(tabIndex).getLeft() + positionOffset;

        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= mTitleOffset;
        }

        scrollTo(targetScrollX, 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= 0 && position < mTabStrip.getChildCount()) {
                mTabStrip.onViewPagerPageChanged(position, positionOffset);

                int extraOffset = (int) (positionOffset * mTabStrip.getChildAt(position).getWidth());
                scrollToTab(position, extraOffset);
            }

            if (mLocalPageListener != null) {
                mLocalPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (mLocalPageListener != null) {
                mLocalPageListener.onPageScrollStateChanged(state);
            }
        }

        /**
         * While the pager is dragged or settling, onPageScrolled already moves the indicator.
         */
        @Override
        public void onPageSelected(int position) {
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            marcarSelecionada(position);

            if (mLocalPageListener != null) {
                mLocalPageListener.onPageSelected(position);
            }
        }
    }

    /**
     * The row holding the tabs. It draws the indicator under the selected tab, sliding and blending
     * colors toward the next tab by the scroll offset.
     */
    private static class SlidingTabStrip extends LinearLayout {

        private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
        private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;

        private final int mSelectedIndicatorThickness;
        private final Paint mSelectedIndicatorPaint;

        private int mSelectedPosition;
        private float mSelectionOffset;

        private TabColorizer mCustomTabColorizer;
        private final TabColorizer mDefaultTabColorizer = new TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return DEFAULT_SELECTED_INDICATOR_COLOR;
            }
        };

        SlidingTabStrip(Context context) {
            super(context);
            setWillNotDraw(false);

            final float density = getResources().getDisplayMetrics().density;

            mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
            mSelectedIndicatorPaint = new Paint();
        }

        void setCustomTabColorizer(TabColorizer customTabColorizer) {
            mCustomTabColorizer = customTabColorizer;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            final TabColorizer tabColorizer = mCustomTabColorizer != null
                    ? mCustomTabColorizer
                    : mDefaultTabColorizer;

            if (childCount > 0 && mSelectedPosition >= 0 && mSelectedPosition < childCount) {
                View selectedTitle = getChildAt(mSelectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = tabColorizer.getIndicatorColor(mSelectedPosition);

                if (mSelectionOffset > 0f && mSelectedPosition < (childCount - 1)) {
                    int nextColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
                    if (color != nextColor) {
                        color = blendColors(nextColor, color, mSelectionOffset);
                    }

                    View nextTitle = getChildAt(mSelectedPosition + 1);
                    left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
                }

                mSelectedIndicatorPaint.setColor(color);
                canvas.drawRect(left, height - mSelectedIndicatorThickness, right, height, mSelectedIndicatorPaint);
            }
        }

        /**
         * ratio 1 gives color1, 0 gives color2.
         */
        private static int blendColors(int color1, int color2, float ratio) {
            final float inverseRation = 1f - ratio;
            float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
            float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
            float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }
}
