package com.velmefen.vr.location;

/**
 * Description:定位监听<br>
 */
public interface Callback {
}
