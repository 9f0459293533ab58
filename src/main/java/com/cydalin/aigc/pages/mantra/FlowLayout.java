/*
 * Arranges child views left to right in rows that wrap when the next child would pass the
 * available width. onMeasure measures each visible child and groups the children into Line objects
 * in the lines list, using startNewLine and the shared currentLine and currentLineWidth fields,
 * then adds up the row heights. onLayout walks the same lines and has each Line place its
 * children, so layout depends on the rows built by the latest measure pass. The spacing and
 * alignment setters post a layout request to the main looper rather than requesting it directly.
 */
package com.cydalin.aigc.pages.mantra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.AppContext;
import lib.common.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import com.cydalin.aigc.R;

/**
 * 流式布局
 *
 */
public class FlowLayout extends ViewGroup {

    /**
     * Computed once when the class is loaded, by resolving the dp_6 dimension against the
     * application context rather than the view's own context.
     */
    public static final int DEFAULT_SPACING = DensityUtils.getDimensionPixelSize(AppContext.INSTANCE.getApplication(), R.dimen.dp_6);

    /**
     * Rows from the last onMeasure call; cleared and rebuilt there, and read back by onLayout and
     * getLineCount.
     */
    public final List<Line> lines;
    public int horizontalSpacing = DEFAULT_SPACING;
    public int verticalSpacing = DEFAULT_SPACING;
    public int alignment = 1;  // 0靠右 2居中 其他靠左
    public int maxLines;      // 最多行数
    /**
     * Row being filled during onMeasure; shared with startNewLine, which commits it to lines and
     * replaces it.
     */
    public Line currentLine = null;
    /**
     * Running width of currentLine, including one trailing horizontal gap after each added child;
     * compared against the width limit to decide when to wrap.
     */
    public int currentLineWidth = 0;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lines = new ArrayList<>();
        // No row cap by default, so startNewLine does not refuse a row in practice until a caller
        // lowers maxLines.
        this.maxLines = Integer.MAX_VALUE;
    }

    /**
     * One row: its children in order, their total measured width without gaps, and the tallest
     * child's height, which sets the row height.
     */
    public class Line {
        public int usedWidth = 0;   // 已经用了多少宽度
        public int maxHeight = 0;   // 最大高度
        public List<View> children = new ArrayList<>();

        /**
         * Reads measured sizes, so the child must already be measured; onMeasure calls this right
         * after child.measure.
         */
        public void addChild(View child) {
            children.add(child);
            usedWidth += child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            maxHeight = maxHeight >= childHeight ? maxHeight : childHeight;
        }

        public int getChildCount() {
            return children.size();
        }

        /**
         * 布局子View
         */
        public void layoutChildren(int curL, int curT) {
            int childCount = getChildCount();
            // Free width left in the line after its children and the gaps between them; for
            // example, width 300, padding 10+10, used 200, 3 children and spacing 8 give
            // 300-20-200-16=64. A negative value is treated as 0, so the line is still positioned.
            int spare = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - usedWidth - (childCount - 1) * horizontalSpacing);
            if (spare >= 0) {
                for (int i=0; i<childCount; i++) {
                    View childView = children.get(i);
                    int childWidth = childView.getMeasuredWidth();
                    int childHeight = childView.getMeasuredHeight();
                    // Centers the child vertically in the row, rounding half up: a row height of
                    // 50 and a child height of 31 give 19/2 + 0.5 = 10.
                    int topOffset = (int) ((maxHeight - childHeight) / 2d + 0.5);
                    if (topOffset < 0) {
                        topOffset = 0;
                    }

                    // Alignment only moves the first child, and later children follow at its width
                    // plus the horizontal gap. With a spare of 64, right alignment shifts the row
                    // by 64, centering shifts it by 32, and any other value starts it at the left
                    // padding.
                    if (i == 0) {
                        switch (alignment) {
                            case 0:
                                curL += spare;
                                break;

                            case 2:
                                curL += spare / 2;
                                break;

                            default:
                                curL = getPaddingLeft();
                                break;
                        }
                    }
                    int top = topOffset + curT;
                    childView.layout(curL, top, curL + childWidth, top + childHeight);
                    curL += childWidth + horizontalSpacing;
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left, top;
        int curL, curT;
        left = getPaddingLeft();
        top = getPaddingTop();

        int lineCount = lines.size();
        curL = left;
        curT = top;
        for (int i=0; i<lineCount; i++) {
            Line line = lines.get(i);
            if (i == 0) {
                // 第一行上方额外留出一个垂直间隙
                line.layoutChildren(curL, curT + verticalSpacing);
                // Advances past the row, the gap placed above the first row and the normal gap
                // below it, so n rows use n gaps in total, matching the height onMeasure reports.
                curT += line.maxHeight + verticalSpacing + verticalSpacing;
            } else {
                line.layoutChildren(curL, curT);
                curT += line.maxHeight + verticalSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int left, right;
        left = getPaddingLeft();
        right = getPaddingRight();
        int widthLimitation = sizeWidth - right - left;  // 宽度限制
        int heightLimitation = sizeHeight - getPaddingTop() - getPaddingBottom();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int childWidthMeasureSpec = 0;
        int childHeightMeasureSpec = 0;

        lines.clear();
        currentLine = new Line();
        currentLineWidth = 0;
        int childCount = getChildCount();
        for (int i=0; i<childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // EXACTLY is relaxed to AT_MOST so children size to their content within the padded
            // width; AT_MOST and UNSPECIFIED pass through with the same size.
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthLimitation, modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeWidth);
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightLimitation, modeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeHeight);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            if (currentLine == null) {
                currentLine = new Line();
            }

            // 添加子元素到当前行
            int childWidth = child.getMeasuredWidth();
            // The width is added before the check. With a limit of 300, spacing of 8 and three
            // children each 100 wide, the total goes 108, then 216, then 316, which exceeds 300,
            // so the third child wraps and the new row's total starts at 108.
            currentLineWidth += childWidth;
            if (currentLineWidth <= widthLimitation) {
                currentLine.addChild(child);
                currentLineWidth += horizontalSpacing;

                // A row whose total reaches the limit, counting its trailing gap, is closed right
                // away.
                if (currentLineWidth >= widthLimitation) {
                    // Once maxLines rows are filled the loop stops, and the remaining children are
                    // kept out of every row, so onLayout does not position them.
                    if (!startNewLine()) {
                        break;
                    }
                }
            } else {
                // A child wider than the whole limit still gets a row of its own instead of being
                // dropped, and that row is then closed.
                if (currentLine.getChildCount() == 0) {
                    currentLine.addChild(child);
                    if (!startNewLine()) {
                        break;
                    }
                } else {
                    if (startNewLine()) {
                        currentLine.addChild(child);
                        currentLineWidth += childWidth + horizontalSpacing;
                    } else {
                        break;
                    }
                }
            }
        }

        // After a refused startNewLine, currentLine still points at a row already in lines, so the
        // contains check keeps it from being added twice; an empty trailing row is skipped too.
        if ((currentLine != null) && (currentLine.getChildCount() > 0) && (!lines.contains(currentLine))) {
            lines.add(currentLine);
        }

        // The width is the spec size whatever the mode; only the height is resolved from content.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = 0;
        int lineSize = lines.size();
        for (int i=0; i<lineSize; i++) {
            measuredHeight += lines.get(i).maxHeight;
        }
        // One vertical gap per row, matching the extra gap onLayout puts above the first row.
        measuredHeight += lineSize * verticalSpacing;
        measuredHeight = measuredHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measuredWidth, resolveSize(measuredHeight, heightMeasureSpec));
    }

    /**
     * 设置适配器
     */
    public void setAdapter(List<?> data, int layoutRes, ViewHolder holder) {
        if (data == null) {
            return;
        }
        removeAllViews();

        // The 8dp spacing is applied through the setters even when data is empty and the method
        // returns next.
        int sp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getContext().getResources().getDisplayMetrics());
        setHorizontalSpacing(sp);
        setVerticalSpacing(sp);

        if (data.size() <= 0) {
            return;
        }

        data.get(0);

        // 加载布局
        LayoutInflater.from(getContext()).inflate(layoutRes, null);

        new SparseArray<>();
        // 数据非空时总是抛出空指针异常
        throw new NullPointerException();
    }


    /**
     * Commits currentLine to lines, then opens a fresh row only while fewer than maxLines rows
     * exist; returning false tells onMeasure to stop placing children, and currentLine is left
     * pointing at the committed row.
     */
    public final boolean startNewLine() {
        lines.add(currentLine);
        if (lines.size() < maxLines) {
            currentLine = new Line();
            currentLineWidth = 0;
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取总共多少行
     */
    public int getLineCount() {
        // Reflects the last measure pass, so it is 0 before the first onMeasure.
        return lines.size();
    }


    /**
     * 设置对齐方式
     */
    public void setAlignByCenter(int alignment) {
        // Unlike the spacing setters, this posts a layout request even when the value is
        // unchanged.
        this.alignment = alignment;
        postRequestLayout();
    }



    /**
     * 设置每个Item 水平方向的间隙
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            postRequestLayout();
        }
    }


    /**
     * 设置每个Item 垂直方向的间隙
     */
    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            postRequestLayout();
        }
    }


    public final void postRequestLayout() {
        // The request runs later as a message on the main looper rather than within the caller's
        // call, so several setter calls in a row each queue their own request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }




    public static abstract class ViewHolder<T> {
    }

}
