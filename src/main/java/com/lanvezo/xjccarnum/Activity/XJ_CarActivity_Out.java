package com.lanvezo.xjccarnum.Activity;

/**
 * 车辆出场: the in screen, recording the plate as out.
 */
public class XJ_CarActivity_Out extends XJ_CarActivity_In {

    @Override
    protected boolean isCarIn() {
        return false;
    }
}
