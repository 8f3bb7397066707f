/*
 * Subclasses the push SDK's JCommonService with no added behaviour. MyReceiver starts this
 * service.
 */
package com.velmefen.vr.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
