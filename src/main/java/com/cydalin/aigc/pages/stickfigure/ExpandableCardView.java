package com.cydalin.aigc.pages.stickfigure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Written from its callers: a card whose first child is the header; a tap on it opens or closes the
 * card. The inner layout given to setOnListener is inflated on the first opening, and the listener
 * is told then and on every change.
 */
public class ExpandableCardView extends LinearLayout implements View.OnClickListener {

    public interface OnListener {
        void onInnerViewInflate(View layoutView);

        void onExpandChanged(View layoutView, boolean isExpand);
    }

    private OnListener listener;
    private int layoutRes;
    private View innerView;
    private boolean expanded;

    public ExpandableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        (getChildCount() > 0 ? getChildAt(0) : this).setOnClickListener(this);
    }

    public void setOnListener(OnListener listener, int layoutRes) {
        this.listener = listener;
        this.layoutRes = layoutRes;
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        if (innerView == null) {
            innerView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            addView(innerView);
            if (listener != null) listener.onInnerViewInflate(innerView);
        }
        innerView.setVisibility(expanded ? VISIBLE : GONE);
        if (listener != null) listener.onExpandChanged(innerView, expanded);
    }
}
