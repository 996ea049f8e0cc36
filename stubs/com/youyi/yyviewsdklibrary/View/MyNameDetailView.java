// Stand-in for the vendor library view MyNameDetailView: a tappable row with a name (android:text)
// on the left and a detail text on the right.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    private final TextView mDetail;

    public MyNameDetailView(Context context) {
        this(context, null);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(context);
        name.setText(MyEditView.androidAttr(context, attrs, "text"));
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        addView(mDetail);
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    // A tap on the row calls onItemClick with this view, replacing any earlier click listener.
    // The row has no switch, so onChecked is never called.
    public void setOnItemClickListener(onItemClickListener listener) {
        setOnClickListener(v -> listener.onItemClick(v));
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }
}
