/*
 * Builds the app's input, confirmation and menu dialogs and reports what the user chose through
 * the small callback interfaces declared here. The dialog kinds are a one-line text input, a
 * plate-and-remark editor, a reply editor with a list of trigger texts, a confirmation prompt, and
 * a bottom menu list. The reply editor reuses edit for each trigger text. Each add or edit action
 * hides mDialogReply, opens a system-type text dialog into the shared mDialog, and attaches
 * mReshowReply so the reply dialog returns once that text dialog closes. ReplyAdapter and
 * MenuAdapter build their rows from mRuleList and the caller's MenuBean list, and they act on the
 * same dialog fields when tapped.
 */
package com.lanvezo.xjccarnum.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvezo.xjccarnum.AD.MyApp;
import com.lanvezo.xjccarnum.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Singleton holding one shared mDialog, so edit, editCarNum, sureDialog and bottomMenuDialog
 * replace each other's open dialog. editReply keeps its own mDialogReply, so the text dialog it
 * opens does not overwrite it.
 */
public class EditDialogUtil {
    private Intent mIntent;
    private String mImgPathSave ;

    public interface OnEmailChangeListener{
        void result(String email,String id,String pwd_query);
    }

    public interface OnHTTPChangeListener{
        void result(String id,String pwd_query);
    }

    public interface OnMsgChangeListener{
        void result(String id,String pwd_query);
    }


    public interface OnTextListListener{
        void result(List<String> list);
    }

    public interface OnDateListener{
        void result(Date mDate);
    }

    public interface OnBiggerListener{
        void result(String name,int defaultValue);
    }

    /**
     * sureDialog only ever calls sureClick with true, and only from its confirm button.
     */
    public interface setOnSureListener{
        void sureClick(boolean mSure);
    }

    public interface OnMaxMinListener{
        void result(int max,int min);
    }

    public interface OnOffsetListener{
        void result(int day,int how);
    }


    public interface OnTimerListener{
        void result(String startTime,String endTime);
    }

    /**
     * Receives the index of the tapped row in the list passed to bottomMenuDialog.
     */
    public interface OnMenuClickListener{
        void click(int position);
    }

    /**
     * One row of the bottom menu. img is a drawable resource id, and 0 hides the icon; an empty or
     * null detail hides the second line.
     */
    public static class MenuBean{
        private int img;
        private String name;
        private String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * Called by edit only with non-empty text, after the dialog has been dismissed.
     */
    public interface EditMethod{
        void edit(String s);
    }

    public interface ShareEditMethod{
        void edit(Set<String> set);
    }

    public interface EditMethodLib{
        void edit(String id,String httpName,String httpUrl,String httpKey);
    }


    /**
     * numStr is never empty. remarkStr is never null, because an empty or null remark arrives as
     * "".
     */
    public interface EditCarnumMethod{
        void edit(String numStr,String remarkStr);
    }



    /**
     * The list passed here is mRuleList itself, which is the same object the caller gave to
     * editReply unless that was null.
     */
    public interface EditMethodReply{
        void edit(String name,List<String> header);
    }

