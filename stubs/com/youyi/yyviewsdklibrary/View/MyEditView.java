// Stand-in for the vendor library view MyEditView: one EditText that takes android:hint and
// android:text from the layout and reports every change of its text.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MyEditView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final EditText mEdit;
    private OnTextChangeListener mListener;

    public MyEditView(Context context) {
        this(context, null);
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEdit = new EditText(context);
        mEdit.setHint(androidAttr(context, attrs, "hint"));
        mEdit.setText(androidAttr(context, attrs, "text"));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.change(s.toString());
                }
            }
        });
        mEdit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onclick(getText());
            }
        });
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // Reads an android: attribute, following a reference such as "@string/name". Shared with the
    // other views here.
    static CharSequence androidAttr(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int res = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        return res != 0 ? context.getText(res) : attrs.getAttributeValue(ANDROID_NS, name);
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mListener = listener;
    }

    public interface OnTextChangeListener {
        void change(String s);

        void onclick(String s);
    }
}
