/*
 * Handler for main that ignores every message it receives.
 */
package com.ralriro.theme_new_duola;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	
	final main owner;
	
	MainHandler(main m) {
		owner = m;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		
		default:
			break;
		}
	}
}
