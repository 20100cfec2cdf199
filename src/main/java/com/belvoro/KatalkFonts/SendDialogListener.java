package com.belvoro.KatalkFonts;

import android.content.DialogInterface;

import com.belvoro.font.StoreLauncher;

/**
 * Opens a store page chosen by the activity's store field. Each argument is passed exactly as
 * written, and an unmatched value does nothing.
 */
class SendDialogListener implements DialogInterface.OnClickListener{
	final SendClickListener sendListener;
	SendDialogListener(SendClickListener sendListener){
		this.sendListener = sendListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StoreLauncher launcher = new StoreLauncher(sendListener.activity);	
		if(sendListener.activity.store == StoreLauncher.marketStore){
			launcher.openMarket("com.kakao.talk");	
		}else if(sendListener.activity.store == StoreLauncher.samsungStore){
			launcher.openSamsungApps("com.kakao.talk");	
		}else if(sendListener.activity.store == StoreLauncher.uPlusStore){
			launcher.openLgAppStore("Q03010129760");	
		}else if(sendListener.activity.store == StoreLauncher.lgStore){
			launcher.openMarket("com.kakao.talk");	
		}else if(sendListener.activity.store == StoreLauncher.sktStore){
			launcher.openSktOneStore("0000207200");	
		}
	}
}
