// Stand-in for the vendor library interface OnPerListener: gets a YYPerUtils request's outcome.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean success, String permission);
}
