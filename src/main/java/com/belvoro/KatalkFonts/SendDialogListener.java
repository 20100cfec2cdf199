package com.belvoro.KatalkFonts;

import android.content.DialogInterface;

import com.belvoro.font.StoreLauncher;

/**
 * Opens a store page chosen by the activity's store field. Each argument is passed exactly as
 * written, and an unmatched value does nothing.
 */
class SendDialogListener implements DialogInterface.OnClickListener{
	final SendClickListener sendTask;
	SendDialogListener(SendClickListener sendTask){
		this.sendTask = sendTask;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StoreLauncher launcher = new StoreLauncher(sendTask.activity);	
		if(sendTask.activity.store == StoreLauncher.marketStore){
			launcher.openMarket("com.kakao.talk");	
		}else if(sendTask.activity.store == StoreLauncher.samsungStore){
			launcher.openSamsungApps("com.kakao.talk");	
		}else if(sendTask.activity.store == StoreLauncher.uPlusStore){
			launcher.openLgAppStore("Q03010129760");	
		}else if(sendTask.activity.store == StoreLauncher.lgStore){
			launcher.openMarket("com.kakao.talk");	
		}else if(sendTask.activity.store == StoreLauncher.sktStore){
			launcher.openSktOneStore("0000207200");	
		}
	}
}
