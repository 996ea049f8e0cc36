// Stand-in for the vendor library interface OnDateBackRange: gets the range from choseDateRange.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnDateBackRange {
    void result(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);
}
