// Stand-in for the vendor library view TitleBarView: back, title (android:text) and menu parts,
// with the content descriptions "back", "title" and "menu".
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBack = part("<", "back", 0);
        mTitle = part(MyEditView.androidAttr(context, attrs, "text"), "title", 1);
        mMenu = part("\u22ee", "menu", 0);
    }

    private TextView part(CharSequence text, String description, int weight) {
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setContentDescription(description);
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    // Each callback gets the tapped part, so the menu part can anchor a popup.
    public void setOnItemClickListener(onItemClickListener listener) {
        OnClickListener click = v -> {
            if (v == mBack) {
                listener.onBackClick(v);
            } else if (v == mMenu) {
                listener.onMenuClick(v);
            } else {
                listener.onTitleClick(v);
            }
        };
        mBack.setOnClickListener(click);
        mTitle.setOnClickListener(click);
        mMenu.setOnClickListener(click);
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }
}
