package com.BeldeRa.SweetSelfieCamera.utility;

/**
 * Item callbacks of a list: a tap and a long press, each with the item.
 */
public interface ICallBackClick {
    void onClick(Object object);

    void onLongClick(Object object);
}
