// Stand-in for the vendor library interface OnSelectListener: gets the item tapped in showPopup.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String s);
}
