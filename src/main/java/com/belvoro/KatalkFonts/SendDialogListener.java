package com.belvoro.KatalkFonts;

import android.content.DialogInterface;

import com.belvoro.font.StoreLauncher;

/**
 * Opens a store page chosen by the activity's fontMode. Each argument is passed exactly as
 * written, and an unmatched mode does nothing.
 */
class SendDialogListener implements DialogInterface.OnClickListener{
	final SendClickListener sendTask;
	SendDialogListener(SendClickListener sendTask){
		this.sendTask = sendTask;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StoreLauncher launcher = new StoreLauncher(sendTask.activity);	
		if(sendTask.activity.fontMode == StoreLauncher.marketStore){
			launcher.openMarket("com.kakao.talk");	
		}else if(sendTask.activity.fontMode == StoreLauncher.samsungStore){
			launcher.openSamsungApps("com.kakao.talk");	
		}else if(sendTask.activity.fontMode == StoreLauncher.sktStore){
			launcher.openLgAppStore("Q03010129760");	
		}else if(sendTask.activity.fontMode == StoreLauncher.lgStore){
			launcher.openMarket("com.kakao.talk");	
		}else if(sendTask.activity.fontMode == StoreLauncher.lgWebStore){
			launcher.openSktOneStore("0000207200");	
		}
	}
}
