// Stand-in for the vendor library enum SignEnum: names the signature that YYSDK.isRightSign checks.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    lanvezo
}