    private Dialog mDialog;
    private Dialog mDialogReply;
    /**
     * Either aliases the header list passed to editReply or is a new empty list. Adds, edits and
     * deletes therefore change the caller's list in place, and ReplyAdapter reads it again on
     * every getCount and getView.
     */
    private List<String> mRuleList;
    /**
     * Replaced on each editReply call. The add callback in that method reaches the adapter through
     * this field.
     */
    private ReplyAdapter mReplyAdapter;
    // Set on each trigger-text input dialog, so the reply dialog comes back however that one closes.
    private final DialogInterface.OnDismissListener mReshowReply = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mDialogReply.show();
        }
    };

    /**
     * Created eagerly when the class loads, and the constructor is private, so the dialog fields
     * below are shared by every caller.
     */
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public static String mBeanID = null;

    /**
     * type is an InputType flag set applied to the field. hintName becomes the title, lastStr
     * fills an optional detail line, title becomes the field hint, and content pre-fills the
     * field. mIsSysDialog selects a system-window dialog that does not need an activity. Any
     * exception is printed and swallowed, so the dialog may simply not appear.
     */
    public void edit(Context context, int type, String hintName,String lastStr, String title, String content, EditMethod method,boolean mIsSysDialog){
        try {
            // Dismiss before replacing the field. Every button listener calls mDialog.dismiss()
            // through the field, so if the old dialog stayed open its buttons would close the new
            // one instead.
            if(mDialog!=null && mDialog.isShowing()){
                mDialog.dismiss();
            }

            if(mIsSysDialog){
                mDialog = LayoutDialogUtil.createSysDialog(context,R.layout.dialog_edit_layout);
            }else{
                mDialog = LayoutDialogUtil.createDialog(context,R.layout.dialog_edit_layout);
            }

            final EditText editText = mDialog.findViewById(R.id.editText);
            editText.setInputType(type);
            TextView tvTitle = mDialog.findViewById(R.id.tv_title);
            TextView tvDetail = mDialog.findViewById(R.id.tv_detail);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
            // String concatenation turns a null hintName into the text "null" rather than
            // throwing; the hint below does the same.
            tvTitle.setText(""+hintName);

            if(TextUtils.isEmpty(lastStr)){
                tvDetail.setVisibility(View.GONE);
            }else{
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(lastStr);
            }

            editText.setHint(""+title);

            if (!TextUtils.isEmpty(content)) {
                editText.setText(content);
                // Places the cursor after the pre-filled text, so typing appends to it.
                editText.setSelection(content.length());
            }

            // Asks for the soft keyboard to open as soon as the dialog window takes focus.
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            if(mIsSysDialog) {
                // The overlay window type used on API 26 and later replaces TYPE_SYSTEM_ALERT,
                // which is used on older releases. Both let the dialog show from a non-activity
                // context such as the application context used by editReply.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //8.0新特性
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
                    // The dialog closes before validation. Empty text shows a warning and never
                    // reaches method, so anything a caller does inside the callback is skipped in
                    // that case; a dismiss listener on mDialog runs either way.
                    mDialog.dismiss();
                    // The EditText still holds its text after the dialog is dismissed, so reading
                    // it here is valid.
                    String text = editText.getText().toString();

                    if(TextUtils.isEmpty(text)){
                        ToastUtil.warning(context.getString(R.string.nepty));
                        return;
                    }

                    if(method != null) {
                        method.edit(text);
                    }
                }
            });
            // Cancel only hides the keyboard and closes the dialog; method is never called.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
                    mDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //车牌编辑Dialog
    public void editCarNum(Context context,boolean isWhite, String carNum,String remark, EditCarnumMethod method){
        try {
            if(mDialog!=null && mDialog.isShowing()){
                mDialog.dismiss();
            }

            // An application context has no activity window to attach a normal dialog to, so it
            // gets the system-type dialog instead.
            if(context instanceof MyApp){
                mDialog = LayoutDialogUtil.createSysDialog(context,R.layout.dialog_add_white_black);
            }else{
                mDialog = LayoutDialogUtil.createDialog(context,R.layout.dialog_add_white_black);
            }

            RoundedImageView mIdImg = mDialog.findViewById(R.id.id_img);
            final MyEditView mEditNum = mDialog.findViewById(R.id.id_edit_view);
            MyEditView mEditRemark = mDialog.findViewById(R.id.id_edit_remark);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);

            Glide.with(context).load(isWhite?R.drawable.uwhite:R.drawable.ublack).into(mIdImg);
            mEditNum.setText(carNum);
            mEditRemark.setText(remark);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String numStr = mEditNum.getText();
                    // Unlike edit, validation runs before dismissing, so an empty plate leaves the
                    // dialog open for correction.
                    if(TextUtils.isEmpty(numStr)){
                        ToastUtil.err("车牌不能为空！");
                        return;
                    }

                    String remarkStr = mEditRemark.getText();
                    // Normalises a null or empty remark to "" so the callback never receives null.
                    if(TextUtils.isEmpty(remarkStr)){
                        remarkStr = "";
                    }
                    mDialog.dismiss();
                    if(method != null) {
                        method.edit(numStr,remarkStr);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //编辑回复名称及触发文字，均不能为空
    public void editReply(Context context, String title, String name, List<String> header,EditMethodReply method){
        try {
            // mDialogReply is separate from mDialog, so opening this dialog does not close a
            // dialog opened by the other methods.
            if(mDialogReply!=null && mDialogReply.isShowing()){
                mDialogReply.dismiss();
            }

            mDialogReply = LayoutDialogUtil.createDialog(context,R.layout.dialog_rule_layout);
            mRuleList = header;

            if(mRuleList == null){
                mRuleList = new ArrayList<String>();
            }

            final EditText editText = mDialogReply.findViewById(R.id.editText_name);
            RelativeLayout mIdEmpty = mDialogReply.findViewById(R.id.id_empty);
            TextView mIdEmptyAdd = mDialogReply.findViewById(R.id.id_empty_add);
            ListView mIdListview = mDialogReply.findViewById(R.id.id_listview);
            TextView tvTitle = mDialogReply.findViewById(R.id.tv_title);
            TextView tv_sure = mDialogReply.findViewById(R.id.tv_sure);
            TextView tv_cancel = mDialogReply.findViewById(R.id.tv_cancel);
            tvTitle.setText(""+title);
            if (!TextUtils.isEmpty(name)) {
                editText.setText(name);
                editText.setSelection(name.length());
            }

            // The empty panel, with its own add link, is shown instead of the list when there are
            // no triggers yet. The add callbacks switch the views back once a text is added.
            if(mRuleList.size() == 0){
                mIdEmpty.setVisibility(View.VISIBLE);
                mIdListview.setVisibility(View.GONE);
            }else{
                mIdEmpty.setVisibility(View.GONE);
                mIdListview.setVisibility(View.VISIBLE);
            }

            mIdEmptyAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogReply.dismiss();
                    // Uses the application context with a system-type dialog, so the input window
                    // can appear on its own. The reply dialog is hidden while the input dialog is
                    // open and reshown when that one closes, by any button.
                    edit(MyApp.getContext(), InputType.TYPE_CLASS_TEXT, "添加触发文字","","请输入触发文字", "", new EditMethod() {
                        @Override
                        public void edit(String str) {
                            mDialogReply.show();
                            if(!TextUtils.isEmpty(str)){
                                mIdEmpty.setVisibility(View.GONE);
                                mIdListview.setVisibility(View.VISIBLE);
                                mRuleList.add(str);
                                // mReplyAdapter is assigned further down, before any click can
                                // happen, so it is set by the time this runs.
                                mReplyAdapter.notifyDataSetChanged();
                            }
                        }
                    },true);
                    // Must run after edit returns, because edit assigns a new dialog to mDialog.
                    // Setting it earlier would attach the listener to the previous dialog.
                    mDialog.setOnDismissListener(mReshowReply);
                }
            });

            // Built with the caller's context, while the nested input dialogs use the application
            // context.
            mReplyAdapter = new ReplyAdapter(context);
            mIdListview.setAdapter(mReplyAdapter);

            mDialogReply.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            // Checks in order: an empty name, then an empty trigger list. Each failure shows a
            // warning and keeps the dialog open.
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
                    String text = editText.getText().toString();

                    if(TextUtils.isEmpty(text)){
                        ToastUtil.warning(context.getString(R.string.nepty));
                        return;
                    }

                    if(mRuleList.size() == 0){
                        ToastUtil.warning("请先添加触发文字");
                        return;
                    }

                    mDialogReply.dismiss();
                    if(method != null) {
                        // Passes the live list rather than a copy, so later changes made through
                        // this dialog are visible to the receiver.
                        method.edit(text,mRuleList);
                    }
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
                    mDialogReply.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each trigger text as a row with edit and delete icons, followed by one extra row
     * holding only an add button.
     */
    private class ReplyAdapter extends BaseAdapter{
        private Context mContext;
        public ReplyAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // One more than the list size, for the trailing add row. With 2 triggers the count is
            // 3: positions 0 and 1 show triggers and position 2 shows the add button.
            return mRuleList.size()+1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, so each row's listeners capture the current i
            // and nameStr.
            view = View.inflate(mContext, R.layout.item_add_reply,null);
            TextView mIdName = view.findViewById(R.id.id_name);
            ImageView mIdEdit = view.findViewById(R.id.id_edit);
            ImageView mIdDel = view.findViewById(R.id.id_del);
            LinearLayout mIdMain = view.findViewById(R.id.id_main);
            TextView mIdAdd = view.findViewById(R.id.id_add);

            // The index equal to the list size is the trailing add row.
            if(i == mRuleList.size()){
                mIdMain.setVisibility(View.GONE);
                mIdAdd.setVisibility(View.VISIBLE);
                mIdAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogReply.dismiss();
                        edit(MyApp.getContext(), InputType.TYPE_CLASS_TEXT, "添加触发文字","","请输入触发文字", "", new EditMethod() {
                            @Override
                            public void edit(String str) {
                                mDialogReply.show();
                                if(!TextUtils.isEmpty(str)){
                                    mRuleList.add(str);
                                    ReplyAdapter.this.notifyDataSetChanged();
                                }
                            }
                        },true);
                        // Same ordering as in editReply: set after edit has created the new
                        // mDialog.
                        mDialog.setOnDismissListener(mReshowReply);
                    }
                });

            }else{
                // Captured so the edit dialog opens pre-filled with the current text.
                String nameStr = mRuleList.get(i);
                mIdMain.setVisibility(View.VISIBLE);
                mIdAdd.setVisibility(View.GONE);
                mIdName.setText(nameStr);

                mIdEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogReply.dismiss();
                        edit(MyApp.getContext(), InputType.TYPE_CLASS_TEXT, "编辑触发文字","","请输入触发文字", nameStr, new EditMethod() {
                            @Override
                            public void edit(String str) {
                                mDialogReply.show();
                                if(!TextUtils.isEmpty(str)){
                                    // Replaces the text at the position captured when this row was
                                    // drawn. notifyDataSetChanged then redraws every row with
                                    // fresh positions.
                                    mRuleList.set(i,str);
                                    ReplyAdapter.this.notifyDataSetChanged();
                                }
                            }
                        },true);
                        mDialog.setOnDismissListener(mReshowReply);
                    }
                });

                mIdDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by position, and the redraw shifts later rows down by one. If
                        // the list becomes empty, the list view stays visible showing only the add
                        // row, because the empty panel is not restored here.
                        mRuleList.remove(i);
                        ReplyAdapter.this.notifyDataSetChanged();
                    }
                });

            }
            return view;
        }
    }

    /**
     * id is a drawable resource id, and 0 hides the image. isSystem chooses the system-window
     * dialog. There is no try/catch here, so exceptions reach the caller.
     */
    public void sureDialog(final Context context, String title, String contentStr, int id, final setOnSureListener setOnSureListener, boolean isSystem){
        if(mDialog!=null && mDialog.isShowing()){
            mDialog.dismiss();
        }

        if(isSystem) {
            mDialog = LayoutDialogUtil.createSysDialog(context,R.layout.dialog_sure_normal);
        }else{

            mDialog = LayoutDialogUtil.createDialog(context,R.layout.dialog_sure_normal);

        }
        // Back or an outside tap may close the dialog, and that path never calls
        // setOnSureListener.
        mDialog.setCancelable(true);

        TextView mIdTitle = mDialog.findViewById(R.id.tv_title);
        TextView mIdContent = mDialog.findViewById(R.id.tv_content);
        ImageView mIdImg = mDialog.findViewById(R.id.id_img);
        TextView tv_sure = mDialog.findViewById(R.id.tv_sure);

        mIdTitle.setText(title);
        mIdContent.setText(contentStr);

        if(id == 0){
            mIdImg.setVisibility(View.GONE);
        }else{
            mIdImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(id).into(mIdImg);
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if(setOnSureListener != null)
                    setOnSureListener.sureClick(true);
            }
        });
    }



    //底部菜单
    public void bottomMenuDialog(Context context, List<MenuBean> menuBeanList, OnMenuClickListener listener,boolean isReceive,boolean isDetailRed){
        if(mDialog!=null && mDialog.isShowing()){
            mDialog.dismiss();
        }

        mDialog = LayoutDialogUtil.createBottomDialog(context,R.layout.dialog_chose_method);
        ListView mIdListView = mDialog.findViewById(R.id.id_listview);
        mDialog.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // More than 9 items, for example 10, fixes the list height at 500dp so it scrolls. Shorter
        // lists wrap their content.
        if(menuBeanList.size() > 9){
            mIdListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(context,500)));
        }else{
            mIdListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        mIdListView.setAdapter(new MenuAdapter(context,menuBeanList,listener,isDetailRed));

    }

    /**
     * Binds MenuBean rows for bottomMenuDialog. Tapping a row closes whichever dialog mDialog
     * currently holds and then reports the position.
     */
    public class MenuAdapter extends BaseAdapter{
        Context mContext;
        List<MenuBean> mList;
        OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;

        public MenuAdapter(Context context, List<MenuBean> list, OnMenuClickListener onMenuClickListener,boolean isDetailRed){
            mContext = context;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
            this.mIsDetailRed = isDetailRed;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.item_bottom_menu,null);
            TextView mIdName = view.findViewById(R.id.id_name);
            TextView mIdDetail = view.findViewById(R.id.id_detail);
            ImageView mIdImg = view.findViewById(R.id.id_img);

            MenuBean menuBean = mList.get(position);
            String detailStr = menuBean.getDetail();
            if(TextUtils.isEmpty(detailStr)){
                mIdDetail.setVisibility(View.GONE);
            }else{
                mIdDetail.setVisibility(View.VISIBLE);
                mIdDetail.setText(detailStr);

                if(mIsDetailRed){
                    mIdDetail.setTextColor(Color.RED);
                }else{
                    mIdDetail.setTextColor(Color.GRAY);
                }
            }

            // Concatenation shows a null name as "null" instead of throwing.
            mIdName.setText(""+menuBean.getName());
            int id = menuBean.getImg();

            if(id == 0){
                mIdImg.setVisibility(View.GONE);
            }else{
                mIdImg.setVisibility(View.VISIBLE);
                try {
                    // Loaded through the application context, and any exception from the load is
                    // printed so the row still renders.
                    Glide.with(MyApp.getContext()).load(id).into(mIdImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Gives a short vibration as tap feedback, then dismisses before calling the
                    // listener, so a listener that opens another dialog through this class finds
                    // mDialog already closed.
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    mDialog.dismiss();
                    if(mOnMenuClickListener != null){
                        mOnMenuClickListener.click(position);
                    }
                }
            });

            return view;
        }
    }

}
